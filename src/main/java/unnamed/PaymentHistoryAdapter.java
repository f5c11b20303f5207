/*
 * Lists payment records from a JSONArray and lets the user report a problem with one. Each row
 * shows type, account and coins, and its report button is disabled when the record's trans_id is
 * already in the "payment_report" preferences. Pressing the button opens a confirmation dialog,
 * then a message dialog. Confirming with a network connection shows a progress dialog and runs
 * ReportTask, which posts the report in the background and shows the outcome on the main thread. A
 * successful report appends the trans_id to the same preference, so rows bound afterwards show it
 * as reported.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import daltabex.com.getmoneyapp22.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHistoryAdapter extends BaseAdapter {
    private Context context;
    private JSONArray payments;
    private Activity activity;

    private final String TAG="PaymentsHistoryAdapter";

    /**
     * Created lazily in getView and reused by showReportDialog, which therefore depends on getView
     * having run first.
     */
    public LayoutInflater inflater;
    private Button reportButton;
    /**
     * Shown when a report starts and dismissed by ReportTask.showResult; it holds only the latest
     * dialog.
     */
    private ProgressDialog progressDialog;

    public PaymentHistoryAdapter(Context c, JSONArray tempArray, Activity activity) {
        this.context = c;
        this.payments = tempArray;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return payments.length();
    }

    @Override
    public Object getItem(int position) {
        try {
            // Returns null rather than throwing for an index outside the array or a non-object
            // element.
            return payments.getJSONObject(position);
        } catch (JSONException e){
            if(AppState.debugEnabled) Log.d(TAG, e.toString());
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.payment_history_row, null);
        }

        TextView tvContent = (TextView) convertView.findViewById(R.id.tvContent);
        TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);
        reportButton = (Button) convertView.findViewById(R.id.btReport);
        // A recycled row starts unreported and without the previous row's listener.
        reportButton.setEnabled(true);
        reportButton.setText(R.string.report);
        reportButton.setOnClickListener(null);

        try {
            JSONObject pay = payments.getJSONObject(position);
            final String transId = pay.getString("trans_id");
            // The type is lower-cased once here, and both the row label and the dialog text
            // compare it with "recharge".
            final String paymentType = pay.getString("payment_type").toLowerCase();
            String date = pay.getString("date");
            String receivedAccount = pay.getString("received_acc");
            String minusCoin = pay.getString("minus_coin");

            tvDate.setText(date);
            // Type "recharge", account A and coins 5 give three lines: "recharge", "Received
            // number: A" and "Coin minus: -5". Any other type uses "Received Account: ".
            String content = paymentType + "\n" + ((paymentType.equals("recharge")) ? "Received number: " : "Received Account: ")+ receivedAccount + "\nCoin minus: -" + minusCoin ;
            tvContent.setText(content);

            // Index 0 is the trans_id and index 1 the type; showReportDialog appends the message
            // as index 2 for sendReport.
            final List<String> reportArgs = new ArrayList<>();
            reportArgs.add(transId);
            reportArgs.add(paymentType);

            SharedPreferences prefs = context.getSharedPreferences("payment_report", Context.MODE_PRIVATE);

            // The preference holds a JSON array string of reported ids. It is parsed anew for each
            // row, and any matching entry disables the button.
            if(prefs.getString("trans_id", null) != null){
                JSONArray transArr = new JSONArray(prefs.getString("trans_id", null));
                for(int i=0; i < transArr.length(); i++){
                        try {
                            if(transArr.getString(i).equals(transId)) {
                                reportButton.setEnabled(false);
                                reportButton.setText("Reported");
                            }
                        } catch (JSONException e){
                            Log.e(TAG, e.toString());
                        }
                }

            }
            // The handlers capture this row's final values, so a click reports the record the row
            // showed when it was bound.
            reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

                    alertDialog.setTitle("Report Error");
                    alertDialog.setMessage((paymentType.equals("recharge"))?context.getString(R.string.report_error_payment):context.getString(R.string.report_error_paypal));
                    alertDialog.setCancelable(false);
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showReportDialog(reportArgs);
                        }
                    });
                    alertDialog.create().show();
                }
            });
        } catch (Exception e){
            // A missing key or malformed array is logged only in debug mode, and the row is
            // returned with its report listener still cleared.
            if(AppState.debugEnabled) Log.d(TAG, e.toString());
        }
        return convertView;
    }

    private void showReportDialog(final List<String> params){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View innerView = inflater.inflate(R.layout.report_payment_layout, null);
        final EditText message = (EditText) innerView.findViewById(R.id.etMessageReport);

        builder.setTitle("Report");

        builder.setView(innerView);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without a network the dialog simply closes, and nothing is sent or shown.
                if(NetworkUtils.isNetworkAvailable(activity)) {
                    progressDialog = ProgressDialog.show(activity, "", "Please wait ...");
                    ReportTask task = new ReportTask();
                    // The message becomes element 2, which sendReport reads; a repeated report
                    // replaces the earlier message.
                    params.subList(2, params.size()).clear();
                    params.add(message.getText().toString());
                    task.execute(params);
                }
            }
        });

        builder.create().show();
    }

    /**
     * Runs sendReport off the main thread and hands its Boolean to showResult on the main thread,
     * where dialogs can be shown.
     */
    public class ReportTask extends AsyncTask<List<String>, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(List<String>... params) {
            return sendReport(params);
        }

        @Override
        protected void onPostExecute(Boolean b) {
            showResult(b);
        }

        protected void showResult(Boolean b) {
            try {
                // The progress dialog is dismissed before the outcome is shown; any failure while
                // showing the dialogs is only logged.
                progressDialog.dismiss();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setTitle("Report Result");
                if(b){
                    alertDialog.setMessage(context.getString(R.string.report_result_success));
                } else {
                    alertDialog.setMessage(context.getString(R.string.report_result_error));
                }
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.create().show();
            } catch (Exception e){
                Log.e(TAG, e.toString());
            }
        }

        /**
         * Only the first list is read: index 0 is the trans_id, 1 the type and 2 the message. The
         * request carries session_id at the top level, plus user id and country from the
         * "accountInfo" preferences. A type other than "recharge" or "paypal_payment" sends the
         * request with no function. It returns true only when the reply's status is the string
         * "0"; a failed request, an unparsable reply or any other status gives false.
         */
        protected Boolean sendReport(List<String>... paramsRecharge) {
            JSONObject reportReq = new JSONObject();
            JSONObject parameters = new JSONObject();

            try {
                JSONObject inputData = new JSONObject();
                JSONObject userExecute = new JSONObject();

                SharedPreferences infoPrefs = context.getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
                userExecute.put("user_id", infoPrefs.getString("userId", null));
                userExecute.put("country", infoPrefs.getString("country", null));

                parameters.put("userExecute", userExecute);

                inputData.put("country", infoPrefs.getString("country", null));
                inputData.put("trans_id", paramsRecharge[0].get(0));
                inputData.put("message", paramsRecharge[0].get(2));

                parameters.put("inputData", inputData);

                reportReq.put("request", "api");
                reportReq.put("session_id", infoPrefs.getString("sessionId", null));
                if(paramsRecharge[0].get(1).toLowerCase().equals("recharge"))
                    reportReq.put("function", "User.reportErrorRecharge");
                else if(paramsRecharge[0].get(1).toLowerCase().equals("paypal_payment"))
                    reportReq.put("function", "User.reportErrorPaypalPayment");
                reportReq.put("parameters", parameters);

                // Round-trip time of ApiClient.sendRequest in milliseconds, sent with the tracking event.
                long actionTimeServer = System.currentTimeMillis();
                JSONObject respJSON = new JSONObject(ApiClient.sendRequest(reportReq.toString()));

                JSONObject extraData = new JSONObject();

                extraData.put("action", "Recharge");
                extraData.put("timeServer", System.currentTimeMillis()-actionTimeServer);

                // The tracking event is sent whatever the reply status, once the reply has parsed
                // as JSON.
                EventTracker.sendEventAsync(context, "report error payment", extraData);

                if (respJSON.getString("status").equals("0")) {
                    SharedPreferences reportPrefs = context.getSharedPreferences("payment_report", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = reportPrefs.edit();
                    // The first success creates the array; later ones parse it and append, with no
                    // check for duplicates.
                    if(reportPrefs.getString("trans_id", null) == null){
                        JSONArray transIdsArr = new JSONArray();
                        transIdsArr.put(paramsRecharge[0].get(0));
                        editor.putString("trans_id", transIdsArr.toString());
                    } else {
                        JSONArray transIdsArr = new JSONArray(reportPrefs.getString("trans_id", null));
                        transIdsArr.put(paramsRecharge[0].get(0));
                        editor.putString("trans_id", transIdsArr.toString());
                    }
                    // commit writes synchronously; this method runs on ReportTask's background
                    // thread.
                    editor.commit();
                    return true;
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            return false;
        }
    }
}
