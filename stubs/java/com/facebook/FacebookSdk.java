/* Stand-in for Facebook's SDK start: logs only. */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
        Log.d("FacebookSdk", "initialize");
    }
}
