package daltabex.com.earnmoney_in2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the referrer of the store's install broadcast, which the login screen sends as
 * "install_refferer" when it creates the account.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null)
            context.getSharedPreferences("referrer_content", Context.MODE_PRIVATE).edit().putString("install_referrer", referrer).apply();
    }
}
