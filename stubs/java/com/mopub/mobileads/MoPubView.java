/* Stand-in for a MoPub banner: a plain view that never fills. */
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String id) {
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
