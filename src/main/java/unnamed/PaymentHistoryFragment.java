/*
 * Loads the user's payment history from the server and lists it. When a network is available,
 * onCreateView shows a progress dialog and starts LoadPaymentHistoryTask. In the background, the
 * task sends a User.getPaymentHistory request with the user id, country and session id from the
 * "accountInfo" preferences. On status "0" it keeps the data.payment_history array in a fragment
 * field. The post-execute step builds the adapter from that field, not from the value passed in,
 * so a failed load shows the array held before. A SESSION_INVALID reply opens the login screen
 * while AppState.loginRetryAllowed is still set.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import daltabex.com.earnmoney_in2.activities.LoginActivity;
import daltabex.com.getmoneyapp22.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentHistoryFragment extends Fragment {
    private final String TAG = PaymentHistoryFragment.class.getSimpleName();
    PaymentHistoryAdapter adapter;
    private ListView listView;
    /**
     * Starts as an empty array, so the adapter can still be built when the load fails.
     */
    private JSONArray paymentHistory = new JSONArray();
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payment_history_layout, container, false);
        listView = (ListView) view.findViewById(R.id.lvPayment);
        // Without a network, neither the dialog nor the task starts, and the list is left with no
        // adapter.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressDialog = ProgressDialog.show(getActivity(),
                    getString(R.string.payment_history),
                    getString(R.string.loading));
            new LoadPaymentHistoryTask().execute();
        }
        return view;
    }

    public class LoadPaymentHistoryTask extends AsyncTask<Void, Void, JSONArray> {
        @Override
        protected JSONArray doInBackground(Void... params) {
            return fetchPaymentHistory(params);
        }

        @Override
        protected void onPostExecute(JSONArray jsonArray) {
            showPaymentHistory(jsonArray);
        }

        protected void showPaymentHistory(JSONArray jsonArray) {
            try {
                // Reads the paymentHistory field, which doInBackground replaced on success. The
                // jsonArray argument is not used to build the list.
                adapter = new PaymentHistoryAdapter(getContext(), paymentHistory, getActivity());
                // progressDialog is always set here, because onCreateView creates it right before
                // starting the task.
                progressDialog.dismiss();
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            super.onPostExecute(jsonArray);
        }

        protected JSONArray fetchPaymentHistory(Void... params) {
            JSONObject paramsJSON = new JSONObject();
            JSONObject paramsContent = new JSONObject();
            try {
                JSONObject inputJSON = new JSONObject();
                inputJSON.put("package_name", getContext().getPackageName());

                JSONObject userJSON = new JSONObject();
                SharedPreferences pref = getContext().getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
                userJSON.put("user_id", pref.getString("userId", null));
                userJSON.put("country", pref.getString("country", null));
                inputJSON.put("country", pref.getString("country", null));
                paramsContent.put("userExecute", userJSON);
                paramsContent.put("inputData", inputJSON);

                paramsJSON.put("request", "api");
                paramsJSON.put("function", "User.getPaymentHistory");
                paramsJSON.put("session_id", pref.getString("sessionId", null));
                paramsJSON.put("parameters", paramsContent);
                if (AppState.debugEnabled) {
                    Log.d(TAG, "Json: " + paramsJSON);
                }

                long startTime = System.currentTimeMillis();
                String result = ApiClient.sendRequest(paramsJSON.toString());
                JSONObject jsonObject = new JSONObject(result);

                JSONObject eventParam = new JSONObject();
                eventParam.put("action", "getPaymentHistory");
                // timeServer is the request's round trip in milliseconds, measured from startTime.
                eventParam.put("timeServer", System.currentTimeMillis() - startTime);
                EventTracker.sendEventAsync(getContext(), "getPaymentHistory", eventParam);
                if (jsonObject.getString("status").equals("0")) {
                    paymentHistory = jsonObject.getJSONObject("data").getJSONArray("payment_history");
                    return paymentHistory;
                } else if (jsonObject.getString("status").equals("1") && jsonObject.getString("message").startsWith("SESSION_INVALID:") && AppState.loginRetryAllowed) {
                    // The flag is cleared before the login screen opens, so later SESSION_INVALID
                    // replies do not open it again. FLAG_ACTIVITY_NEW_TASK is set on the intent,
                    // and the start happens from the background thread.
                    AppState.loginRetryAllowed = false;
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            // Reached on any status other than "0" and on any exception, including a reply that is
            // not JSON.
            return null;
        }
    }
}
