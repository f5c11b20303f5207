/* Stand-in for AdColony's entry point: the start logs only, and a video request reports "not filled" to its listener. */
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdColony {
    public static void configure(Activity activity, String appId, String zoneId) {
        Log.d("AdColony", "configure");
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRequestNotFilled(new AdColonyZone()));
        return true;
    }
}
