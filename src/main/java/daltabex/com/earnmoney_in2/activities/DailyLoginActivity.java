/*
 * Runs a once-per-24-hours check-in screen. On create it reads the last check-in time from the
 * "daily_login" preferences and either shows the claimable message or starts a countdown to when
 * the next check-in opens. A button press re-checks that window, shows a progress dialog and runs
 * DailyCheckInTask. The task builds the API request off the UI thread and hands the JSON reply to
 * showCheckInResult on the UI thread. A success reply shows the coins gained and caches the new
 * balance in "accountInfo"; tapping OK then stores the check-in time and restarts the countdown.
 */
package daltabex.com.earnmoney_in2.activities;

import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import daltabex.com.getmoneyapp22.R;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.ApiKeys;
import unnamed.AppSettings;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.EventTracker;
import unnamed.LoginRepeatTask;
import unnamed.NetworkUtils;

public class DailyLoginActivity extends AppCompatActivity {

	final private String		logTag 					= DailyLoginActivity.class.getSimpleName();
	/**
	 * 86,400,000 ms, added to the stored check-in timestamp to find when the next check-in opens.
	 */
	final private int			oneDayMillis			= 24 * 60 * 60 * 1000;
	private SharedPreferences	prefs;
	private ProgressDialog		progressDialog;
	private AppSettings			rewardHelper;
	private Button				checkInButton;
	private TextView			titleBottom;
	private TextView			titleTop;
	private   MoPubView 		mopubView;
	/**
	 * Assigned only when a countdown is started, so it can stay null; onDestroy checks for that
	 * before cancelling.
	 */
	private CountDownTimer		checkInTimer;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rewardHelper = new AppSettings(this);
		setContentView(R.layout.daily_login_layout);
		 // Must run after setContentView, because loadMoPubBanner looks up its view in the
		 // inflated layout.
		 loadMoPubBanner();

		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("2F043580FF98EA1344E76F93C9214EB7")
				.build();

		adView.loadAd(adRequest);

		// The only key used in this store is "timeDailyLogin"; the default of 0 means no check-in
		// has been recorded.
		prefs  = getSharedPreferences("daily_login", Context.MODE_PRIVATE);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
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
					onBackPressed();
				}
			});
		}

		titleTop = (TextView) findViewById(R.id.tvTitleTop);
		titleBottom = (TextView) findViewById(R.id.tvTitleBottom);
		checkInButton = (Button) findViewById(R.id.btCheckIn);
		titleBottom.setText(String.format(getString(R.string.daily_title_bottom), rewardHelper.getDailyLoginCoins()));
		// Three cases: never checked in, the 24-hour window has already passed, or time remains.
		// For example, a check-in stored at 08:00 and a screen opened at 20:00 the same day gives
		// a 43,200,000 ms countdown ticking every second.
		if (prefs.getLong("timeDailyLogin", 0) == 0) {
			titleTop.setText(String.format(Locale.US, getString(R.string.msg_checkin), rewardHelper.getDailyLoginCoins()));
		} else if (prefs.getLong("timeDailyLogin", 0) + oneDayMillis <= System.currentTimeMillis()) {
			titleTop.setText(String.format(Locale.US, getString(R.string.msg_checkin), rewardHelper.getDailyLoginCoins()));
		} else {
			checkInTimer = new CheckInCountdownTimer(prefs.getLong("timeDailyLogin", 0) + oneDayMillis - System.currentTimeMillis(), 1000).start();
		}

		checkInButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The window is checked again at click time because the screen may stay open past
				// the point the countdown ends. Without a network the click does nothing.
				if (prefs.getLong("timeDailyLogin", 0) + oneDayMillis <= System.currentTimeMillis()) {
					if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
						// The dialog is dismissed at the start of showCheckInResult, once the task
						// returns.
						progressDialog = ProgressDialog.show(DailyLoginActivity.this, "Daily Rewards", "Please wait ...");
						new DailyCheckInTask().execute();
					}
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.msg_checkin_limit), Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	private void loadMoPubBanner() {

		mopubView=(MoPubView)findViewById(R.id.adview);

		mopubView.setAdUnitId(ApiKeys.appKey);
		mopubView.loadAd();

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The timer is cancelled so its ticks stop writing into the views of a destroyed activity.
		mopubView.destroy();
		if (checkInTimer != null)
			checkInTimer.cancel();
	}

	/**
	 * Only changes text; the button stays clickable throughout, and gating relies solely on the
	 * stored timestamp.
	 */
	public class CheckInCountdownTimer extends CountDownTimer {

		public CheckInCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			titleTop.setText(String.format(Locale.US, getString(R.string.msg_checkin), rewardHelper.getDailyLoginCoins()));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Splits the remaining time into hours, minutes and seconds. For 3,725,000 ms this
			// gives 1 h, 62 − 60 = 2 min and 3725 − 3720 = 5 s.
			String hms = String.format(getString(R.string.daily_title_top),
					TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
					TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)), rewardHelper.getDailyLoginCoins());
			titleTop.setText(hms);
		}

	}

	public class DailyCheckInTask extends AsyncTask<Void, Void, JSONObject> {
		@Override
		protected JSONObject doInBackground(Void... params) {
			return requestDailyCheckIn();
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			showCheckInResult(json);
			super.onPostExecute(json);
		}

		/**
		 * Reply handling: "vpn" is the local marker from requestDailyCheckIn, "0" is success, and
		 * "1" with a SESSION_INVALID: message starts a re-login only while
		 * AppState.loginRetryAllowed is true. Any other status shows the server message. A null
		 * reply only dismisses the progress dialog, and any exception is logged.
		 */
		protected void showCheckInResult(JSONObject json) {
			try {
				SharedPreferences sp = getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
				progressDialog.dismiss();
				if (json != null) {
					if (json.getString("status").equals("vpn")) {
						AppUtils.showVpnWarning(DailyLoginActivity.this);
					} else if (json.getString("status").equals("0")) {
						Builder builder = new Builder(DailyLoginActivity.this);
						builder.setTitle(getString(R.string.result));
						// Coins gained are the server balance minus the cached balance, e.g. 150 −
						// 100 = 50. The cache is overwritten further down, after this difference
						// is computed.
						builder.setMessage(String.format(Locale.US, getString(R.string.receive_coin), (Integer.valueOf(json.getJSONObject("account").getString("balance")) - Integer.valueOf(sp.getString("balance", null)))));
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								SharedPreferences.Editor editor = prefs.edit();
								// The check-in time is recorded only when OK is tapped, and the
								// new countdown is built from that stored value.
								editor.putLong("timeDailyLogin", System.currentTimeMillis());
								editor.apply();
								checkInTimer = new CheckInCountdownTimer(prefs.getLong("timeDailyLogin", 0) + oneDayMillis - System.currentTimeMillis(), 1000).start();
								dialog.dismiss();
							}
						});
						builder.create().show();
						SharedPreferences.Editor spEdit = sp.edit();
						spEdit.putString("balance", json.getJSONObject("account").getString("balance"));
						spEdit.commit();
					} else if (json.getString("status").equals("1") && json.getString("message").startsWith("SESSION_INVALID:")) {
						if (AppState.loginRetryAllowed) {
							AppState.loginRetryAllowed = false;
							new LoginRepeatTask(getApplicationContext()).execute();
						}

					} else {
						Builder builder = new Builder(DailyLoginActivity.this);
						builder.setTitle(getString(R.string.result));
						builder.setMessage(json.getString("message"));
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.create().show();
					}
				}
			} catch (Exception e) {
				Log.e(logTag, e.toString());
			}
		}

		/**
		 * When a VPN is detected it returns a synthetic {"status":"vpn"} without contacting the
		 * server. Otherwise it sends the request/function/session_id/parameters envelope. Any
		 * failure while building, sending or parsing yields null.
		 */
		protected JSONObject requestDailyCheckIn(Void... params) {
			JSONObject objSend = new JSONObject(), objParam = new JSONObject();
			SharedPreferences sp = getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
			try {
				if (AppUtils.isVpnConnected()) {
					return new JSONObject("{\"status\":\"vpn\"}");
				}
				JSONObject objUserCheckIn = new JSONObject();
				objUserCheckIn.put("user_id", sp.getString("userId", null));
				objUserCheckIn.put("country", sp.getString("country", null));
				objParam.put("userExecute", objUserCheckIn);
				objSend.put("request", "api");
				objSend.put("function", "User.daily_check_in");
				objSend.put("session_id", sp.getString("sessionId", null));
				objSend.put("parameters", objParam);
				AppState.lastRequest = objSend.toString();
				long timeStart = System.currentTimeMillis();
				JSONObject result = new JSONObject(ApiClient.sendRequest(objSend.toString()));
				JSONObject eventValue = new JSONObject();
				eventValue.put("action", "User.daily_check_in");
				// Elapsed milliseconds for sendRequest plus the parsing of its reply, reported
				// with the tracking event.
				eventValue.put("timeServer", System.currentTimeMillis() - timeStart);
				EventTracker.sendEventAsync(getApplicationContext(), "User.daily_check_in", eventValue);
				return result;
			} catch (Exception e) {
				Log.e(logTag, e.toString());
			}
			return null;
		}
	}
}
