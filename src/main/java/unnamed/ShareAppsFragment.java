/*
 * Lists apps offered for sharing and lets the user share one through Facebook. onCreateView
 * inflates the layout, setupViews wires the preferences, list and tap handler, and loadApps starts
 * a LoadAppsTask; a pull to refresh runs the same load again. The task builds a JSON request from
 * the "accountInfo" preferences and sends it through ApiClient on a background thread.
 * onPostExecute then rebuilds the shared coins list from the reply and refreshes the adapter.
 * Tapping a row opens a full-screen dialog whose OK button shares that app's link.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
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
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import daltabex.com.earnmoney_in2.model.AppCoin;
import daltabex.com.getmoneyapp22.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareAppsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AppCoinAdapter adapter;
    /**
     * Backing list read by the tap handler and rebuilt by parseApps, which clears and refills this
     * same instance; it is also the one handed to AppCoinAdapter in setupViews.
     */
    private List<AppCoin> coins = new ArrayList<>();
    private final String tag = ShareAppsFragment.class.getSimpleName();
    /**
     * Assigned in setupViews and read by LoadAppsTask for the user id, country and session id.
     */
    private SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.get_coin_layout, container, false);
        // setupViews must run before loadApps, because it assigns prefs and refreshLayout, which
        // loadApps and the task use.
        setupViews(view);
        loadApps();
        return view;
    }

    private void setupViews(View view) {
        prefs = getActivity().getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        adapter = new AppCoinAdapter(getActivity(), coins);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // A position outside coins throws here; like any failure while building the
                    // dialog, it is only printed by the catch below.
                    final AppCoin coin = coins.get(position);
                    final Dialog dialog = new Dialog(getActivity());
                    // Not cancelable, so the dialog closes through its Cancel or OK button.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.dialog_install_app);
                    TextView tvName = (TextView) dialog.findViewById(R.id.tvAppName);
                    TextView tvFunction = (TextView) dialog.findViewById(R.id.tvFunction);
                    WebView wvContent = (WebView) dialog.findViewById(R.id.wvContentDialog);
                    ImageView ivAppIcon = (ImageView) dialog.findViewById(R.id.ivAppIcon);
                    Button btCancel = (Button) dialog.findViewById(R.id.btCancel);
                    btCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    Button btOk = (Button) dialog.findViewById(R.id.btOk);
                    btOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shares the coin's link through the Facebook share dialog, hosted by
                            // this fragment, then closes the install dialog.
                            ShareLinkContent content = new ShareLinkContent.Builder()
                                    .setContentUrl(Uri.parse(coin.getLinkUrl()))
                                    .build();
                            ShareDialog.show(ShareAppsFragment.this, content);
                            dialog.dismiss();
                        }
                    });

                    tvName.setText(coin.getAppName());
                    tvFunction.setText("Share App");
                    Picasso.with(getContext())
                            .load(coin.getIconUrl())
                            .into(ivAppIcon);
                    // Renders the server-supplied share guide as HTML inside the dialog.
                    wvContent.loadData(coin.getHtmlContent(), "text/html", "UTF-8");
                    WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                    // Starts from the window's current attributes so only the width and height
                    // change to fill the screen; they are applied after show().
                    wmlp.copyFrom(dialog.getWindow().getAttributes());
                    wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    dialog.show();
                    dialog.getWindow().setAttributes(wmlp);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        recyclerView.setAdapter(adapter);
    }

    private void loadApps() {
        // Shows the spinner until parseApps turns it off, which it does whatever the result.
        refreshLayout.setRefreshing(true);
        (new LoadAppsTask()).execute();
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        loadApps();
    }

    /**
     * Fetches the share-app list off the main thread and hands the reply to parseApps; a null
     * result means the request failed.
     */
    class LoadAppsTask extends AsyncTask<Void, Void, JSONObject> {

        LoadAppsTask() {

        }

        protected JSONObject doInBackground(Void... params) {
            try {
                JSONObject response = null;
                JSONObject parameters = new JSONObject();
                JSONObject request = new JSONObject();
                try {

                    // With a VPN active no request is sent; the synthetic "vpn" status is not "0",
                    // so parseApps leaves the list as it is.
                    if (AppUtils.isVpnConnected()) return new JSONObject("{\"status\":\"vpn\"}");
                    JSONObject userExecute = new JSONObject();
                    // A missing preference gives null, and JSONObject.put with a null value
                    // removes the key, so that field is then left out of the request.
                    userExecute.put("user_id", prefs.getString("userId", null));
                    userExecute.put("country",prefs.getString("country", null));

                    JSONObject inputData = new JSONObject();
                    inputData.put("country", prefs.getString("country", null));
                    inputData.put("package_name", getContext().getPackageName());

                    parameters.put("userExecute", userExecute);
                    parameters.put("inputData", inputData);
                    // The request envelope is an api call to User.getAppsToShare, carrying the
                    // session id and a parameters object that holds userExecute and inputData.
                    request.put("request", "api");
                    request.put("function", "User.getAppsToShare");
                    request.put("session_id", prefs.getString("sessionId", null));
                    request.put("parameters", parameters);
                    // Only the ApiClient round trip is timed; the difference is reported in
                    // milliseconds as timeServer, e.g. start 1000 and finish 1350 give 350.
                    long start = System.currentTimeMillis();

                    response = new JSONObject(ApiClient.sendRequest(request.toString()));
                    long finish = System.currentTimeMillis();

                    JSONObject eventParams = new JSONObject();
                    eventParams.put("action", "getAppsToShare");
                    eventParams.put("timeServer", finish - start);
                    EventTracker.sendEventAsync(getActivity(), "getAppsToShare", eventParams);
                    return response;
                } catch(Exception e2){
                    // Any failure while building, sending or parsing the request ends up here and
                    // yields null.
                    Log.e(tag, e2.toString());
                    return null;
                }
            } catch (Exception ex) {
                if (AppState.debugEnabled) {
                    Log.d(tag, "UserId: Exception: " + ex.toString());
                }
            }
            return null;
        }


        protected void onPostExecute(JSONObject json) {
            parseApps(json);
        }

        /**
         * The spinner is stopped first so it clears even when parsing fails; a null j makes
         * getString throw, and the catch handles that.
         */
        protected void parseApps(JSONObject j) {
            super.onPostExecute(j);
            refreshLayout.setRefreshing(false);

            try{
                // Only status "0" rebuilds the list; any other status keeps the old entries.
                if(j.getString("status").equals("0")){
                    String type = "share_app";
                    JSONArray data = j.getJSONObject("data").getJSONArray("apps");
                    // replace the previous results so a refresh does not duplicate entries
                    coins.clear();
                    for(int i = 0 ; i <data.length();i++){
                        JSONObject app = data.getJSONObject(i);

                        // Each entry is tagged with the "share_app" network and a fixed "Coin"
                        // label; a missing key in any app object throws, which stops the loop and
                        // leaves the earlier entries in place.
                        AppCoin coin = new AppCoin();
                        coin.setCoinPercent("Coin");
                        coin.setAdsNetwork(type);
                        coin.setCampaignId(app.getString("campaign_id"));
                        coin.setDescription(app.getString("app_short_description"));
                        coin.setIconUrl(app.getString("app_icon_url"));
                        coin.setAppName(app.getString("app_name"));
                        coin.setLinkUrl(app.getString("app_url"));
                        coin.setAppName(app.getString("app_name"));
                        coin.setHtmlContent(app.getString("message_guide_share_app"));

                        coins.add(coin);
                    }
                    // Announces how many apps were loaded, and only after a successful rebuild.
                    EventBus.getDefault().post(new AppsLoadedEvent(2,coins.size()));
                }
                // Runs on every path through the try, including non-zero statuses.
                adapter.notifyDataSetChanged();
            } catch (Exception ex){
                // The list may be cleared or half rebuilt; the adapter is told either way.
                adapter.notifyDataSetChanged();
                ex.printStackTrace();
            }
        }
    }
}
