/*
 * Loads the user's pending payments and lists them in the same layout, with the same dialog title
 * and the same adapter used for payment history. When a network is available,
 * LoadPendingPaymentTask sends a User.getPendingPayment request with the user id, country and
 * session id from the "accountInfo" preferences. On status "0" it keeps data.pending_payment in a
 * field, and the post-execute step always builds the list from that field. Unlike the history
 * request, inputData carries no package_name.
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

public class PendingPaymentFragment extends Fragment {
    /**
     * The tag is taken from PaymentHistoryFragment, so this fragment's log lines appear under that
     * class name.
     */
    private final String TAG = PaymentHistoryFragment.class.getSimpleName();
    PaymentHistoryAdapter adapter;
    private ListView listView;
    /**
     * Starts as an empty array, so a failed load still gives the adapter a list to show.
     */
    private JSONArray pendingPayment = new JSONArray();
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payment_history_layout, container, false);
        listView = (ListView) view.findViewById(R.id.lvPayment);
        // Without a network, no dialog or task is started and the list stays empty.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressDialog = ProgressDialog.show(getActivity(), getString(R.string.payment_history), getString(R.string.loading));
            new LoadPendingPaymentTask().execute();
        }
        return view;
    }

    public class LoadPendingPaymentTask extends AsyncTask<Void, Void, JSONArray> {
        @Override
        protected JSONArray doInBackground(Void... params) {
            return fetchPendingPayment(params);
        }

        @Override
        protected void onPostExecute(JSONArray jsonArray) {
            showPendingPayment(jsonArray);
        }

        protected void showPendingPayment(JSONArray jsonArray) {
            try {
                // Built from the pendingPayment field rather than the jsonArray argument, so a
                // failed load shows the array held before.
                adapter = new PaymentHistoryAdapter(getContext(), pendingPayment, getActivity());
                progressDialog.dismiss();
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            super.onPostExecute(jsonArray);
        }

        protected JSONArray fetchPendingPayment(Void... params) {
            JSONObject paramsJSON = new JSONObject();
            JSONObject paramsContent = new JSONObject();
            try {
                JSONObject inputJSON = new JSONObject();
                JSONObject userJSON = new JSONObject();
                SharedPreferences pref = getContext().getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
                userJSON.put("user_id", pref.getString("userId", null));
                userJSON.put("country", pref.getString("country", null));
                inputJSON.put("country", pref.getString("country", null));
                paramsContent.put("userExecute", userJSON);
                paramsContent.put("inputData", inputJSON);
                paramsJSON.put("request", "api");
                paramsJSON.put("function", "User.getPendingPayment");
                paramsJSON.put("session_id", pref.getString("sessionId", null));
                paramsJSON.put("parameters", paramsContent);
                if (AppState.debugEnabled) {
                    Log.d(TAG, "Json: " + paramsJSON);
                }
                long startTime = System.currentTimeMillis();
                String result = ApiClient.sendRequest(paramsJSON.toString());
                JSONObject jsonObject = new JSONObject(result);
                JSONObject eventParam = new JSONObject();
                eventParam.put("action", "getPendingPayment");
                eventParam.put("timeServer", System.currentTimeMillis() - startTime);
                EventTracker.sendEventAsync(getContext(), "getPendingPayment", eventParam);
                // Only status "0" replaces the array. Any other status falls through and returns
                // null.
                if (jsonObject.getString("status").equals("0")) {
                    pendingPayment = jsonObject.getJSONObject("data").getJSONArray("pending_payment");
                    return pendingPayment;
                } else {
                    if (jsonObject.getString("status").equals("1") && jsonObject.getString("message").startsWith("SESSION_INVALID:") && AppState.loginRetryAllowed) {
                        // The flag is cleared before the login screen starts, so only the first
                        // SESSION_INVALID reply opens it.
                        AppState.loginRetryAllowed = false;
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            return null;
        }
    }
}
