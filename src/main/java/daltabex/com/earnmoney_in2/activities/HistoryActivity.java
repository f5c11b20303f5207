/*
 * Shows three history tabs in a ViewPager linked to a TabLayout: payments made, payments pending,
 * and coins from apps. The apps tab builds a User.getAppsHistory request from the saved account
 * fields and sends it through ApiClient on a background thread. It fills its list from the reply's
 * apps_history array only when status is "0". The request text is also kept in
 * AppState.lastRequest.
 */
package daltabex.com.earnmoney_in2.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.json.JSONObject;

import daltabex.com.getmoneyapp22.R;
import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.AppsHistoryAdapter;
import unnamed.PaymentHistoryFragment;
import unnamed.PendingPaymentFragment;

/**
 * The redeem history: payments made, payments pending, and the coins earned from apps.
 */
public class HistoryActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // The fragments are made once and held here, and the adapter hands back these same
        // instances. tabs and titles must keep the same order and length.
        final Fragment[] tabs = {new PaymentHistoryFragment(), new PendingPaymentFragment(), new AppsHistoryFragment()};
        final int[] titles = {R.string.payment_history, R.string.pending_payment, R.string.apps_history};
        ViewPager pager = (ViewPager) findViewById(R.id.history_pager);
        // The arrays are read from inside this anonymous adapter, which is why they are final;
        // position i gives tabs[i] and the title titles[i].
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are resolved from resource ids when asked, so position 1 gives the
                // pending_payment string.
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.history_tabs)).setupWithViewPager(pager);
    }

    /** The coins earned from apps, from the backend's User.getAppsHistory. */
    public static class AppsHistoryFragment extends Fragment {
        /**
         * Set in onCreateView before the task starts, and read in onPostExecute on the main
         * thread.
         */
        private ListView listView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.payment_history_layout, container, false);
            listView = (ListView) view.findViewById(R.id.lvPayment);
            // The request runs off the main thread and onPostExecute fills the list on the main
            // thread. The view is returned at once, so the list stays empty until the reply
            // arrives.
            new AsyncTask<Void, Void, JSONObject>() {
                @Override
                protected JSONObject doInBackground(Void... params) {
                    try {
                        // A missing preference gives null, and JSONObject.put with a null value
                        // removes the key, so the request then lacks that field.
                        SharedPreferences prefs = getContext().getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
                        JSONObject objSend = new JSONObject(), objParam = new JSONObject();
                        JSONObject objUser = new JSONObject();
                        // country is sent twice, in userExecute and in inputData, both from the
                        // same preference.
                        objUser.put("user_id", prefs.getString("userId", null));
                        objUser.put("country", prefs.getString("country", null));
                        JSONObject objInput = new JSONObject();
                        objInput.put("country", prefs.getString("country", null));
                        objParam.put("userExecute", objUser);
                        objParam.put("inputData", objInput);
                        objSend.put("request", "api");
                        objSend.put("function", "User.getAppsHistory");
                        objSend.put("session_id", prefs.getString("sessionId", null));
                        objSend.put("parameters", objParam);
                        // The raw request text goes into shared AppState before sending; each
                        // later request overwrites it.
                        AppState.lastRequest = objSend.toString();
                        // A network failure or a reply that is not JSON is caught below and yields
                        // null.
                        return new JSONObject(ApiClient.sendRequest(objSend.toString()));
                    } catch (Exception e) {
                        Log.e("AppsHistoryFragment", e.toString());
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(JSONObject json) {
                    try {
                        // A null result or a reply without status throws into the catch, so the
                        // list stays empty; any status other than "0" is passed over with no
                        // message.
                        if (json.getString("status").equals("0"))
                            listView.setAdapter(new AppsHistoryAdapter(getContext(), json.getJSONObject("data").getJSONArray("apps_history")));
                    } catch (Exception e) {
                        Log.e("AppsHistoryFragment", e.toString());
                    }
                }
            }.execute();
            return view;
        }
    }
}
