/*
 * Runs a tap game: each press on the egg image counts down a saved counter of remaining clicks,
 * and every configured number of clicks asks the server for a configured coin reward. The
 * click-egg config string holds "step,coins". The touch listener set up in onCreate decrements
 * remainingClicks, saves it, updates the flip meter and egg image, and launches ClickEggRewardTask
 * when the click total reaches a multiple of the step. The task answers locally when a VPN is
 * active; otherwise it sends User.getCoinsByClickedEgg. On the main thread it then reports the
 * coins, starts a re-login on a session error, or gives the click back when the request failed.
 * Banner and interstitial ads load on start, and the interstitial is offered after taps 101, 202
 * and so on of one activity instance.
 */
package daltabex.com.earnmoney_in2.clickegg;

import android.animation.Animator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import java.util.Locale;

import daltabex.com.earnmoney_in2.clickegg.count.Flipmeter;
import daltabex.com.getmoneyapp22.R;

import org.json.JSONObject;

import unnamed.AnimationType;
import unnamed.ViewAnimator;
import unnamed.ApiClient;
import unnamed.AppSettings;
import unnamed.AppState;
import unnamed.LoginRepeatTask;
import unnamed.EventTracker;
import unnamed.ApiKeys;
import unnamed.AppUtils;

public class ClickEggActivity extends AppCompatActivity {

    /**
     * Clicks per reward, from the first comma-separated field of the config. It is also the width
     * of each egg image stage.
     */
    private int eggStep;

    private SharedPreferences prefs;
    private TextView rechargeText;
    private final String logTag = ClickEggActivity.class.getSimpleName();
    /**
     * Counts down from 1,000,000, so 1,000,000 minus this value is the number of clicks made so
     * far. It is saved under valueClick in the click_egg preferences after each click so progress
     * survives restarts.
     */
    private int remainingClicks = 1000000;

    /**
     * The wait dialog shown while a reward request runs. Each new request replaces it, and
     * handleResponse dismisses it.
     */
    private ProgressDialog progressDialog;
    private ImageView eggImage;
    private MediaPlayer clickSound;
    private AppSettings rewardConfig;
    Flipmeter flipMeter;
    RelativeLayout clickMoreLayout;
    /**
     * Counts touches in this activity instance, starting at 1, and only triggers the limit dialog.
     * It is not saved, so it starts again with each new activity.
     */
    int clickCount = 1;
    private MoPubView bannerAd;
    MoPubInterstitial interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_click_egg);
        // setupBannerAd looks up its view, so it must run after setContentView.
        setupBannerAd();

        rewardConfig = new AppSettings(this);
        // A first config field that is not a plain integer makes parseInt throw here, out of
        // onCreate.
        eggStep = Integer.parseInt(rewardConfig.getClickEggConfig().split(",")[0]);

        try {
            // Created once and restarted on each touch. A creation failure is printed, and the
            // touch handler's own try keeps a missing player from stopping the click logic.
            clickSound = MediaPlayer.create(this, R.raw.click_egg);
            clickSound.setLooping(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Registers one device to receive test ads.
        adRequestBuilder.addTestDevice("2F043580FF98EA1344E76F93C9214EB7");
        adView.loadAd(adRequestBuilder.build());

        setupInterstitial();

        eggImage = (ImageView) findViewById(R.id.img_character_click);
        flipMeter = (Flipmeter) findViewById(R.id.flip_meter);
        clickMoreLayout = (RelativeLayout) findViewById(R.id.rl_click_more);
        rechargeText = (TextView) findViewById(R.id.txt_recharge_coin);
        // Fills the recharge label from the config's two fields; for example "50,5" supplies 50
        // and 5 to the recharge_click format.
        rechargeText.setText(String.format(getString(R.string.recharge_click), rewardConfig.getClickEggConfig().split(",")[0], rewardConfig.getClickEggConfig().split(",")[1]));

        prefs = this.getSharedPreferences("click_egg", MODE_PRIVATE);
        // With no saved value, a fresh countdown starts at 1,000,000.
        remainingClicks = prefs.getInt("valueClick", 1000000);

        flipMeter.setValue(remainingClicks, true, true);
        Toolbar toolbar = (Toolbar) findViewById(com.onesignal.R.id.toolbar);
        if (Build.VERSION.SDK_INT >= 21) {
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

        eggImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press counts. Move and release events skip the block but still return
                // true, so they stay consumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        clickSound.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // clickCount is checked before it is incremented, so the dialog appears on
                    // taps 101, 202 and so on.
                    if (clickCount % 101 == 0) {
                        //handle click limit
                        showClickLimitDialog();
                    }
                    clickCount++;

                    remainingClicks--;
                    // clickValue is the number of clicks made so far. With config "50,5", after 50
                    // taps remainingClicks is 999,950 and clickValue is 50. Since 50 % 50 == 0,
                    // the egg image advances and 5 coins are requested.
                    int clickValue = 1000000 - remainingClicks;
                    if (clickValue % Integer.parseInt(rewardConfig.getClickEggConfig().split(",")[0]) == 0) {
                        updateEggImage(clickValue);
                        // The dialog is shown before the task starts, so handleResponse always has
                        // one to dismiss.
                        progressDialog = ProgressDialog.show(ClickEggActivity.this, getString(com.zopim.android.sdk.R.string.app_name), "Please wait ...");
                        new ClickEggRewardTask().execute(Integer.parseInt(rewardConfig.getClickEggConfig().split(",")[1]));
                    }

                    // The counter is saved asynchronously on every tap, whether or not a reward is
                    // requested. handleResponse adds one back if that request fails.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("valueClick", remainingClicks);
                    editor.apply();

                    flipMeter.setValue(remainingClicks, true, true);


                    // The touch coordinates are relative to the egg image and are reused as the
                    // label's position inside the click-more layout.
                    float postX = event.getX();
                    float postY = event.getY();

                    final TextView popText = new TextView(getBaseContext());
                    popText.setText("+1");
                    popText.setTextSize(16);
                    popText.setX(postX);
                    popText.setY(postY);

                    clickMoreLayout.addView(popText);


                    // A disabled view does not call its touch listener, so presses are ignored
                    // until the 500 ms timer re-enables the egg in onFinish.
                    eggImage.setEnabled(false);

                    new CountDownTimer(500, 500) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            eggImage.setEnabled(true);
                        }
                    }.start();

                    playPulseAnimation(eggImage);

                    // Moves the label 500 pixels upward over five seconds and holds it there with
                    // fillAfter. The end listener then removes it, so labels do not pile up in the
                    // layout.
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, Animation.ABSOLUTE, 0, -500);
                    translateAnimation.setDuration(5000);
                    translateAnimation.setFillAfter(true);
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            clickMoreLayout.removeView(popText);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    popText.startAnimation(translateAnimation);
                }
                return true;
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so the user must press OK. OK then shows the interstitial
     * only if one has finished loading.
     */
    private void showClickLimitDialog() {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ClickEggActivity.this);
            dialogBuilder.setTitle(getString(com.zopim.android.sdk.R.string.app_name));
            dialogBuilder.setMessage(getString(R.string.enough_100_click));
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (interstitialAd.isReady()) {
                        interstitialAd.show();
                    }
                }
            });
            AlertDialog alert = dialogBuilder.create();
            alert.show();
        } catch (Exception ex) {
            Log.e(logTag, ex.toString());
        }
    }

    /**
     * A 500 ms pulse on the tapped view, the same length as the touch lock; the listener callbacks
     * are empty.
     */
    private void playPulseAnimation(View view) {
        ViewAnimator.create(AnimationType.Pulse)
                .setDuration(500)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(view);
    }

    /**
     * Shows the highest stage reached, from 1 to 10 steps. With step 50, a clickValue of 200 shows
     * ic_egg_4, anything from 500 up stays at ic_egg_10, and below 50 the image is left as it is.
     * It is called only at exact multiples of the step.
     */
    private void updateEggImage(int clickValue) {
        if (clickValue >= 10 * eggStep) {
            eggImage.setImageResource(R.drawable.ic_egg_10);
        } else if (clickValue >= 9 * eggStep) {
            eggImage.setImageResource(R.drawable.ic_egg_9);
        } else if (clickValue >= 8 * eggStep) {
            eggImage.setImageResource(R.drawable.ic_egg_8);
        } else if (clickValue >= 7 * eggStep) {
            eggImage.setImageResource(R.drawable.ic_egg_7);
        } else if (clickValue >= 6 * eggStep) {
            eggImage.setImageResource(R.drawable.ic_egg_6);
        } else if (clickValue >= 5 * eggStep) {
            eggImage.setImageResource(R.drawable.ic_egg_5);
        } else if (clickValue >= 4 * eggStep) {
            eggImage.setImageResource(R.drawable.ic_egg_4);
        } else if (clickValue >= 3 * eggStep) {
            eggImage.setImageResource(R.drawable.ic_egg_3);
        } else if (clickValue >= 2 * eggStep) {
            eggImage.setImageResource(R.drawable.ic_egg_2);
        } else if (clickValue >= 1 * eggStep) {
            eggImage.setImageResource(R.drawable.ic_egg_1);
        }
    }

    /**
     * All releases share one try block, so an exception from one, such as a missing player, skips
     * the ones after it.
     */
    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            clickSound.stop();
            clickSound.release();
            bannerAd.destroy();
            interstitialAd.destroy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void setupBannerAd() {
        bannerAd = (MoPubView) findViewById(R.id.adview);
        bannerAd.setAdUnitId(ApiKeys.appKey);
        bannerAd.loadAd();
    }

    /**
     * Loads the interstitial right away so one may be ready by the first limit dialog.
     */
    private void setupInterstitial() {
        interstitialAd = new MoPubInterstitial(this, ApiKeys.secretKey);
        interstitialAd.setTesting(false);
        interstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {

            }

            // Reloads after each dismissal so another interstitial can be ready for the next limit
            // dialog.
            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                interstitialAd.load();
            }
        });
        interstitialAd.load();
    }

    /**
     * Takes the coin amount as its one argument, requests it in the background and applies the
     * reply on the main thread.
     */
    public class ClickEggRewardTask extends AsyncTask<Integer, Integer, JSONObject> {
        protected JSONObject doInBackground(Integer... params) {
            return requestCoins(params);
        }

        protected void onPostExecute(JSONObject result) {
            handleResponse(result);
            super.onPostExecute(result);
        }

        protected void handleResponse(JSONObject responseObj) {
            try {
                SharedPreferences accountPrefs = getSharedPreferences("accountInfo", MODE_PRIVATE);
                // The wait dialog is closed first, so it goes away on every outcome, including the
                // VPN and failure paths.
                progressDialog.dismiss();
                if (responseObj != null) {
                    // The vpn status is made locally by requestCoins, not by the server. The
                    // warning is shown and the method returns without giving the click back.
                    if (responseObj.getString("status").equals("vpn")) {
                        AppUtils.showVpnWarning(ClickEggActivity.this);
                        return;
                    }
                    if (responseObj.getString("status").equals("0")) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ClickEggActivity.this);
                        dialogBuilder.setTitle(getString(R.string.result));
                        // Coins gained are the returned balance minus the balance stored before
                        // the request in the shared accountInfo preferences; for example, 205
                        // returned and 200 stored shows 5.
                        dialogBuilder.setMessage(String.format(Locale.US, getString(R.string.receive_coin), Integer.valueOf(responseObj.getJSONObject("account").getString("balance")) - Integer.valueOf(accountPrefs.getString("balance", null))));
                        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        AlertDialog alert = dialogBuilder.create();
                        alert.show();
                        SharedPreferences.Editor editor = accountPrefs.edit();
                        editor.putString("balance", responseObj.getJSONObject("account").getString("balance"));
                        editor.commit();
                    } else if (responseObj.getString("status").equals("1")
                            && responseObj.getString("message").startsWith("SESSION_INVALID:")) {
                        // Only one re-login starts while the shared flag is set. It is cleared
                        // first, so further session errors start none while it stays false.
                        if (AppState.loginRetryAllowed) {
                            AppState.loginRetryAllowed = false;
                            new LoginRepeatTask(getApplicationContext()).execute();
                        }
                    } else {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ClickEggActivity.this);
                        dialogBuilder.setTitle(getString(R.string.result));
                        dialogBuilder.setMessage(responseObj.getString("message"));
                        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        AlertDialog alert = dialogBuilder.create();
                        alert.show();
                    }
                } else {
                    // The request failed: the click that reached the reward is given back, so the
                    // next click asks again.
                    remainingClicks++;
                    // For example, a failure at clickValue 50 brings it back to 49, so the next
                    // tap reaches 50 again and repeats the request.
                    prefs.edit().putInt("valueClick", remainingClicks).apply();
                    flipMeter.setValue(remainingClicks, true, true);
                    Toast.makeText(ClickEggActivity.this, getString(R.string.content_dialog_internet), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                Log.e(logTag, ex.toString());
            }
        }

        /**
         * Returns a local {"status":"vpn"} reply when a VPN is active, before any request is built
         * or sent. Otherwise it builds the same envelope shape as the visit-website reward with
         * function User.getCoinsByClickedEgg, sends it synchronously, and logs the elapsed time as
         * an event. Any exception becomes null, which handleResponse treats as a failed request.
         */
        protected JSONObject requestCoins(Integer... params) {
            JSONObject json = new JSONObject();
            JSONObject objects = new JSONObject();

            SharedPreferences accountPrefs = getSharedPreferences("accountInfo", MODE_PRIVATE);
            try {
                if (AppUtils.isVpnConnected()) {
                    return new JSONObject("{\"status\":\"vpn\"}");
                }
                // Request parameters
                JSONObject userObject = new JSONObject();
                userObject.put("user_id", accountPrefs.getString("userId", null));
                userObject.put("country", accountPrefs.getString("country", null));

                JSONObject paramObject = new JSONObject();
                paramObject.put("country", accountPrefs.getString("country", null));
                // params[0] is the coin field of the config, passed in by the touch handler.
                paramObject.put("add_coin", params[0]);
                paramObject.put("package_name", getBaseContext().getPackageName());

                objects.put("userExecute", userObject);
                objects.put("inputData", paramObject);

                json.put("request", "api");
                json.put("function", "User.getCoinsByClickedEgg");
                json.put("session_id", accountPrefs.getString("sessionId", null));
                json.put("parameters", objects);
                AppState.lastRequest = json.toString();

                // timeServer below is the wall-clock milliseconds spent in sendRequest plus
                // parsing its reply.
                long action_time = System.currentTimeMillis();
                JSONObject result = new JSONObject(ApiClient.sendRequest(json.toString()));

                JSONObject dataObject = new JSONObject();
                dataObject.put("action", "User.getCoinsByClickedEgg");
                dataObject.put("timeServer", System.currentTimeMillis() - action_time);
                EventTracker.sendEventAsync(ClickEggActivity.this.getApplicationContext(), "User.getCoinsByClickedEgg", dataObject);

                return result;
            } catch (Exception ex) {
                Log.e(logTag, ex.toString());
                return null;
            }
        }
    }
}
