/*
 * Lists the built-in mini-games that AppSettings enables and puts an interstitial ad in front of
 * launching one. onCreate loads a MoPub banner and an AdMob banner, preloads the MoPub
 * interstitial, sets up the toolbar, and then fills the list in a fixed order. A tap logs a
 * "MiniGame" event and stores the chosen game's intent in launchIntent. If an interstitial is
 * ready it is shown and the game starts when the ad is dismissed; otherwise the game starts at
 * once. onDestroy releases both MoPub ads.
 */
package daltabex.com.earnmoney_in2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;
import java.util.List;

import daltabex.com.earnmoney_in2.minigame.freakingmath.FreakingMathActivity;
import daltabex.com.earnmoney_in2.minigame.mines.MinesweeperGame;
import daltabex.com.earnmoney_in2.minigame.twozero.TwoZeroActivity;
import daltabex.com.getmoneyapp22.R;

import org.json.JSONObject;

import unnamed.AdsNetworkAdapter;
import unnamed.ApiKeys;
import unnamed.AppSettings;
import unnamed.EventTracker;
import unnamed.AdsNetworkItem;

public class ListMiniGameActivity extends AppCompatActivity {
    private final String tag = ListMiniGameActivity.class.getSimpleName();
    private Toolbar toolbar;
    private ListView gameListView;
    private List<AdsNetworkItem> miniGames = new ArrayList<>();
    private AdsNetworkAdapter gameAdapter;
    private MoPubView bannerAd;
    MoPubInterstitial interstitialAd;
    private AppSettings settings;
    /**
     * The click handler writes this field and the interstitial's dismiss callback reads it later,
     * so it must be set before show() is called.
     */
    private Intent launchIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_game);

        // loadBannerAd looks its view up with findViewById, so it must run after setContentView.
        loadBannerAd();

        settings = new AppSettings(this);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("2F043580FF98EA1344E76F93C9214EB7").build();
        mAdView.loadAd(adRequest);

        // Loading the interstitial early gives it time to be ready before the first tap.
        loadInterstitialAd();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        }

        gameListView = (ListView) findViewById(R.id.rvMiniGame);

        gameAdapter = new AdsNetworkAdapter(this, miniGames);

        gameListView.setAdapter(gameAdapter);
        // The position i indexes miniGames directly, so the list order must match the order the
        // items are added below.
        gameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String gameCode = miniGames.get(i).getType();
                try {
                    JSONObject eventData = new JSONObject();
                    eventData.put("game", gameCode);
                    // A failure to build or send the event is only printed, so the game still
                    // launches.
                    EventTracker.sendEventAsync(getBaseContext(), "MiniGame", eventData);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // A code that matches none of the three branches does nothing on tap.
                if(gameCode.equals("freaking_math")){
                    launchIntent = new Intent(getBaseContext(), FreakingMathActivity.class);
                    // When the ad is shown, the launch is left to onInterstitialDismissed, which
                    // starts launchIntent; this avoids starting the game under the ad.
                    if (interstitialAd.isReady()) {
                        interstitialAd.show();
                    }else{
                        startActivity(launchIntent);
                    }
                }else if(gameCode.equals("2048")){
                    launchIntent = new Intent(getBaseContext(), TwoZeroActivity.class);

                    if (interstitialAd.isReady()) {
                        interstitialAd.show();
                    }else{
                        startActivity(launchIntent);
                    }
                }else if(gameCode.equals("minesweeper")){
                    launchIntent = new Intent(getBaseContext(), MinesweeperGame.class);

                    if (interstitialAd.isReady()) {
                        interstitialAd.show();
                    }else{
                        startActivity(launchIntent);
                    }
                }
            }
        });
        // Items are added only for enabled games, in the order freaking_math, 2048, minesweeper;
        // with all three off the list stays empty.
        if(settings.isFreakingMathEnabled()) {
            // Each item holds the game code that the click handler checks, an icon, a title and
            // the play-button text.
            AdsNetworkItem freakingMath = new AdsNetworkItem("freaking_math", R.drawable.freaking_math, getString(R.string.freaking_math), getString(R.string.play_game));
            miniGames.add(freakingMath);
        }

        if(settings.isGame2048Enabled()) {
            AdsNetworkItem game2048 = new AdsNetworkItem("2048", R.drawable.logo_2048, getString(R.string.game_2048), getString(R.string.play_game));
            miniGames.add(game2048);
        }

        if(settings.isMinesweeperEnabled()) {
            AdsNetworkItem gameMinesweeper = new AdsNetworkItem("minesweeper", R.drawable.mine, getString(R.string.mines_game), getString(R.string.play_game));
            miniGames.add(gameMinesweeper);
        }

        // The items are added after the adapter was attached, so the list view must be told to
        // redraw.
        gameAdapter.notifyDataSetChanged();
    }

    private void loadInterstitialAd() {
        interstitialAd = new MoPubInterstitial(this, ApiKeys.secretKey);
        interstitialAd.setTesting(false);
        // The loaded, shown, clicked and failed callbacks do nothing, so after a failed load
        // isReady() stays false and taps fall back to a direct launch.
        interstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                // Start the chosen game once the ad is closed, then preload the next ad
                startActivity(launchIntent);
                interstitialAd.load();
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
            }
        });
        // This is the first load; each later load comes from the dismiss callback after an ad has
        // been seen.
        interstitialAd.load();
    }

    private void loadBannerAd() {
        bannerAd = (MoPubView)findViewById(R.id.adview);
        bannerAd.setAdUnitId(ApiKeys.appKey);
        bannerAd.loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both MoPub ads are destroyed with the activity so their resources are released.
        bannerAd.destroy();
        interstitialAd.destroy();
    }
}
