/* Stand-in for Facebook's like button: a plain view. */
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LikeView extends FrameLayout {
    public enum Style { BOX_COUNT }

    public enum ObjectType { OPEN_GRAPH }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored in this stub, unlike the SDK, which restyles the button.
     */
    public void setLikeViewStyle(Style style) {
    }

    public void setObjectIdAndType(String objectId, ObjectType type) {
    }
}
