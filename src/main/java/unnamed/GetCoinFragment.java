/*
 * Shows a list of apps the user can open for a coin reward, and reports each open to the server.
 * loadCoins fills the static coins list from InstallTracker.getOpenApps, using the period, limit
 * and interval from AppSettings, then posts the item count on the default EventBus and refreshes
 * the adapter. Tapping an installed app starts OpenAppTask, which sends an App.OpenAppDaily
 * request in the background. On status "0" it stores the returned balance in the "accountInfo"
 * preferences, records the open in InstallTracker and removes the item. setupViews must run before
 * loadCoins, because loadCoins notifies the adapter that setupViews creates.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import daltabex.com.earnmoney_in2.model.AppCoin;
import daltabex.com.getmoneyapp22.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GetCoinFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static, so every instance of this fragment shares one list and the list outlives the view.
     * The adapter holds this same list object, which is why loadCoins clears and refills it
     * instead of assigning a new one.
     */
    public static List<AppCoin> coins = new ArrayList<>();
    private AppCoinAdapter coinListAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private AppSettings account;
    private InstallTracker installTracker;
    private SharedPreferences preferences;
    /**
     * Assigned on each launching tap and dismissed in handleOpenAppResponse. A second tap before
     * the first reply replaces the reference.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = new AppSettings(getContext());
        if (AppState.debugEnabled) {
            Log.d("GetCoinFragment", "GetCoinFragment :onCreate");
        }
        installTracker = new InstallTracker(getActivity());
        // These preferences supply deviceId, userId, country and sessionId to the request, and
        // receive the new balance from the reply.
        preferences = getActivity().getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
    }

    @Override
    public void onRefresh() {
        // loadCoins runs synchronously on the main thread, so the spinner is switched off as soon
        // as it returns. The clear here repeats the one inside loadCoins.
        swipeRefreshLayout.setRefreshing(true);
        coins.clear();
        loadCoins();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (AppState.debugEnabled) {
            Log.d("GetCoinFragment", "GetCoinFragment :onCreateView");
        }
        View view = inflater.inflate(R.layout.get_coin_layout, container, false);
        setupViews(view);
        // This has to follow setupViews, because loadCoins calls notifyDataSetChanged on
        // coinListAdapter, which setupViews creates.
        loadCoins();
        return view;
    }

    private void setupViews(View view) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.coinListAdapter = new AppCoinAdapter(getActivity(), coins);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                try {
                    // The size check skips a position that went stale after the list shrank. For
                    // example, with a four-item list from which handleOpenAppResponse has just
                    // removed one item, a tap reported at position 3 is ignored.
                    if (NetworkUtils.isNetworkAvailable(GetCoinFragment.this.getActivity()) && coins.size() > position) {
                        AppCoin appOpenApp = coins.get(position);
                        // getAppCode is used as the package name both for the install check and
                        // for the launch intent.
                        if (AppUtils.isAppInstalled(GetCoinFragment.this.getActivity(), appOpenApp.getAppCode())) {
                            // The claim request starts before the app is launched, and only for an
                            // app that can be launched. handleOpenAppResponse dismisses this dialog.
                            Intent LaunchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(appOpenApp.getAppCode());
                            if (LaunchIntent != null) {
                                progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.loading));
                                new OpenAppTask().execute(appOpenApp);

                                GetCoinFragment.this.startActivity(LaunchIntent);
                            }
                        } else {
                            // An app that is no longer installed is stored with status 3 and open
                            // count 0. It stays in the on-screen list until the next loadCoins.
                            installTracker.updateAppStatus(appOpenApp, 3, null, null, 0);
                            Toast.makeText(GetCoinFragment.this.getActivity(), "App uninstalled!", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the tap handler, for example a detached fragment with no
                    // activity, is only logged, and the tap has no effect.
                    Log.e("GetCoinFragment", e.toString());
                }
            }
        }));
        this.swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        this.swipeRefreshLayout.setOnRefreshListener(this);
        this.recyclerView.setAdapter(coinListAdapter);
        this.progressBar = (ProgressBar) view.findViewById(com.facebook.R.id.progress_bar);
        this.progressBar.setVisibility(View.GONE);
    }

    private void loadCoins() {
        coins.clear();
        // The AppSettings values are read on every load, so changed settings take effect at the
        // next refresh. The cast narrows the interval to int.
        List<AppCoin> list = this.installTracker.getOpenApps(account.getOpenAppPeriod(), 24, this.account.getOpenAppLimit(), (int) this.account.getOpenAppInterval());
        coins.addAll(list);
        // tab 1 is the "open app" tab in JobFragment
        EventBus.getDefault().post(new AppsLoadedEvent(1, coins.size()));
        // The adapter wraps the same coins object, so a notify is enough to show the new contents.
        coinListAdapter.notifyDataSetChanged();
    }

    public class OpenAppTask extends AsyncTask<AppCoin, Void, JSONObject> {

        /**
         * Replaced by params[0] as the first step of requestOpenApp. handleOpenAppResponse then
         * updates and removes that same object.
         */
        private AppCoin coin = new AppCoin();

        @Override
        protected JSONObject doInBackground(AppCoin... params) {
            // Runs off the main thread. Only the first AppCoin passed to execute is used.
            return requestOpenApp(params);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            handleOpenAppResponse(jsonObject);
        }

        protected JSONObject requestOpenApp(AppCoin... params) {
            JSONObject paramsJSON = new JSONObject();
            JSONObject paramsContent = new JSONObject();
            coin = params[0];
            try {
                // With an active VPN no request is sent and null is returned, which
                // handleOpenAppResponse handles like any failed request.
                if (AppUtils.isVpnConnected()) {
                    return null;
                }
                JSONObject inputJSON = new JSONObject();
                inputJSON.put("app_id", "");
                inputJSON.put("app_code", coin.getAppCode());
                inputJSON.put("app_name", coin.getAppName());
                inputJSON.put("os", "android");
                inputJSON.put("package_name", getContext().getPackageName());
                inputJSON.put("from_ads_network", coin.getAdsNetwork());
                inputJSON.put("coin", coin.getCoin());
                Locale locale = Locale.getDefault();
                inputJSON.put("language", locale.getLanguage() + "_" + locale.getCountry());
                // device_id falls back to an empty string, while the other preference reads fall
                // back to null. Android's JSONObject.put with a null value leaves the key out.
                inputJSON.put("device_id", preferences.getString("deviceId", ""));
                inputJSON.put("country", preferences.getString("country", null));

                JSONObject userJSON = new JSONObject();
                userJSON.put("user_id", preferences.getString("userId", null));
                userJSON.put("country", preferences.getString("country", null));
                paramsContent.put("userExecute", userJSON);
                paramsContent.put("inputData", inputJSON);

                paramsJSON.put("request", "api");
                paramsJSON.put("session_id", preferences.getString("sessionId", null));
                paramsJSON.put("function", "App.OpenAppDaily");
                paramsJSON.put("parameters", paramsContent);
                // The serialized request is kept in AppState.lastRequest before it is sent.
                AppState.lastRequest = paramsJSON.toString();

                // startTime is used to report the round trip, in milliseconds, as timeServer in
                // the ShowAppForOpen event.
                long startTime = System.currentTimeMillis();
                String result = ApiClient.sendRequest(paramsJSON.toString());
                // A reply that is not a JSON object throws here, so the catch returns null and no
                // event is sent.
                JSONObject jsonObject = new JSONObject(result);

                JSONObject eventParam = new JSONObject();
                eventParam.put("action", "ShowAppForOpen");
                eventParam.put("adsNetwork", coin.getAdsNetwork());
                eventParam.put("appCode", coin.getAppCode());
                eventParam.put("appName", coin.getAppName());
                eventParam.put("timeServer", System.currentTimeMillis() - startTime);
                EventTracker.sendEventAsync(getContext(), "ShowAppForOpen", eventParam);
                return jsonObject;
            } catch (Exception e) {
                Log.e("GetCoinFragment", e.toString());
                return null;
            }
        }

        protected void handleOpenAppResponse(JSONObject jsonObject) {
            try {
                // The dialog is dismissed first, so it closes whatever the reply. A null
                // jsonObject makes the getString call below throw, and the outer catch logs it,
                // leaving the list and balance unchanged.
                progressDialog.dismiss();
                Log.e("GetCoinFragment", "OpenApp: " + jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    SharedPreferences.Editor editor = preferences.edit();
                    // The server's balance string overwrites the stored one. commit writes
                    // synchronously, so GiftChangeFragment reads the new value.
                    editor.putString("balance", jsonObject.getJSONObject("account").getString("balance"));
                    editor.commit();
                    // Status 2 is stored with the current date and the open count plus one. For
                    // example, an app opened twice before is saved with count 3.
                    installTracker.updateAppStatus(coin, 2, null, new Date(), coin.getOpenCount() + 1);
                    // coin is the same object taken from coins at tap time, so the item is found
                    // unless loadCoins refilled the list in the meantime.
                    coins.remove(coin);
                    coinListAdapter.notifyDataSetChanged();
                } else if (jsonObject.getString("status").equals("1") && jsonObject.getString("message").startsWith("SESSION_INVALID:") && AppState.loginRetryAllowed) {
                    // The flag is cleared before the login retry, so a second SESSION_INVALID
                    // reply does not start another one. Nothing in this file sets it back.
                    AppState.loginRetryAllowed = false;
                    try {
                        new LoginRepeatTask(GetCoinFragment.this.getContext()).execute();
                    } catch (Exception e) {
                        Log.e("GetCoinFragment", e.toString());
                    }
                }
            } catch (Exception e1) {
                Log.e("GetCoinFragment", e1.toString());
            }
            super.onPostExecute(jsonObject);
        }
    }
}
