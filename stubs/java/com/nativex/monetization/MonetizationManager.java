/* Stand-in for NativeX's offers: asked to show, it opens nothing and reports itself dismissed. */
package com.nativex.monetization;

import android.app.Activity;

import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.listeners.OnAdEvent;

public class MonetizationManager {
    public static void showReadyAd(Activity activity, String placement, OnAdEvent listener) {
        listener.onEvent(AdEvent.DISMISSED, "no fill");
    }
}
