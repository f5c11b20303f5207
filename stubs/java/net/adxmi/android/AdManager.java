/* Stand-in for the AdxMi SDK's start: logs only. */
package net.adxmi.android;

import android.content.Context;
import android.util.Log;

public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance(Context context) {
        return instance;
    }

    public void init(String appId, String appSecret) {
        Log.d("AdManager", "init");
    }
}
