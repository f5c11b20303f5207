/* Stand-in for the crash reporter's kit (Crashlytics): logs only. */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void setUserIdentifier(String id) {
        Log.d("Crashlytics", "user " + id);
    }
}
