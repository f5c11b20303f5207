/*
 * Builds the "earn more" screen: onCreate sets up several rewarded-video, offerwall and banner
 * SDKs and fills a list of earning options, some shown always, some only when a config flag is on,
 * and some only when a random draw passes a configured chance. onCreateView binds that list to a
 * ListView and sends each tap to an action chosen by the item's type string. Finished AdColony or
 * Vungle videos start AddCoinTask, which posts a User.addMoreCoin request with the stored session
 * and shows the coins gained. The "accountInfo" preferences supply user id, country, session and
 * balance, and "configApp" holds per-day video counters. pendingIntent links a tap to the
 * interstitial's dismissal callback.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.facebook.CallbackManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.listeners.OnAdEvent;
import com.supersonic.adapters.supersonicads.SupersonicConfig;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.sdk.OfferwallListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.trialpay.android.Trialpay;
import com.trialpay.android.TrialpayEvent;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;
import com.zopim.android.sdk.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import daltabex.com.earnmoney_in2.activities.CpaleadActivity;
import daltabex.com.earnmoney_in2.activities.DailyLoginActivity;
import daltabex.com.earnmoney_in2.activities.InstalActivity;
import daltabex.com.earnmoney_in2.activities.ListGameActivity;
import daltabex.com.earnmoney_in2.activities.ListMiniGameActivity;
import daltabex.com.earnmoney_in2.activities.OfferwallAnnecyActivity;
import daltabex.com.earnmoney_in2.activities.VisitWebsiteAcitivity;
import daltabex.com.earnmoney_in2.clickegg.ClickEggActivity;
import daltabex.com.earnmoney_in2.luckywheel.LuckWheelActivity;

import net.adxmi.android.os.OffersBrowserConfig;
import net.adxmi.android.os.OffersManager;
import net.adxmi.android.os.OffersWallDialogListener;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMoreFragment extends Fragment {


    /**
     * Log tag used by every log call in the fragment and its inner task.
     */
    private final String tag = "GetMoreFragment";
    private ListView listView;
    private AdsNetworkAdapter adapter;
    /**
     * Filled once in onCreate; list positions match adapter rows one to one, and onItemClick reads
     * this list by the tapped position.
     */
    private List<AdsNetworkItem> offerses = new ArrayList<>();
    /**
     * Remote-configurable flags, chances, limits, keys and messages read throughout; created first
     * in onCreate because every later step depends on it.
     */
    private AppSettings appConfig;
    // activity to open once the interstitial is dismissed
    private Intent pendingIntent;
    /**
     * Created and loading in setupInterstitial; shown before the list_game, luckywheel and
     * clickegg screens when it is ready.
     */
    MoPubInterstitial interstitialAd;
    /**
     * Holds userId, country, sessionId and balance as strings; balance is rewritten after each
     * successful coin request.
     */
    private SharedPreferences accountPrefs;
    /**
     * Holds per-day counters keyed by network name plus the day, used to enforce the daily video
     * limits.
     */
    private SharedPreferences configPrefs;

    /**
     * Created once in onCreate and fired each time the Trialpay row is tapped.
     */
    private TrialpayEvent trialpayEvent;
    private CallbackManager callbackManager;
    /**
     * Null until AdColony fills a request; the tap handler and onResume check it for null and
     * expiry before use.
     */
    private AdColonyInterstitial rewardedAd;
    private AdColonyInterstitialListener adListener;

    /**
     * Supersonic offerwall instance, set up with a listener and the user id in onCreate and shown
     * on tap.
     */
    private Supersonic offerwallManager;
    private SuperRewards superRewardHelper;

    private VunglePub vunglePub;
    private VungleAdEventListener vungleListener;
    /**
     * Kept so setupBanner can destroy a previous banner and onDestroy can release the current one.
     */
    private MoPubView bannerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Configuration must exist before any SDK setup or list building below, since both read
        // from it.
        appConfig = new AppSettings(getContext());
        accountPrefs = getActivity().getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
        configPrefs = getActivity().getSharedPreferences("configApp", Context.MODE_PRIVATE);
        // Starts the interstitial loading now so it has time to be ready before the user taps a
        // game row.
        setupInterstitial();

        // One listener is reused for every AdColony request, so onExpiring and the tap handler can
        // re-request with it.
        adListener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial rewardedAd) {
                // Caches the filled ad in the fragment field; the adcolony tap branch shows this
                // exact instance.
                GetMoreFragment.this.rewardedAd = rewardedAd;
                Log.d(tag, "onRequestFilled");
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                Log.d(tag, "onRequestNotFilled");
            }

            @Override
            public void onOpened(AdColonyInterstitial rewardedAd) {
                // The reward is requested as soon as the ad opens, not when it finishes; the list
                // order is work type, coin amount as text, transaction type, which requestCoins
                // reads by index 0, 1 and 2.
                try {
                    List<String> list = new ArrayList<>();
                    list.add("AdColony_video_reward");
                    list.add(String.valueOf(appConfig.getAdcolonyRewardCoins()));
                    list.add("REWARD_VIDEO_ADCOLONY");
                    new AddCoinTask().execute(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d(tag, "onOpened");
            }


            @Override
            public void onExpiring(AdColonyInterstitial rewardedAd) {
                // Requests a replacement as the cached ad expires, so a later tap is less likely
                // to find only an expired ad.
                AdColony.requestInterstitial(appConfig.getAdcolonyZoneId(), adListener);
                Log.d(tag, "onExpiring");
            }

        };


        // Vungle is set up with a single placement id; the init callbacks do nothing, so failure
        // to initialize is silent.
        vunglePub = VunglePub.getInstance();
        vunglePub.init(getActivity(), AppState.vungleAppId,
                new String[]{AppState.vunglePlacementId}, new VungleInitListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });


        // The listener is stored in a field at the same time it is registered so onDestroy can
        // unregister the same object.
        vunglePub.addEventListeners(vungleListener = new VungleAdEventListener() {
            @Override
            public void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {

                // Unlike AdColony, Vungle credits only after a view the SDK reports as successful;
                // skipped or failed plays add nothing.
                if (wasSuccessfulView) {
                    List<String> list = new ArrayList<>();
                    list.add("Vungle_video_reward");
                    list.add(String.valueOf(appConfig.getVungleRewardCoins()));
                    list.add("REWARD_VIDEO_VUNGLE");
                    // Same three-item list layout as the AdColony reward: work type, coin amount,
                    // transaction type.
                    new AddCoinTask().execute(list);
                }

            }

            @Override
            public void onAdStart(String placementId) {

            }

            @Override
            public void onUnableToPlayAd(String placementId, String reason) {

            }

            @Override
            public void onAdAvailabilityUpdate(String placementId, boolean isAdAvailable) {

            }
        });

        // Preloads the placement so isAdPlayable can be true by the time the vungle row is tapped.
        vunglePub.loadAd(AppState.vunglePlacementId);

        Trialpay.setVerbosity(true);
        Trialpay.initApp(getActivity(), appConfig.getTrialpayAppKey());
        // Links Trialpay activity to the stored user id; if none is stored the id passed is null.
        Trialpay.setSid(accountPrefs.getString("userId", null));


        // One named event object is created here and fired on every Trialpay tap.
        trialpayEvent = Trialpay.createEvent("OfferWall");
        Trialpay.setEventListener(new Trialpay.EventListener() {
            public boolean shouldOpen(TrialpayEvent trialpayEvent) {
                // Returning true lets the Trialpay flow open every time the event fires.
                return true;
            }

            public void onUnavailable(TrialpayEvent trialpayEvent) {
            }

            @Override
            public void openFlow(TrialpayEvent trialpayEvent, String s) {

            }

            // When the Trialpay flow closes the user sees a non-cancelable dialog with the
            // configured message, dismissed only by OK.
            public void onClosed(TrialpayEvent trialpayEvent) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.app_name));
                    builder.setMessage(appConfig.getTrialpayCloseMessage());
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } catch (Exception e) {
                    Log.e(tag, e.toString());
                }
            }
        });


        // The fanpage row is always first; list_game and mini_game are also always present, while
        // the other rows depend on flags and chances, so positions differ between users and
        // sessions.
        AdsNetworkItem offers = new AdsNetworkItem("fanpageFacebook", daltabex.com.getmoneyapp22.R.drawable.like_fb, getString(daltabex.com.getmoneyapp22.R.string.title_like_fanpage), getString(daltabex.com.getmoneyapp22.R.string.content_like_fanpage));
        offerses.add(offers);

        // Flag-only rows such as daily login, AdColony and Vungle appear whenever their flag is
        // on, with no random draw.
        if (appConfig.isDailyLoginEnabled()) {
            AdsNetworkItem daily_login = new AdsNetworkItem("daily_login", daltabex.com.getmoneyapp22.R.drawable.ic_daily_reward, getString(daltabex.com.getmoneyapp22.R.string.daily_login), getString(daltabex.com.getmoneyapp22.R.string.daily_description));
            offerses.add(daily_login);
        }

        AdsNetworkItem list_game = new AdsNetworkItem("list_game", daltabex.com.getmoneyapp22.R.drawable.mini_game, getString(daltabex.com.getmoneyapp22.R.string.play_game_install), getString(daltabex.com.getmoneyapp22.R.string.play_game_desc));
        offerses.add(list_game);

        AdsNetworkItem mini_game = new AdsNetworkItem("mini_game", daltabex.com.getmoneyapp22.R.drawable.mini_game, getString(daltabex.com.getmoneyapp22.R.string.mini_game), getString(daltabex.com.getmoneyapp22.R.string.mini_game_desc));
        offerses.add(mini_game);

        if (appConfig.isAdcolonyEnabled()) {
            AdsNetworkItem adcolony = new AdsNetworkItem("adcolony", daltabex.com.getmoneyapp22.R.drawable.adcolony_logo, getString(daltabex.com.getmoneyapp22.R.string.adcolony), getString(daltabex.com.getmoneyapp22.R.string.adcolony_description));
            offerses.add(adcolony);
        }

        if (appConfig.isVungleEnabled()) {
            AdsNetworkItem vungle = new AdsNetworkItem("vungle", daltabex.com.getmoneyapp22.R.drawable.vungles_logo, getString(daltabex.com.getmoneyapp22.R.string.vungle_title), getString(daltabex.com.getmoneyapp22.R.string.vungle_desc));
            offerses.add(vungle);
        }


        if (appConfig.isAnnecyEnabled()) {
            offerses.add(new AdsNetworkItem("annecy", daltabex.com.getmoneyapp22.R.drawable.annecy, getString(daltabex.com.getmoneyapp22.R.string.annecy_title), getString(daltabex.com.getmoneyapp22.R.string.annecy_desc)));
        }

        if (appConfig.isLuckyWheelEnabled()) {
            offerses.add(new AdsNetworkItem("luckywheel", daltabex.com.getmoneyapp22.R.drawable.wheel, getString(daltabex.com.getmoneyapp22.R.string.luck_wheel), getString(daltabex.com.getmoneyapp22.R.string.play_game)));
        }

        if (appConfig.isClickEggEnabled()) {
            offerses.add(new AdsNetworkItem("clickegg", daltabex.com.getmoneyapp22.R.drawable.ic_egg_10, getString(daltabex.com.getmoneyapp22.R.string.click_egg), getString(daltabex.com.getmoneyapp22.R.string.play_game)));

        }

        // nextInt(100) gives 0 to 99, so a chance of 30 shows the row when the draw is 0 to 29,
        // about 30 percent of the time; 0 never shows it and 100 or more always does. A new draw
        // is made each time the fragment is created.
        if (appConfig.isTrialpayEnabled()) {
            if (new Random().nextInt(100) < appConfig.getTrialpayChance()) {
                AdsNetworkItem trialPay = new AdsNetworkItem("trialpay", daltabex.com.getmoneyapp22.R.drawable.trialpay_logo, getString(daltabex.com.getmoneyapp22.R.string.trialpay), getString(daltabex.com.getmoneyapp22.R.string.trialpay_description));
                offerses.add(trialPay);
            }
        }


        // Adxmi and CPAlead read their flags and fill rates from AppState rather than appConfig,
        // but use the same 0 to 99 draw.
        if (AppState.adxmiEnabled) {
            if (new Random().nextInt(100) < AppState.adxmiFillRate) {
                AdsNetworkItem adxmi = new AdsNetworkItem("adxmi", daltabex.com.getmoneyapp22.R.drawable.adxmi_logo, getString(daltabex.com.getmoneyapp22.R.string.adxmi), getString(daltabex.com.getmoneyapp22.R.string.adxmi_description));
                offerses.add(adxmi);
            }
        }


        if (appConfig.isNativeXEnabled()) {
            if (new Random().nextInt(100) < appConfig.getNativeXChance()) {
                AdsNetworkItem native_x = new AdsNetworkItem("nativex", daltabex.com.getmoneyapp22.R.drawable.nativex_logo, getString(daltabex.com.getmoneyapp22.R.string.nativeX), getString(daltabex.com.getmoneyapp22.R.string.nativeX_description));
                offerses.add(native_x);
            }
        }


        if (appConfig.isSupersonicEnabled()) {
            if (new Random().nextInt(100) < appConfig.getSupersonicChance()) {
                AdsNetworkItem sunpersonic = new AdsNetworkItem("supersonic", daltabex.com.getmoneyapp22.R.drawable.supersonic_logo, getString(daltabex.com.getmoneyapp22.R.string.supersonic), getString(daltabex.com.getmoneyapp22.R.string.supersonic_description));
                offerses.add(sunpersonic);
            }
        }

        if (appConfig.isSuperRewardsEnabled()) {
            if (new Random().nextInt(100) < appConfig.getSuperRewardsChance()) {
                AdsNetworkItem superrewards = new AdsNetworkItem("superreward", daltabex.com.getmoneyapp22.R.drawable.superreward_logo, getString(daltabex.com.getmoneyapp22.R.string.superrewards), getString(daltabex.com.getmoneyapp22.R.string.superrewards_description));
                offerses.add(superrewards);
            }
        }

        if (AppState.cpaleadEnabled) {
            if (new Random().nextInt(100) < AppState.cpaleadFillRate) {
                AdsNetworkItem cpalead = new AdsNetworkItem("cpalead", daltabex.com.getmoneyapp22.R.drawable.cpalead_logo, getString(daltabex.com.getmoneyapp22.R.string.cpalead), getString(daltabex.com.getmoneyapp22.R.string.cpalead_description));
                offerses.add(cpalead);
            }
        }

        // The website row uses the launcher icon and a fixed title, with its description taken
        // from configuration.
        if (appConfig.isWebsiteEnabled()) {
            AdsNetworkItem visit_website = new AdsNetworkItem("website", daltabex.com.getmoneyapp22.R.mipmap.ic_launcher, "Visit Website", appConfig.getWebsiteDescription());
            offerses.add(visit_website);
        }

        // The Supersonic listener is set before initOfferwall below so initialization callbacks
        // reach it.
        offerwallManager = SupersonicFactory.getInstance();
        cmh.a().a(getActivity());
        offerwallManager.setOfferwallListener(new OfferwallListener() {
            @Override
            public void onOfferwallInitSuccess() {

            }

            @Override
            public void onOfferwallInitFail(SupersonicError error) {

            }


            @Override
            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                return false;
            }

            @Override
            public void onOfferwallOpened() {

            }

            @Override
            public void onOfferwallShowFail(SupersonicError error) {

            }

            // Like Trialpay, closing the offerwall shows a non-cancelable dialog with a configured
            // message.
            @Override
            public void onOfferwallClosed() {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.app_name));
                    builder.setMessage(appConfig.getSupersonicCloseMessage());
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } catch (Exception e) {
                    Log.e(tag, e.toString());
                }


            }

            @Override
            public void onGetOfferwallCreditsFail(SupersonicError error) {

            }
        });


        // Client-side callbacks are turned off before initOfferwall, so crediting is left to the
        // server side.
        SupersonicConfig.getConfigObj().setClientSideCallbacks(false);
        // The Supersonic user id is the stored userId, linking offerwall completions to this
        // account.
        offerwallManager.initOfferwall(getActivity(), appConfig.getSupersonicAppKey(), accountPrefs.getString("userId", null));


        // The SuperRewards helper is built once with app resources and a fixed package string, and
        // used in the superreward branch.
        superRewardHelper = new SuperRewards(getResources(), "daltabex.com.getmoneyapp");

        // Adxmi is configured with the same user id, server-side callbacks, a hidden points layout
        // and the app name as browser title.
        OffersManager.getInstance(getActivity()).setCustomUserId(accountPrefs.getString("userId", null));
        OffersManager.setUsingServerCallBack(true);
        OffersBrowserConfig.setPointsLayoutVisibility(false);
        OffersBrowserConfig.setBrowserTitleText(getString(R.string.app_name));


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it; the framework attaches the returned view.
        View view = inflater.inflate(daltabex.com.getmoneyapp22.R.layout.get_more, container, false);
        // A new Facebook callback manager is created with each view and receives results in
        // onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        listView = (ListView) view.findViewById(daltabex.com.getmoneyapp22.R.id.lvAds);
        AdView mAdView = (AdView) view.findViewById(daltabex.com.getmoneyapp22.R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().addTestDevice("").build());

        // Sets up the MoPub banner in the newly inflated layout, destroying any banner from an
        // earlier view first.
        setupBanner(view);

        // The adapter wraps the same list built in onCreate, so a recreated view shows the same
        // rows without drawing the chances again.
        adapter = new AdsNetworkAdapter(getContext(), offerses);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows are looked up by position in offerses, so this only works while the adapter
                // and list stay in the same order.
                AdsNetworkItem offers = offerses.get(position);
                // Every row needs network; without it a tap does nothing and shows no message.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    if (offers.getType().equals("daily_login")) {
                        Intent intent = new Intent(getActivity(), DailyLoginActivity.class);
                        startActivity(intent);
                    } else if (offers.getType().equals("trialpay")) {
                        trialpayEvent.fire();
                    } else if (offers.getType().equals("adcolony")) {

                        // The pattern yields day, month and four-digit year digits in the device's
                        // default time zone, so the counter key changes at local midnight and each
                        // new day starts from 0.
                        DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");

                        int countAdcolony = configPrefs.getInt("countAdcolony_" + dateFormat.format(new Date()), 0);

                        // Example: with a limit of 5 and a stored count of 4, the ad is shown and
                        // 5 is stored; the next tap finds 5 not below 5 and only shows the
                        // no-video toast.
                        if (countAdcolony < appConfig.getAdcolonyDailyLimit()) {
                            if (rewardedAd != null) {
                                if (!rewardedAd.isExpired()) {
                                    rewardedAd.show();
                                    SharedPreferences.Editor editor = configPrefs.edit();
                                    // The counter goes up when the ad is shown, before any reward
                                    // request, and uses a fresh date, which can differ from the
                                    // read key if the day changes in between.
                                    editor.putInt("countAdcolony_" + dateFormat.format(new Date()), ++countAdcolony);
                                    editor.apply();
                                } else {
                                    // An expired ad cannot be shown, so a new one is requested and
                                    // the user must tap again once it fills.
                                    AdColony.requestInterstitial(appConfig.getAdcolonyZoneId(), adListener);
                                    Toast.makeText(getActivity(), getString(daltabex.com.getmoneyapp22.R.string.no_video), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                AdColony.requestInterstitial(appConfig.getAdcolonyZoneId(), adListener);
                                Toast.makeText(getActivity(), getString(daltabex.com.getmoneyapp22.R.string.no_video), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Reaching the daily limit shows the same no-video message as a
                            // missing ad, so users cannot tell the two cases apart.
                            Toast.makeText(getActivity(), getString(daltabex.com.getmoneyapp22.R.string.no_video), Toast.LENGTH_SHORT).show();

                        }

                    } else if (offers.getType().equals("adxmi")) {


                        // Each offerwall tap first sends a tracking event; JSONException can only
                        // come from put, and the offerwall still opens if it fails.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("action", "onClickAdxmi");
                            EventTracker.sendEventAsync(getActivity(), "onClickAdxmi", jsonObject);
                        } catch (JSONException e) {
                            Log.e(tag, e.toString());
                        }
                        // Adxmi shows its wall as a dialog; when it closes, the user sees a
                        // non-cancelable completion message taken from AppState.
                        OffersManager.getInstance(getActivity()).showOffersWallDialog(getActivity(), new OffersWallDialogListener() {
                            @Override
                            public void onDialogClose() {
                                try {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle(getString(R.string.app_name));
                                    builder.setMessage(AppState.adxmiMessageDoneJob);
                                    builder.setCancelable(false);
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.create().show();
                                } catch (Exception e) {
                                    Log.e(tag, e.toString());
                                }
                            }
                        });
                    } else if (offers.getType().equals("nativex")) {


                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("action", "onClickNativeX");
                            EventTracker.sendEventAsync(getActivity(), "onClickNativeX", jsonObject);
                        } catch (JSONException e) {
                            Log.e(tag, e.toString());
                        }
                        // NativeX shows an ad already prepared for the configured placement; every
                        // event is logged, but only DISMISSED shows the closing dialog.
                        MonetizationManager.showReadyAd(getActivity(), appConfig.getNativeXPlacement(), new OnAdEvent() {
                            @Override
                            public void onEvent(AdEvent adEvent, String event) {
                                Log.d(tag, "NativeX: " + adEvent.name() + " :s: " + event);
                                switch (adEvent) {
                                    case DISMISSED:
                                        try {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setTitle(getString(R.string.app_name));
                                            builder.setMessage(appConfig.getNativeXCloseMessage());
                                            builder.setCancelable(false);
                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.create().show();
                                        } catch (Exception e) {
                                            Log.e(tag, e.toString());
                                        }
                                        // return leaves the callback after the dialog; other
                                        // events fall out of the switch with nothing more done.
                                        return;
                                }

                            }
                        });
                    } else if (offers.getType().equals("supersonic")) {

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("action", "onClickSuperSonic");
                            EventTracker.sendEventAsync(getActivity(), "onClickSuperSonic", jsonObject);
                        } catch (JSONException e) {
                            Log.e(tag, e.toString());
                        }

                        // Shows the Supersonic wall set up in onCreate; its close is handled by
                        // the offerwall listener registered there.
                        offerwallManager.showOfferwall();
                    } else if (offers.getType().equals("superreward")) {

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("action", "onClickSuperReward");
                            EventTracker.sendEventAsync(getActivity(), "onClickSuperReward", jsonObject);
                        } catch (JSONException e) {
                            Log.e(tag, e.toString());
                        }

                        // SuperRewards needs the configured app hash and the user id so
                        // completions can be linked to the account.
                        superRewardHelper.showOffers(getActivity(), appConfig.getSuperRewardsAppHash(), accountPrefs.getString("userId", null));

                    } else if (offers.getType().equals("cpalead")) {

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("action", "onClickCpalead");
                            EventTracker.sendEventAsync(getActivity(), "onClickCpalead", jsonObject);
                        } catch (JSONException e) {
                            Log.e(tag, e.toString());
                        }
                        // CPAlead is handled in its own activity after the tracking event is sent.
                        Intent intent = new Intent(getActivity(), CpaleadActivity.class);
                        startActivity(intent);

                    } else if (offers.getType().equals(AppUtils.decode(""))) {
                        Intent intent = new Intent(getContext(), InstalActivity.class);
                        startActivity(intent);
                    } else if (offers.getType().equals("website")) {
                        Intent intent = new Intent(getActivity(), VisitWebsiteAcitivity.class);
                        startActivity(intent);
                    } else if (offers.getType().equals("facebook")) {

                    } else if (offers.getType().equals("fanpageFacebook")) {
                        try {
                            // Builds an intent for the configured fanpage address; a failure such
                            // as no app able to open it is logged and nothing opens.
                            Intent i = AppUtils.getFacebookPageIntent(getActivity().getPackageManager(), appConfig.getFanpageUrl());
                            startActivity(i);
                        } catch (Exception e) {
                            Log.e(tag, e.toString());
                        }

                    } else if (offers.getType().equals("list_game")) {
                        // pendingIntent is set before showing the interstitial because the
                        // dismissal callback starts it; with no ad ready the screen opens at once.
                        pendingIntent = new Intent(getActivity(), ListGameActivity.class);
                        if (interstitialAd.isReady()) {
                            interstitialAd.show();
                        } else {
                            startActivity(pendingIntent);
                        }
                    } else if (offers.getType().equals("mini_game")) {
                        Intent intent = new Intent(getContext(), ListMiniGameActivity.class);
                        startActivity(intent);
                    } else if (offers.getType().equals("luckywheel")) {

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("action", "luckywheel");
                            EventTracker.sendEventAsync(getActivity(), "luckywheel", jsonObject);
                        } catch (JSONException e) {
                            Log.e(tag, e.toString());
                        }
                        // Same interstitial gate as list_game: the lucky wheel opens after the ad
                        // is dismissed, or at once if none is loaded.
                        pendingIntent = new Intent(getActivity(), LuckWheelActivity.class);
                        if (interstitialAd.isReady()) {
                            interstitialAd.show();
                        } else {
                            startActivity(pendingIntent);
                        }

                    } else if (offers.getType().equals("clickegg")) {

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("action", "clickegg");
                            EventTracker.sendEventAsync(getActivity(), "clickegg", jsonObject);
                        } catch (JSONException e) {
                            Log.e(tag, e.toString());
                        }
                        // Same interstitial gate for the click-egg game; the latest tap decides
                        // which screen the dismissal callback opens.
                        pendingIntent = new Intent(getActivity(), ClickEggActivity.class);
                        if (interstitialAd.isReady()) {
                            interstitialAd.show();
                        } else {
                            startActivity(pendingIntent);
                        }
                    } else if (offers.getType().equals("annecy")) {
                        Intent intent = new Intent(getContext(), OfferwallAnnecyActivity.class);
                        startActivity(intent);
                    } else if (offers.getType().equals("vungle")) {

                        // Vungle uses the same per-day counter scheme as AdColony, under its own
                        // key prefix and configured limit.
                        DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
                        int countVungle = configPrefs.getInt("countVungle_" + dateFormat.format(new Date()), 0);
                        if (countVungle < appConfig.getVungleDailyLimit()) {
                            if (vunglePub.isAdPlayable(AppState.vunglePlacementId)) {
                                // Plays with no custom config; the count is raised at start, while
                                // coins are only requested from onAdEnd after a successful view.
                                vunglePub.playAd(AppState.vunglePlacementId, null);
                                SharedPreferences.Editor editor = configPrefs.edit();
                                editor.putInt("countVungle_" + dateFormat.format(new Date()), ++countVungle);
                                editor.apply();
                            } else {
                                // A placement that is not yet playable shows the no-video toast;
                                // the ad requested in onCreate may still finish loading later.
                                Toast.makeText(getActivity(), getString(daltabex.com.getmoneyapp22.R.string.no_video), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), getString(daltabex.com.getmoneyapp22.R.string.no_video), Toast.LENGTH_SHORT).show();

                        }

                    }
                }
            }
        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // A new AdColony request is made only when there is no cached ad or it has expired, so a
        // valid ad is not replaced.
        if (rewardedAd == null || rewardedAd.isExpired()) {
            AdColony.requestInterstitial(appConfig.getAdcolonyZoneId(), adListener);
        }

        // Vungle is told about the fragment's resume and pause so its state follows the screen.
        vunglePub.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        vunglePub.onPause();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook callback manager gets every activity result first.
        callbackManager.onActivityResult(requestCode, resultCode, data);


        // result of the Facebook like dialog
        Bundle extras = data != null ? data.getExtras() : null;
        // Only results carrying extras are inspected for the Facebook platform result bundle.
        if (extras != null) {
            // Define the bundle keys to be used
            String PLATFORM_RESULT_BUNDLE = "com.facebook.platform.protocol.RESULT_ARGS";
            final String PLATFORM_SOCIAL_SENTANCE_KEY = "social_sentence";
            final String PLATFORM_ISLIKED_KEY = "object_is_liked";
            final String PLATFORM_SOCIAL_LIKE_COUNT = "like_count";
            final String PLATFORM_LIKE_COUNT_STRING_KEY = "like_count_string";
            final String PLATFORM_COMPLETION_GESTURE_KEY = "completionGesture";

            // Get the bundle for the RESULT_ARGS
            final Bundle results = extras.getBundle(PLATFORM_RESULT_BUNDLE);
            if (results != null) {
                //Get the value of 'object_is_liked' (PLATFORM_ISLIKED_KEY) from the RESULT_ARGS bundle
                boolean isObjectLiked = results.getBoolean(PLATFORM_ISLIKED_KEY);

                //Get the value of 'object_is_liked' (PLATFORM_ISLIKED_KEY) from the RESULT_ARGS bundle
                boolean isLiked = results.getBoolean(PLATFORM_ISLIKED_KEY);

                //Get the value of 'didComplete' from the RESULT_ARGS bundle
                int didComplete = results.getInt("didComplete");

                //Get the value of 'like_count' (PLATFORM_SOCIAL_LIKE_COUNT) from the RESULT_ARGS bundle
                int likeCount = results.getInt(PLATFORM_SOCIAL_LIKE_COUNT);

                //Get the value of 'like_count_string' (PLATFORM_LIKE_COUNT_STRING_KEY) from the RESULT_ARGS bundle
                String likeCountString = results.getString(PLATFORM_LIKE_COUNT_STRING_KEY);

                //Get the value of 'social_sentence' (PLATFORM_SOCIAL_SENTANCE_KEY) from the RESULT_ARGS bundle
                String socialSentence = results.getString(PLATFORM_SOCIAL_SENTANCE_KEY);

                //Get the value of 'completionGesture' (PLATFORM_COMPLETION_GESTURE_KEY) from the RESULT_ARGS bundle
                String completionGesture = results.getString(PLATFORM_COMPLETION_GESTURE_KEY);

            }
        }

        // The superclass still gets every result after the Facebook handling.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Calling it again destroys the previous banner before pointing the field at the banner in the
     * new layout.
     */
    private void setupBanner(View layout) {

        if (bannerView != null)
            bannerView.destroy();
        bannerView = (MoPubView) layout.findViewById(daltabex.com.getmoneyapp22.R.id.adview);

        final String appKey = ApiKeys.appKey;

        // The banner's ad unit id comes from ApiKeys.appKey, and loading starts as soon as it is
        // set.
        bannerView.setAdUnitId(appKey);
        bannerView.loadAd();
    }

    /**
     * The interstitial uses ApiKeys.secretKey as its ad unit id, with testing off, and starts
     * loading right away so isReady can turn true before a tap.
     */
    private void setupInterstitial() {

        final String secretKey = ApiKeys.secretKey;
        interstitialAd = new MoPubInterstitial(getActivity(), secretKey);
        interstitialAd.setTesting(false);

        MoPubInterstitial.InterstitialAdListener listener = new MoPubInterstitial.InterstitialAdListener() {

            @Override
            public void onInterstitialLoaded(MoPubInterstitial mpInterstitial) {

            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial mpInterstitial, MoPubErrorCode errorCode) {

            }

            @Override
            public void onInterstitialShown(MoPubInterstitial mpInterstitial) {

            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial mpInterstitial) {

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial mpInterstitial) {
                // Opens the screen chosen by the last gated tap; the intent is set before every
                // show call, so it is filled when this runs.
                getActivity().startActivity(pendingIntent);
                // Loads the next interstitial after each dismissal so later gated taps can show
                // one too.
                interstitialAd.load();
            }
        };

        interstitialAd.setInterstitialAdListener(listener);
        // The listener is attached before load so the first load's callbacks are received.
        interstitialAd.load();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener saved in onCreate and releases the banner and interstitial when
        // the fragment is destroyed.
        vunglePub.removeEventListeners(vungleListener);
        bannerView.destroy();
        interstitialAd.destroy();
    }

    /**
     * Runs the coin request off the main thread in doInBackground and shows the result on the main
     * thread in onPostExecute; each execution takes one three-item list.
     */
    public class AddCoinTask extends AsyncTask<List<String>, Void, JSONObject> {


        @Override
        protected JSONObject doInBackground(List<String>... params) {
            // Only the first list passed to execute is read; requestCoins returns null on any
            // failure.
            return requestCoins(params);

        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            showResult(jsonObject);
        }

        protected void showResult(JSONObject jsonObject) {
            if (jsonObject != null) {
                try {

                    // The "vpn" status is never sent by the server here; requestCoins makes it
                    // when a VPN is detected, and only a warning is shown.
                    if (jsonObject.getString("status").equals("vpn")) {
                        AppUtils.showVpnWarning(getActivity());
                        return;
                    } else if (jsonObject.getString("status").equals("0")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(getString(daltabex.com.getmoneyapp22.R.string.result));
                        builder.setMessage(String.format(Locale.US, getString(daltabex.com.getmoneyapp22.R.string.receive_coin),
                                Integer.valueOf(jsonObject.getJSONObject("account").getString("balance")) - Integer.valueOf(accountPrefs.getString("balance", null))));
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();

                        // The new balance is saved only after the difference is computed against
                        // the old value; commit writes it synchronously.
                        SharedPreferences.Editor editor = accountPrefs.edit();
                        editor.putString("balance", jsonObject.getJSONObject("account").getString("balance"));
                        editor.commit();
                    } else if (jsonObject.getString("status").equals("1") && jsonObject.getString("message").startsWith("SESSION_INVALID:")) {

                        // A relogin runs at most once while AppState.loginRetryAllowed stays
                        // false; this coin request is not resent here.
                        if (AppState.loginRetryAllowed) {
                            AppState.loginRetryAllowed = false;

                            LoginRepeatTask loginRepeatTask = new LoginRepeatTask(getContext());
                            loginRepeatTask.execute();

                        }


                    } else {
                        // Any other status shows the server's message text as is.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(getString(daltabex.com.getmoneyapp22.R.string.result));
                        builder.setMessage(jsonObject.getString("message"));
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();

                    }


                } catch (Exception e) {
                    Log.e(tag, e.toString());
                }
            }
            // A null result skips every branch above, so the user sees no dialog at all.
            super.onPostExecute(jsonObject);
        }

        /**
         * Builds the User.addMoreCoin envelope: request and function names, the session id, and
         * parameters holding userExecute with user id and country, plus inputData with country,
         * coin amount, work type, package name and transaction type.
         */
        protected JSONObject requestCoins(List<String>... params) {

            JSONObject request = new JSONObject();
            JSONObject parameters = new JSONObject();

            try {
                // The VPN check runs before anything is built or sent, so no request reaches the
                // server while a VPN is on.
                boolean usingVpn = AppUtils.isVpnConnected();
                if (usingVpn) {
                    return new JSONObject("{\"status\":\"vpn\"}");
                }
                JSONObject inputData = new JSONObject();
                JSONObject userExecute = new JSONObject();

                userExecute.put("user_id", accountPrefs.getString("userId", null));
                userExecute.put("country", accountPrefs.getString("country", null));
                parameters.put("userExecute", userExecute);

                inputData.put("country", accountPrefs.getString("country", null));
                // The amount is read as text at index 1 and turned into a number; a non-numeric
                // value throws and the task returns null.
                inputData.put("add_coin", Integer.valueOf(params[0].get(1)));
                inputData.put("work_type", params[0].get(0));
                inputData.put("package_name", getContext().getPackageName());


                // The transaction type at index 2 is sent both as trans_type and as data.
                inputData.put("trans_type", params[0].get(2));
                inputData.put("data", params[0].get(2));


                inputData.put("package_name", getContext().getPackageName());


                parameters.put("inputData", inputData);

                request.put("request", "api");
                request.put("function", "User.addMoreCoin");
                request.put("session_id", accountPrefs.getString("sessionId", null));
                request.put("parameters", parameters);
                // The serialized request is kept in AppState.lastRequest before sending.
                AppState.lastRequest = request.toString();

                // Elapsed time covers the network call and parsing the response, and is sent with
                // the tracking event as timeServer.
                long start = System.currentTimeMillis();
                // A response that is not a JSON object throws here, so no tracking event is sent
                // and null is returned.
                JSONObject jsonResponse = new JSONObject(ApiClient.sendRequest(request.toString()));

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", "addMoreCoin");
                jsonObject.put("work_type", params[0].get(0));
                long end = System.currentTimeMillis();
                jsonObject.put("timeServer", end - start);
                // The tracking event records the work type from index 0 and is sent only after a
                // parseable response.
                EventTracker.sendEventAsync(getContext(), "addMoreCoin", jsonObject);

                return jsonResponse;


            } catch (Exception e) {
                // Every failure in building, sending or parsing ends as null, which showResult
                // ignores.
                Log.e(tag, e.toString());
                return null;
            }
        }

    }
}
