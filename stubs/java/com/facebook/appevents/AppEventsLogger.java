/* Stand-in for Facebook's app-events activation: logs only. */
package com.facebook.appevents;

import android.app.Activity;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Activity activity) {
        Log.d("AppEventsLogger", "activate " + activity.getClass().getSimpleName());
    }
}
