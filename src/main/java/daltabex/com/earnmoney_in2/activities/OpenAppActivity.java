/*
 * Lists apps the user installed through reward offers that are still due a daily open, and reports
 * each open to the server. onCreate reads the "listAppInstalled" preferences. Each key there is an
 * AppCoin serialised by Gson, and each value is "installTimeMillis-openCount". The screen keeps
 * only apps still installed whose open count is below the whole days since install and within a
 * per-network day limit. When a network is available, tapping an app logs an event and asks for
 * confirmation; OK launches the app and runs OpenAppTask. That task posts App.OpenAppDaily with a
 * coin amount. On success it stores the new balance and adds one to the app's open count; on an
 * invalid session it starts at most one login retry.
 */
package daltabex.com.earnmoney_in2.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import daltabex.com.earnmoney_in2.model.AppCoin;
import daltabex.com.getmoneyapp22.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppCoinListAdapter;
import unnamed.AppSettings;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.EventTracker;
import unnamed.LoginRepeatTask;
import unnamed.NetworkUtils;

public class OpenAppActivity extends AppCompatActivity {
    private ListView appListView;
    private TextView messageView;
    private final String tag = "OpenAppActivity";
    /**
     * The click handler uses the tapped position as an index into this list, so it must stay in
     * the same order as the adapter shows.
     */
    private List<AppCoin> installedApps = new ArrayList<>();
    private AppCoinListAdapter adapter;
    private SharedPreferences installedAppsPrefs;
    private SharedPreferences accountPrefs;
    private AppSettings settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settings = new AppSettings(this);

        setContentView(R.layout.open_app_layout);
        messageView = (TextView) findViewById(R.id.messageNotify);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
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

        appListView = (ListView) findViewById(R.id.lvAppCoin);
        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                try{
                    // Without a network the tap does nothing and no message is shown.
                    if(NetworkUtils.isNetworkAvailable(getBaseContext())){
                        try {
                            JSONObject eventData = new JSONObject();
                            // The event value has the form "network:appCode".
                            eventData.put("app", installedApps.get(position).getAdsNetwork() + ":" + installedApps.get(position).getAppCode());
                            EventTracker.sendEventAsync(OpenAppActivity.this.getBaseContext(), "openAppInstalled", eventData);
                        }catch (JSONException e){
                            Log.e(tag, e.toString());
                        }
                        AlertDialog.Builder dialogAccount = new AlertDialog.Builder(OpenAppActivity.this);
                        dialogAccount.setTitle(getString(R.string.app_name));
                        dialogAccount.setMessage(settings.getOpenAppMessage());
                        dialogAccount.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A null launch intent, for example when the package is gone or
                                // has no launcher activity, means nothing happens and no task
                                // runs.
                                Intent LaunchIntent = getBaseContext().getPackageManager().getLaunchIntentForPackage(installedApps.get(position).getAppCode());
                                if (LaunchIntent != null) {
                                    startActivity(LaunchIntent);
                                    // The report is sent after the app is launched, so it runs in
                                    // the background while the other app is in front.
                                    OpenAppTask openAppTask = new OpenAppTask();
                                    openAppTask.execute(installedApps.get(position));
                                }
                            }
                        });
                        dialogAccount.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert2 = dialogAccount.create();
                        alert2.show();
                    }
                }catch (Exception e){
                    Log.e(tag, e.toString());
                }

            }
        });

        installedAppsPrefs = getSharedPreferences("listAppInstalled", MODE_PRIVATE);
        accountPrefs = getSharedPreferences("accountInfo", MODE_PRIVATE);
        Map<String, ?> appMap = installedAppsPrefs.getAll();

        // Each entry maps an AppCoin JSON to "installTimeMillis-openCount"
        for(Map.Entry<String, ?> app : appMap.entrySet()){
            // The key is parsed back into an AppCoin. handleOpenAppResponse rebuilds the key by
            // serialising the AppCoin again, so the fields must survive that round trip unchanged
            // or the counter update won't find the entry.
            AppCoin apiApp = new Gson().fromJson(app.getKey(), AppCoin.class);

            // Index 1 of the "-" split is the open count and index 0 is the install time; this
            // parsing runs outside the try below, so a malformed value throws out of onCreate.
            int totalOpenApp = Integer.valueOf(app.getValue().toString().split("-")[1]);
            // 86400000 ms is one day, and integer division rounds down; an app installed 3.5 days
            // ago gives 3.
            long daysFromInstalled = (System.currentTimeMillis() - Long.parseLong(app.getValue().toString().split("-")[0])) / 86400000;

            try{
                List<ApplicationInfo> packages;
                PackageManager pm;
                pm = getBaseContext().getPackageManager();
                // The device's installed packages are scanned to check the stored app is still
                // installed before it can be listed.
                packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
                for(ApplicationInfo packageInfo: packages){
                    if(packageInfo.packageName.equals(apiApp.getAppCode())){
                        // An app is listed when its opens are below the elapsed whole days and
                        // within a branch's day limit. For example, 3 days with 2 opens is listed,
                        // but after the third open 3 > 3 fails until day 4. The limits come from
                        // settings or AppState, and each branch also compares the app's ads
                        // network.
                        if(daysFromInstalled > totalOpenApp && daysFromInstalled <= settings.getFirstNetworkOpenDays() && apiApp.getAdsNetwork().equals(AppUtils.decode(""))){
                            installedApps.add(apiApp);
                        }else if(daysFromInstalled > totalOpenApp && daysFromInstalled <= settings.getSecondNetworkOpenDays() && apiApp.getAdsNetwork().equals(AppUtils.decode(""))){
                            installedApps.add(apiApp);
                        }else if(daysFromInstalled > totalOpenApp && daysFromInstalled <= AppState.thirdNetworkOpenDays && apiApp.getAdsNetwork().equals(AppUtils.decode(""))){
                            installedApps.add(apiApp);
                        }
                    }
                }
            }catch (Exception e){
                Log.e(tag, e.toString());
            }
        }
        // An empty list shows the notice view instead.
        if(installedApps.size() < 1)
            messageView.setVisibility(View.VISIBLE);

        adapter = new AppCoinListAdapter(this, installedApps);
        appListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public class OpenAppTask extends AsyncTask<AppCoin, Void, JSONObject> {
        /**
         * requestOpenApp sets this on the worker thread and handleOpenAppResponse reads it on the
         * UI thread to find the preferences entry; each task handles one app.
         */
        private AppCoin currentApp = new AppCoin();

        @Override
        protected JSONObject doInBackground(AppCoin... params) {
            return requestOpenApp(params);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            handleOpenAppResponse(jsonObject);
        }

        protected JSONObject requestOpenApp(AppCoin... respond) {
            JSONObject requestObj = new JSONObject();
            JSONObject parameters = new JSONObject();
            // Only the first argument is used.
            currentApp = respond[0];
            try{
                // With a VPN active, no request is sent and null reaches handleOpenAppResponse,
                // where the first getString throws; that is logged and nothing is updated.
                if(AppUtils.isVpnConnected())
                    return null;
                JSONObject inputData = new JSONObject();
                inputData.put("app_id", "");
                inputData.put("app_code", currentApp.getAppCode());
                inputData.put("app_name", currentApp.getAppName());
                inputData.put("os", "android");
                inputData.put("from_ads_network", currentApp.getAdsNetwork());
                // coin = base × percent / 100 in int arithmetic, and the cast applies to the base
                // alone. With base 100 and percent 35, 3500 / 100 = 35; with base 10 and percent
                // 15, 150 / 100 = 1. If no branch matches, no coin field is sent, and a percent
                // that is not a number throws into the catch.
                if(currentApp.getAdsNetwork().equals(AppUtils.decode("")))
                    inputData.put("coin", (int)settings.getFirstNetworkBaseCoins() * Integer.valueOf(currentApp.getCoinPercent()) / 100);
                else if(currentApp.getAdsNetwork().equals(AppUtils.decode("")))
                    inputData.put("coin", (int)settings.getSecondNetworkBaseCoins() * Integer.valueOf(currentApp.getCoinPercent()) / 100);
                else if(currentApp.getAdsNetwork().equals(AppUtils.decode("")))
                    inputData.put("coin", (int)AppState.thirdNetworkBaseCoins * Integer.valueOf(currentApp.getCoinPercent()) / 100);
                Locale systemLocal = Locale.getDefault();
                // This sends the language and country codes joined by an underscore, such as
                // "en_US".
                inputData.put("language", systemLocal.getLanguage() + "_" + systemLocal.getCountry());
                inputData.put("device_id", accountPrefs.getString("deviceId", ""));

                JSONObject userExecute = new JSONObject();
                // A null default makes org.json's put remove the key, so a missing preference
                // leaves the field out of the request.
                inputData.put("country", accountPrefs.getString("country", null));
                inputData.put("package_name", getBaseContext().getPackageName());

                userExecute.put("user_id", accountPrefs.getString("userId", null));
                userExecute.put("country", accountPrefs.getString("country", null));

                parameters.put("userExecute", userExecute);
                parameters.put("inputData", inputData);

                requestObj.put("request", "api");
                requestObj.put("session_id", accountPrefs.getString("sessionId", null));
                requestObj.put("function", "App.OpenAppDaily");
                requestObj.put("parameters", parameters);

                // The exact request text is kept in AppState before it is sent.
                AppState.lastRequest = requestObj.toString();

                // The timestamp measures how long sending the request and parsing the reply take,
                // reported as timeServer in milliseconds.
                long currentTime = System.currentTimeMillis();

                String response = ApiClient.sendRequest(requestObj.toString());

                JSONObject jsonResponse = new JSONObject(response);

                JSONObject eventData = new JSONObject();
                eventData.put("action", "ShowAppForOpen");
                eventData.put("adsNetwork", currentApp.getAdsNetwork());
                eventData.put("appCode", currentApp.getAppCode());
                eventData.put("appName", currentApp.getAppName());
                eventData.put("timeServer", System.currentTimeMillis() - currentTime);
                // The event is sent only when the reply parsed as JSON; a failure before this
                // point skips it and returns null.
                EventTracker.sendEventAsync(getBaseContext(), "ShowAppForOpen", eventData);
                return jsonResponse;
            }catch (Exception e){
                Log.e(tag, e.toString());
            }
            return null;
        }

        protected void handleOpenAppResponse(JSONObject jsonObject){

            try{
                Log.e( tag,"OpenApp: " + jsonObject);
                // Status "0" is success and carries the updated account, whose balance is written
                // with commit, which writes synchronously.
                if(jsonObject.getString("status").equals("0")){
                    SharedPreferences.Editor accountInfoEditor = accountPrefs.edit();
                    JSONObject accountInfo = jsonObject.getJSONObject("account");

                    accountInfoEditor.putString("balance", accountInfo.getString("balance"));
                    accountInfoEditor.commit();

                    // The preference key is rebuilt from currentApp, and the count changes only if
                    // this matches a stored key exactly.
                    String appObj = new Gson().toJson(currentApp);
                    String installedApp = installedAppsPrefs.getString(appObj, null);
                    if(installedApp != null){
                        int totalOpenApp = Integer.valueOf(installedApp.split("-")[1]);
                        totalOpenApp++;
                        // Only the count changes and the install time is kept; "5000-2" becomes
                        // "5000-3".
                        String installedAppInfo = installedApp.split("-")[0] + "-" + totalOpenApp;
                        SharedPreferences.Editor installedAppsEditor = installedAppsPrefs.edit();

                        installedAppsEditor.putString(appObj, installedAppInfo);
                        installedAppsEditor.apply();
                    }

                }else if(jsonObject.getString("status").equals("1")){
                    // Only a status "1" message starting with "SESSION_INVALID:" triggers a
                    // re-login; other failures are ignored.
                    if(jsonObject.getString("message").startsWith("SESSION_INVALID:")){
                        // The shared flag is cleared before LoginRepeatTask starts, so later
                        // invalid sessions don't start another retry unless other code sets the
                        // flag again.
                        if(AppState.loginRetryAllowed) {
                            AppState.loginRetryAllowed = false;
                            try {
                                LoginRepeatTask loginRepeatTask = new LoginRepeatTask(getBaseContext());
                                loginRepeatTask.execute();
                            }catch (Exception e){
                                Log.e(tag, e.toString());
                            }
                        }
                    }
                }
            }catch (Exception e){
                Log.e(tag, e.toString());
            }
            // The base onPostExecute is called after the reply is handled, including when handling
            // threw and was logged.
            super.onPostExecute(jsonObject);
        }
    }
}
