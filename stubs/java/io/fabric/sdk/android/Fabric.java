/* Stand-in for the crash reporter's start (Fabric): logs only. */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    public static void with(Context context, Crashlytics kit) {
        Log.d("Fabric", "init");
    }
}
