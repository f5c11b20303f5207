/* Stand-in for Supersonic's offer wall: asked to show, it opens nothing and reports itself closed. */
package unnamed;

import android.app.Activity;

public class clu {
    private clp listener;

    public void setOfferwallListener(clp listener) {
        this.listener = listener;
    }

    public void initOfferwall(Activity activity, String appKey, String userId) {
    }

    public void showOfferwall() {
        if (listener != null)
            listener.c();
    }
}
