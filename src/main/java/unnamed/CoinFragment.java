/*
 * Shows the install offers for the signed-in user in a swipe-to-refresh list and opens
 * DetailAppActivity for a tapped row. onCreateView wires the list to the shared coins list and
 * starts the first load through onRefresh. Each refresh runs LoadOffersTask, which posts
 * App.getListAppsToInstall with the user, country and session stored in the accountInfo
 * preferences. On status "0" the reply's apps replace the list, and an AppsLoadedEvent for tab 0
 * reports the count. On a SESSION_INVALID reply one LoginRepeatTask is started while
 * AppState.loginRetryAllowed permits it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import daltabex.com.earnmoney_in2.activities.DetailAppActivity;
import daltabex.com.earnmoney_in2.model.AppCoin;
import daltabex.com.getmoneyapp22.R;

/**
 * "Install app" tab: the install offers from the backend. A tap opens the offer's detail screen.
 */
public class CoinFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The adapter and the click listener both read this one list, so it is cleared and refilled in
     * place rather than replaced.
     */
    private final List<AppCoin> coins = new ArrayList<>();
    private AppCoinAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.get_coin_layout, container, false);
        // The task reads userId, country and sessionId from these preferences on every refresh.
        prefs = getActivity().getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        adapter = new AppCoinAdapter(getActivity(), coins);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes coins directly, so it matches the tapped row only while the
                // adapter shows this same list.
                startActivity(new Intent(getActivity(), DetailAppActivity.class).putExtra("appCoin", coins.get(position)));
            }
        }));
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        // The layout's own progress bar is hidden; the swipe layout's spinner marks a load
        // instead.
        view.findViewById(com.facebook.R.id.progress_bar).setVisibility(View.GONE);
        // The first load starts as soon as the view is built, with no swipe needed.
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        // onPostExecute turns the spinner off again, whatever the reply.
        refreshLayout.setRefreshing(true);
        new LoadOffersTask().execute();
    }

    class LoadOffersTask extends AsyncTask<Void, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(Void... params) {
            try {
                JSONObject userExecute = new JSONObject();
                userExecute.put("user_id", prefs.getString("userId", null));
                userExecute.put("country", prefs.getString("country", null));
                JSONObject inputData = new JSONObject();
                inputData.put("country", prefs.getString("country", null));
                inputData.put("package_name", getContext().getPackageName());
                JSONObject parameters = new JSONObject();
                parameters.put("userExecute", userExecute);
                parameters.put("inputData", inputData);
                JSONObject request = new JSONObject();
                request.put("request", "api");
                request.put("function", "App.getListAppsToInstall");
                request.put("session_id", prefs.getString("sessionId", null));
                request.put("parameters", parameters);
                // Saved before sending so LoginRepeatTask can send this same request again with a
                // new session.
                AppState.lastRequest = request.toString();
                return new JSONObject(ApiClient.sendRequest(request.toString()));
            } catch (Exception e) {
                Log.e("CoinFragment", e.toString());
                // A null result reaches onPostExecute, whose first getString throws; the catch
                // there logs it and the list keeps its old rows.
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            refreshLayout.setRefreshing(false);
            try {
                if (json.getString("status").equals("0")) {
                    coins.clear();
                    coins.addAll(Arrays.asList(new Gson().fromJson(json.getJSONObject("data").getJSONArray("apps").toString(), AppCoin[].class)));
                    adapter.notifyDataSetChanged();
                    // Tab 0 is this install tab; listeners get the new row count.
                    EventBus.getDefault().post(new AppsLoadedEvent(0, coins.size()));
                } else if (json.getString("message").startsWith("SESSION_INVALID:") && AppState.loginRetryAllowed) {
                    // Cleared before the task starts so a second SESSION_INVALID reply meanwhile
                    // starts no other re-login; LoginRepeatTask sets it back when done.
                    AppState.loginRetryAllowed = false;
                    new LoginRepeatTask(getContext()).execute();
                }
            } catch (Exception e) {
                Log.e("CoinFragment", e.toString());
            }
        }
    }
}
