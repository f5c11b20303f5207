/* Stand-in for AdxMi's offer wall: asked to show, it opens nothing and reports itself closed. */
package net.adxmi.android.os;

import android.app.Activity;
import android.content.Context;

public class OffersManager {
    private static final OffersManager instance = new OffersManager();

    public static OffersManager getInstance(Context context) {
        return instance;
    }

    public static void setUsingServerCallBack(boolean using) {
    }

    public void onAppLaunch() {
    }

    public void onAppExit() {
    }

    public void setCustomUserId(String userId) {
    }

    public void showOffersWallDialog(Activity activity, OffersWallDialogListener listener) {
        listener.onDialogClose();
    }
}
