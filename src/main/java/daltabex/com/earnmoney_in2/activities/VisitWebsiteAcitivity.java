/*
 * Shows a randomly chosen link from the configured visit-website list in a WebView, and asks the
 * server to credit a fixed coin reward after a page finishes loading, if enough minutes have
 * passed since the last credited visit. onCreate installs a WebViewClient whose onPageFinished
 * checks the stored timeVisitWebsite timestamp and the visitAttempts counter before it starts
 * VisitWebsiteRewardTask. The task sends the User.addMoreCoin request off the main thread. Back on
 * the main thread, handleResponse either reports the gained coins and stores the new balance and
 * time, starts one re-login on a session error, shows the server message, or resets visitAttempts
 * after a failed request so a later page load can retry.
 */
package daltabex.com.earnmoney_in2.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.util.List;
import java.util.Locale;
import java.util.Random;

import daltabex.com.getmoneyapp22.R;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppSettings;
import unnamed.AppState;
import unnamed.LoginRepeatTask;
import unnamed.EventTracker;

public class VisitWebsiteAcitivity extends AppCompatActivity {
    private SharedPreferences prefs;
    private final String logTag = VisitWebsiteAcitivity.class.getSimpleName();
    private WebView webView;
    private AppSettings rewardConfig;
    /**
     * Counts reward requests started by this activity instance. onPageFinished sends a request
     * only while it is 0, so repeated page-finished callbacks (redirects, further navigation)
     * produce a single request. handleResponse sets it back to 0 only when the request returned
     * nothing.
     */
    private int visitAttempts = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpalead_layout);
        rewardConfig = new AppSettings(this);

        Toolbar toolbar = (Toolbar) findViewById(com.onesignal.R.id.toolbar);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // colour.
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

        prefs = getSharedPreferences("accountInfo", MODE_PRIVATE);
        webView = (WebView) findViewById(R.id.wvCpalead);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // This opens the same accountInfo file as prefs. A local variable must be final for the
        // anonymous WebViewClient below to read it.
        final SharedPreferences accountPrefs = getSharedPreferences("accountInfo", MODE_PRIVATE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Whole minutes since the last credited visit. With no stored timestamp the
                // default 0 makes this the minutes since the epoch, so a first visit passes unless
                // the configured wait is larger still. Example: a credit 25 minutes ago and a
                // configured 20 minutes gives 25 >= 20, so a request is sent.
                int minuteRemain = (int) ((System.currentTimeMillis() - accountPrefs.getLong("timeVisitWebsite", 0)) / 60000);
                if (visitAttempts == 0 && (minuteRemain >= rewardConfig.getVisitWebsiteMinutes())) {
                    // Incremented before the task starts, so later onPageFinished calls made while
                    // this request is in flight are skipped.
                    visitAttempts++;
                    new VisitWebsiteRewardTask().execute();
                }
                super.onPageFinished(view, url);
            }
        });
        String links = rewardConfig.getVisitWebsiteLinks();
        // Links are separated by ';' and one is picked uniformly at random. Example: "a;b;c" gives
        // three entries and an index from 0 to 2.
        String[] arrayLink = links.split(";");
        Random random = new Random();
        int index = random.nextInt(arrayLink.length);
        String selectedLink = arrayLink[index];
        webView.loadUrl(selectedLink);
    }

    public class VisitWebsiteRewardTask extends AsyncTask<List<String>, Integer, JSONObject> {
        protected JSONObject doInBackground(List<String>... args) {
            return requestReward(args);
        }

        protected void onPostExecute(JSONObject result) {
            handleResponse(result);
            super.onPostExecute(result);
        }

        /**
         * Branches on the reply's status field. "0" means credited, and "1" with a
         * SESSION_INVALID: message means the session expired. Anything else shows the server's
         * message. Any exception, such as a missing field or a balance that is not an integer, is
         * logged, and the rest of that branch is skipped.
         */
        protected void handleResponse(JSONObject responseObj) {
            try {
                if (responseObj != null) {
                    if (responseObj.getString("status").equals("0")) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(VisitWebsiteAcitivity.this);
                        dialogBuilder.setTitle(getString(com.zopim.android.sdk.R.string.app_name));
                        // The gained amount is the server's new balance minus the balance stored
                        // before this request. For example, 150 returned and 100 stored shows 50
                        // coins. This must run before the stored balance is overwritten below.
                        dialogBuilder.setMessage(String.format(Locale.US, getString(R.string.receive_coin), Integer.valueOf(responseObj.getJSONObject("account").getString("balance")) - Integer.valueOf(prefs.getString("balance", null))));
                        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert = dialogBuilder.create();
                        alert.show();

                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("balance", responseObj.getJSONObject("account").getString("balance"));
                        // Recording the credit time restarts the wait that onPageFinished checks
                        // before the next reward. commit writes synchronously on the main thread.
                        editor.putLong("timeVisitWebsite", System.currentTimeMillis());
                        editor.commit();
                    } else if (responseObj.getString("status").equals("1")
                            && responseObj.getString("message").startsWith("SESSION_INVALID:")) {
                        // Only one re-login starts while this shared flag is set. It is cleared
                        // before the task launches, so later session errors start no further
                        // re-login while it stays false.
                        if (AppState.loginRetryAllowed) {
                            AppState.loginRetryAllowed = false;
                            new LoginRepeatTask(getBaseContext()).execute();
                        }
                    } else {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(VisitWebsiteAcitivity.this);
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
                    // The request failed, so the next page load asks again.
                    visitAttempts = 0;
                    // A null reply means requestReward caught an exception, so a network-problem
                    // toast is shown instead of a dialog.
                    Toast.makeText(VisitWebsiteAcitivity.this, getString(R.string.content_dialog_internet), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                Log.e(logTag, ex.toString());
            }
        }

        /**
         * Builds the envelope {request, function, session_id, parameters:{userExecute, inputData}}
         * from the account preferences and reward settings, and sends it synchronously through
         * ApiClient. It then reports the round-trip time as an addMoreCoin event. Any exception,
         * whether from building the JSON, the network call or parsing the reply, is logged and
         * turned into null, which handleResponse treats as a failed request.
         */
        protected JSONObject requestReward(List<String>... params) {
            JSONObject json = new JSONObject();
            JSONObject objects = new JSONObject();
            try {
                JSONObject transactionObject = new JSONObject();

                // Request parameters
                JSONObject userObject = new JSONObject();
                userObject.put("user_id", prefs.getString("userId", null));
                userObject.put("country", prefs.getString("country", null));

                objects.put("userExecute", userObject);

                // Transaction parameters
                transactionObject.put("country", prefs.getString("country", null));
                // The requested amount comes from the reward settings. The dialog later shows the
                // difference in balances the server returns, not this number.
                transactionObject.put("add_coin", rewardConfig.getVisitWebsiteCoin());
                transactionObject.put("work_type", "REWARD_VISIT_WEBSITE");
                transactionObject.put("trans_type", "REWARD_VISIT_WEBSITE");
                transactionObject.put("data", "REWARD_VISIT_WEBSITE");
                transactionObject.put("package_name", getBaseContext().getPackageName());
                objects.put("inputData", transactionObject);

                json.put("request", "api");
                json.put("function", "User.addMoreCoin");
                json.put("session_id", prefs.getString("sessionId", null));
                json.put("parameters", objects);
                // The serialized request is kept in shared application state before it is sent.
                AppState.lastRequest = json.toString();

                // timeServer below is the wall-clock milliseconds spent in sendRequest plus
                // parsing its reply.
                long action_time = System.currentTimeMillis();
                JSONObject result = new JSONObject(ApiClient.sendRequest(json.toString()));

                JSONObject dataObject = new JSONObject();
                dataObject.put("action", "addMoreCoin");
                dataObject.put("work_type", "REWARD_VISIT_WEBSITE");
                dataObject.put("timeServer", System.currentTimeMillis() - action_time);
                EventTracker.sendEventAsync(VisitWebsiteAcitivity.this, "addMoreCoin", dataObject);

                return result;
            } catch (Exception ex) {
                Log.e(logTag, ex.toString());
                return null;
            }
        }
    }
}
