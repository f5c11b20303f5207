/*
 * Shows one reward offer, taken from the launching intent's "appCoin" parcelable, with install,
 * check and reward buttons. The WebView content depends on whether the offer's ads network is
 * "system" or the one AppUtils.getOfferNetwork returns. Install records the click in
 * InstallTracker, opens a store page, custom link or redirect URL, and finishes the activity.
 * Check marks the app with status 1 and launches it. For system offers, Reward runs
 * InstallFinishedTask once InstallTracker confirms the install. That task reports
 * App.InstallFinished and, on status "0", caches the new balance and marks the app with status 2.
 */
package daltabex.com.earnmoney_in2.activities;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.Locale;

import daltabex.com.earnmoney_in2.model.AppCoin;
import daltabex.com.getmoneyapp22.R;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AdShowEvent;
import unnamed.AppSettings;
import unnamed.AppState;
import unnamed.AppUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventTracker;
import unnamed.InstallTracker;
import unnamed.LoginRepeatTask;

public class DetailAppActivity extends AppCompatActivity implements OnClickListener {
	private TextView				titleView, descView;
	private Button					rewardButton, checkButton, installButton;
	private WebView					contentView;
	private AppCoin	appCoin;
	private SharedPreferences		prefs;
	private ProgressDialog			progressDialog;
	private InstallTracker			installTracker;
	private ImageView				appIcon;
	/**
	 * Set before InstallFinishedTask starts and cleared in handleInstallResult, so repeated taps
	 * cannot send a second report while one is in flight.
	 */
	private boolean					rewardPending = false;
	private AppSettings		rewardHelper;

	private final String			logTag = DetailAppActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_detail_fragment);
		installTracker = new InstallTracker(this);
		rewardHelper = new AppSettings(this);
		prefs =  getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
		// Requires the launching intent to carry an "appCoin" extra; everything else in this
		// activity reads from it.
		appCoin = getIntent().getExtras().getParcelable("appCoin");
		setupToolbar();
		bindViews();
	}

	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(appCoin.getAppName());
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
		}
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			toolbar.setNavigationOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the toolbar arrow posts AdShowEvent to the default EventBus here, after
					// starting back navigation.
					onBackPressed(); EventBus.getDefault().post(new AdShowEvent());
				}
			});
		}
	}

	private void bindViews() {
		appIcon = (ImageView) findViewById(R.id.ivAppIcon);
		titleView = (TextView) findViewById(R.id.tvAppTitle);
		descView = (TextView) findViewById(R.id.tvAppDesc);
		checkButton = (Button) findViewById(R.id.btCheckApp);
		installButton = (Button) findViewById(R.id.btInstallApp);
		rewardButton = (Button) findViewById(R.id.btReward);
		contentView = (WebView) findViewById(R.id.wvContent);
		installButton.setOnClickListener(this);
		checkButton.setOnClickListener(this);
		rewardButton.setOnClickListener(this);

		Picasso.with(getBaseContext()).load(appCoin.getIconUrl()).into(appIcon);
		titleView.setText(appCoin.getAppName());
		descView.setText("+ " + appCoin.getCoin() + " Coin");

		// An offer whose network matches neither branch leaves the WebView without content.
		if (appCoin.getAdsNetwork().equals("system")) {
			if (appCoin.isCustomOffer()) {
				contentView.loadData(appCoin.getHtmlContent(), "text/html", "UTF-8");
			} else {
				contentView.loadData(rewardHelper.getSystemOfferHtml(), "text/html", "UTF-8");
			}
		} else if (appCoin.getAdsNetwork().equals(AppUtils.getOfferNetwork())) {
			// The #timewaiting# placeholder receives whole seconds. For example, 1.5 minutes
			// becomes 90, and the int cast truncates 0.99 minutes (59.4 s) to 59.
			if (rewardHelper.hasWaitingTime()) {
				// Waiting time is configured in minutes and shown in seconds
				contentView.loadData(rewardHelper.getWaitingHtml().replace("#timewaiting#", String.valueOf((int) (rewardHelper.getWaitingMinutes() * 60.0))),
						"text/html", "UTF-8");
			} else {
				contentView.loadData(rewardHelper.getOfferHtml(), "text/html", "UTF-8");
			}
		}
	}

	public class InstallFinishedTask extends AsyncTask<Void, Void, JSONObject> {

		@Override
		protected JSONObject doInBackground(Void... params) {
			return requestInstallFinished();
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			handleInstallResult(json);
			super.onPostExecute(json);
		}

		/**
		 * Builds the App.InstallFinished envelope with offer details under inputData and the user
		 * under userExecute. It records the request in AppState.lastRequest and times the server
		 * call for the tracking event. Any exception returns null.
		 */
		protected JSONObject requestInstallFinished(Void... params) {
			JSONObject objSend = new JSONObject(), objParam = new JSONObject();
			try {
				JSONObject objInstallFinished = new JSONObject();
				objInstallFinished.put("app_id", "");
				objInstallFinished.put("app_code", appCoin.getAppCode());
				objInstallFinished.put("app_name", appCoin.getAppName());
				objInstallFinished.put("os", "android");
				objInstallFinished.put("country", prefs.getString("country", null));
				objInstallFinished.put("city", prefs.getString("city", null));
				objInstallFinished.put("from_ads_network", appCoin.getAdsNetwork());
				objInstallFinished.put("coin", appCoin.getCoin());
				objInstallFinished.put("revenue_rate", 1);
				Locale local = Locale.getDefault();
				// Language and country joined with an underscore, e.g. "en_US".
				objInstallFinished.put("language", local.getLanguage() + "_" + local.getCountry());
				objInstallFinished.put("device_id", prefs.getString("deviceId", ""));
				// A null campaign id is sent as an empty string so the key is always present.
				objInstallFinished.put("campaign_id", appCoin.getCampaignId() == null ? "" : appCoin.getCampaignId());
				objInstallFinished.put("package_name", getPackageName());
				objInstallFinished.put("country", prefs.getString("country", null));
				JSONObject objUserInstall = new JSONObject();
				objUserInstall.put("user_id", prefs.getString("userId", null));
				objUserInstall.put("country", prefs.getString("country", null));
				// Build data post
				objParam.put("userExecute", objUserInstall);
				objParam.put("inputData", objInstallFinished);
				objSend.put("request", "api");
				objSend.put("session_id", prefs.getString("sessionId", null));
				objSend.put("function", "App.InstallFinished");
				objSend.put("parameters", objParam);
				AppState.lastRequest = objSend.toString();
				long timeStart = System.currentTimeMillis();
				JSONObject result = new JSONObject(ApiClient.sendRequest(objSend.toString()));
				JSONObject eventValue = new JSONObject();
				eventValue.put("action", "InstallFinished");
				eventValue.put("timeServer", System.currentTimeMillis() - timeStart);
				EventTracker.sendEventAsync(getBaseContext(), "InstallFinished", eventValue);
				return result;
			} catch (Exception e) {
				Log.e(logTag, "InstallFinished: " + e);
			}
			return null;
		}

		protected void handleInstallResult(JSONObject json) {
			try {
				// The progress dialog is dismissed and the pending flag cleared before any
				// parsing. A null or malformed reply then lands in the outer catch, which shows
				// "Error...", and the reward button can be used again.
				progressDialog.dismiss();
				rewardPending = false;
				if (json.getString("status").equals("0")) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("balance", json.getJSONObject("account").getString("balance"));
					editor.commit();
					// Status 2 marks the reward as completed, while the check button records
					// status 1.
					installTracker.updateAppStatus(appCoin, 2, null, null, 0);
					try {
						Builder builder = new Builder(DetailAppActivity.this);
						builder.setTitle(getString(R.string.app_name));
						builder.setMessage(getString(R.string.message_complete) + appCoin.getAppName());
						builder.setCancelable(false);
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.create().show();
					} catch (Exception e) {
						Log.e(logTag, e.toString());
					}
				} else if (json.getString("status").equals("1") && json.getString("message").startsWith("SESSION_INVALID:")) {
					Toast.makeText(DetailAppActivity.this, "Error...", Toast.LENGTH_SHORT).show();
					// The shared flag limits re-login to one attempt until something else sets it
					// back to true.
					if (AppState.loginRetryAllowed) {
						AppState.loginRetryAllowed = false;
						try {
							new LoginRepeatTask(DetailAppActivity.this).execute();
						} catch (Exception e) {
							Log.e(logTag, e.toString());
						}
					}
				}
			} catch (Exception e) {
				Toast.makeText(DetailAppActivity.this, "Error...", Toast.LENGTH_SHORT).show();
				Log.e(logTag, e.toString());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btCheckApp :
				// Whether or not the app is installed, the activity finishes afterwards. A missing
				// launch intent means nothing is started, though the status is still updated.
				if (AppUtils.isAppInstalled(this, appCoin.getAppCode())) {
					installTracker.updateAppStatus(appCoin, 1, new Date(), null, 0);
					Intent launchIntent = getPackageManager().getLaunchIntentForPackage(appCoin.getAppCode());
					if (launchIntent != null)
						startActivity(launchIntent);
				} else {
					Toast.makeText(this, "App not install", Toast.LENGTH_SHORT).show();
				}
				finish();
				break;
			case R.id.btInstallApp:
				// The click is recorded before leaving, so InstallTracker has it even if the
				// external page is never completed.
				installTracker.saveInstallClick(appCoin);
				if (appCoin.getAdsNetwork().equals("system")) {
					if (appCoin.isCustomOffer()) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appCoin.getLinkUrl())));
					} else {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appCoin.getAppCode())));
					}
				} else if (appCoin.getAdsNetwork().equals(AppUtils.getOfferNetwork())) {
					if (rewardHelper.isOpenInWebView()) {
						Intent intent = new Intent(this, WebViewDirect.class);
						// The extra key is "url" with the network name appended.
						intent.putExtra("url" + AppUtils.getOfferNetwork(), appCoin.getRedirectUrl());
						startActivity(intent);
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(appCoin.getRedirectUrl()));
						startActivity(intent);
					}
				}
				finish();
				break;
			case R.id.btReward:
				if (appCoin.getAdsNetwork().equals("system")) {
					// For system offers the report is sent only when the install is confirmed and
					// no request is pending; otherwise a non-cancelable notice explains the
					// install is not confirmed. For the other offer network this button only shows
					// a toast.
					if (installTracker.isInstallConfirmed(appCoin) && rewardPending == false) {
						rewardPending = true;
						progressDialog = ProgressDialog.show(this, "", getString(R.string.loading));
						new InstallFinishedTask().execute();
					} else {
						try {
							Builder dlAlert = new AlertDialog.Builder(this);
							dlAlert.setTitle(getString(R.string.notice));
							dlAlert.setMessage(getString(R.string.not_confirm));
							dlAlert.setCancelable(false);
							dlAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							dlAlert.create().show();
						} catch (Exception e) {
							Log.e(logTag, e.toString());
						}
					}
				} else if (appCoin.getAdsNetwork().equals(AppUtils.getOfferNetwork())){
					Toast.makeText(this,"Waiting...",Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

}
