/*
 * Shows a share link for this app's store page, built from the package name and the stored user
 * id, with a button that copies it to the clipboard. Two banner ads from separate ad libraries
 * load on the same screen, and the guide text shows the coin reward from
 * AppState.coinForShareAppLink.
 */
package daltabex.com.earnmoney_in2.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubView;

import daltabex.com.getmoneyapp22.R;

import unnamed.ApiKeys;
import unnamed.AppState;

public class ShareLinkActivity extends AppCompatActivity {

    private TextView guideText;
    private EditText linkField;
    private Button copyButton;
    private MoPubView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_link);
        // Fills the adView field that onDestroy destroys, so it must run in onCreate before
        // anything can end the activity.
        setupAds();
        // A second banner, found by R.id.adView, loaded on its own and separate from the one in
        // setupAds.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mAdView.loadAd(adRequest);
        guideText = (TextView) findViewById(R.id.tvGuide);
        linkField = (EditText) findViewById(R.id.linkShare);
        copyButton = (Button) findViewById(R.id.btCopy);
        // Replaces the "#coin_for_share_app_link#" token in the guide string with the reward
        // count.
        guideText.setText(getString(R.string.share_link_app_text_guide).replace("#coin_for_share_app_link#", String.valueOf(AppState.coinForShareAppLink)));
        SharedPreferences prefs = getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
        // The user id comes from the "accountInfo" preferences. Inside the referrer value, "=" is
        // written as %3D and "&" as %26.
        linkField.setText("https://play.google.com/store/apps/details?id=" + getPackageName() + "&referrer=utm_source%3Dgoogle-play%26utm_medium%3Dsharelink%26user_id%3D" + prefs.getString("userId", null));
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the field's current text, so any edit the user made to the link is what
                // gets copied.
                ClipData clip = ClipData.newPlainText("label", linkField.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getBaseContext(), "URI copied to Clipboard!", Toast.LENGTH_SHORT).show();
            }
        });
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        if(Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        if (myToolbar != null) {
            setSupportActionBar(myToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    onBackPressed();
                }
            });
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the banner created in setupAds.
        adView.destroy();

    }
    private void setupAds() {
        // R.id.adview (lower case) is a different view from the R.id.adView loaded in onCreate.
        adView = (MoPubView) findViewById(R.id.adview);
        adView.setAdUnitId(ApiKeys.appKey);

        adView.loadAd();
    }
}
