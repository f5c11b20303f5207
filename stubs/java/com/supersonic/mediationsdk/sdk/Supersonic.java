/* Stand-in for Supersonic's offer wall: asked to show, it opens nothing and reports itself closed. */
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

public class Supersonic {
    private OfferwallListener listener;

    public void setOfferwallListener(OfferwallListener listener) {
        this.listener = listener;
    }

    public void initOfferwall(Activity activity, String appKey, String userId) {
    }

    public void showOfferwall() {
        if (listener != null)
            listener.onOfferwallClosed();
    }
}
