/*
 * Lets the user pick a PayPal amount from a comma-separated settings list, shows its coin cost at
 * the settings' coin rate, and sends an Account.PaypalPayment request with the entered e-mail on a
 * background thread. A status of "0" stores the returned balance in the accountInfo preferences. A
 * SESSION_INVALID reply starts one re-login through LoginRepeatTask while
 * AppState.loginRetryAllowed is still true. In every case where the reply parses, the server's
 * message is shown in a dialog.
 */
package daltabex.com.earnmoney_in2.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import java.util.Locale;

import daltabex.com.getmoneyapp22.R;
import unnamed.ApiClient;
import unnamed.AppSettings;
import unnamed.AppState;
import unnamed.LoginRepeatTask;

/**
 * Redeems coins for a PayPal payment: an amount in USD from the settings, paid at the coin rate
 * to the e-mail given.
 */
public class PaypalActivity extends AppCompatActivity {
    private SharedPreferences prefs;
    private Spinner amountSpinner;
    private EditText emailEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypal);
        prefs = getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
        final AppSettings settings = new AppSettings(this);
        final TextView coinsText = (TextView) findViewById(R.id.tvCoinMinus);
        ((TextView) findViewById(R.id.tvCurrentCoin)).setText(String.format(Locale.US, getString(R.string.your_coin), prefs.getString("balance", null)));
        emailEdit = (EditText) findViewById(R.id.etPaypalEmail);
        amountSpinner = (Spinner) findViewById(R.id.spAmount);
        // Each comma-separated entry becomes one option; entries keep their spaces, which are
        // trimmed where the value is used.
        amountSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, settings.getPaypalPaymentOptions().split(",")));
        amountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cost is the amount times the coin rate: an option " 5" at a rate of 1000
                // shows -5000 Coins. An option that is not an integer throws NumberFormatException
                // here.
                coinsText.setText("-" + Integer.parseInt(amountSpinner.getSelectedItem().toString().trim()) * settings.getCoinRate() + " Coins");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.btRedeem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The e-mail must match Android's EMAIL_ADDRESS pattern before any request is
                // sent; the amount is sent as the trimmed option text.
                if (!Patterns.EMAIL_ADDRESS.matcher(emailEdit.getText().toString()).matches())
                    Toast.makeText(PaypalActivity.this, getString(R.string.paypal_email_invalid), Toast.LENGTH_SHORT).show();
                else
                    new RedeemTask().execute(amountSpinner.getSelectedItem().toString().trim(), emailEdit.getText().toString());
            }
        });
    }

    /**
     * params[0] is the amount text and params[1] the e-mail, in the order execute passes them.
     */
    class RedeemTask extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                JSONObject inputData = new JSONObject();
                inputData.put("amount", params[0]);
                inputData.put("paypal_email", params[1]);
                // country goes in both inputData and userExecute; package_name tells the backend
                // which app sent the request.
                inputData.put("country", prefs.getString("country", null));
                inputData.put("package_name", getPackageName());
                JSONObject userExecute = new JSONObject();
                userExecute.put("user_id", prefs.getString("userId", null));
                userExecute.put("country", prefs.getString("country", null));
                JSONObject parameters = new JSONObject();
                parameters.put("userExecute", userExecute);
                parameters.put("inputData", inputData);
                JSONObject request = new JSONObject();
                request.put("request", "api");
                request.put("function", "Account.PaypalPayment");
                request.put("session_id", prefs.getString("sessionId", null));
                request.put("parameters", parameters);
                AppState.lastRequest = request.toString();
                // A network error or a reply that is not JSON is caught and becomes null.
                return new JSONObject(ApiClient.sendRequest(request.toString()));
            } catch (Exception e) {
                Log.e("PaypalActivity", e.toString());
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                // Only a status of "0" updates the stored balance; commit writes it synchronously
                // on the main thread.
                if (json.getString("status").equals("0"))
                    prefs.edit().putString("balance", json.getJSONObject("account").getString("balance")).commit();
                else if (json.getString("message").startsWith("SESSION_INVALID:") && AppState.loginRetryAllowed) {
                    // The shared flag is cleared before the task starts, so at most one re-login
                    // runs until something sets the flag again.
                    AppState.loginRetryAllowed = false;
                    new LoginRepeatTask(getApplicationContext()).execute();
                }
                // The dialog appears for success and failure alike, showing the server's message.
                new AlertDialog.Builder(PaypalActivity.this).setTitle(getString(R.string.result))
                        .setMessage(json.getString("message")).setPositiveButton("OK", null).show();
            } catch (Exception e) {
                // Reached on a null result or a reply lacking status or message.
                Toast.makeText(PaypalActivity.this, "Error Connect Server!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
