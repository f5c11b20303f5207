/*
 * Lets the user spend their coin balance on a phone recharge. Three spinners pick the subscription
 * type, operator and amount, a text field takes the number, and a button checks these and shows a
 * confirmation dialog. Each spinner starts with only "Choose..." and loads its real list when
 * touched, and picking a type resets the operator spinner, so choices go top to bottom. Confirming
 * builds an "Account.Recharge" JSON request that RechargeTask sends off the main thread. Its
 * result updates the balance in the "accountInfo" preferences and is shown in a dialog; the
 * progressDialog field is opened by the confirm handler and closed by RechargeTask.
 */
package daltabex.com.earnmoney_in2.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.Locale;

import daltabex.com.getmoneyapp22.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppSettings;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.EventTracker;
import unnamed.LoginRepeatTask;
import unnamed.NetworkUtils;
import unnamed.StringSpinnerAdapter;

public class PhoneRechargeActivity extends AppCompatActivity{
    private final String TAG = "PhoneRechargeActivity";
    private Spinner subscriptionTypeSpinner;
    private Spinner networkSpinner;
    private Spinner packageSpinner;
    private EditText phoneEdit;
    private TextView rateCoinText;
    private TextView currentCoinText;
    private Button rechargeButton;
    private TextView coinMinusText;
    /**
     * Amount labels such as "50 Rs" built in onCreate; wherever they are used, the text before the
     * first space is parsed back as the amount in rupees.
     */
    private String[] packageOptions;
    private AppSettings settings;
    private SharedPreferences prefs;
    private ProgressDialog progressDialog;
    /**
     * Kept as a field because the type listener and the operator touch listener both replace it.
     */
    StringSpinnerAdapter networkAdapter;
    /**
     * Placeholder list; every "Choose..." comparison in this class depends on this exact text, so
     * changing it means changing those checks too.
     */
    private String[] defaultChoices = {"Choose..."};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new AppSettings(this);
        setContentView(R.layout.phone_recharge_layout);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        if(Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        if (myToolbar != null) {
            setSupportActionBar(myToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    onBackPressed();
                }
            });
        }
        final Resources res = getResources();
        prefs = getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
        subscriptionTypeSpinner = (Spinner)findViewById(R.id.subscriptionType);
        networkSpinner = (Spinner) findViewById(R.id.network);
        packageSpinner = (Spinner) findViewById(R.id.rechargePackage);
        phoneEdit = (EditText)findViewById(R.id.phoneNumber);
        rechargeButton = (Button) findViewById(R.id.btRecharge);
        rateCoinText = (TextView)findViewById(R.id.rateCoinRs);
        rateCoinText.setText(String.format(res.getString(R.string.rate_coin_rs), AppUtils.formatCoinRate(settings.getCoinRate())));
        currentCoinText = (TextView) findViewById(R.id.tvCurrentCoin);
        // The balance is stored as a string in the preferences and is shown without reformatting.
        currentCoinText.setText(String.format(Locale.US, getString(R.string.your_coin), prefs.getString("balance", null)));
        coinMinusText = (TextView) findViewById(R.id.tvCoinMinus);
        try{
            // The "isRechargeFist" flag picks the comma-separated source: false reads
            // getRechargeOptions, true reads getFirstRechargeOptions. showResult sets the flag to
            // true after a successful recharge, so the list switches from then on. For example,
            // "10,50" becomes {"10 Rs", "50 Rs"}.
            if(!prefs.getBoolean("isRechargeFist", false)){
                String s[] = settings.getRechargeOptions().split(",");
                packageOptions = new String[s.length];
                int count = 0;
                for(String m : s){
                    packageOptions[count++] = m + " Rs";
                }
            }else{
                String s[] = settings.getFirstRechargeOptions().split(",");
                packageOptions = new String[s.length];
                int count = 0;
                for(String m : s){
                    packageOptions[count++] = m + " Rs";
                }
            }
        }catch (Exception ex){
            // A failure while reading or splitting the option list is only logged.
            Log.e(TAG, ex.toString());
        }
        StringSpinnerAdapter subscriptionTypeAdapter = new StringSpinnerAdapter(this, defaultChoices);
        subscriptionTypeSpinner.setAdapter(subscriptionTypeAdapter);
        // Swaps in the full type list on each touch; returning false lets the spinner still handle
        // the touch and open its dropdown.
        subscriptionTypeSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                StringSpinnerAdapter typeAdapter = new StringSpinnerAdapter(getApplicationContext(), res.getStringArray(R.array.array_subscription_type));
                subscriptionTypeSpinner.setAdapter(typeAdapter);
                return false;
            }
        });
        // Any selection, the placeholder included, puts the operator spinner back to "Choose...",
        // so an operator picked for one type cannot be sent with another.
        subscriptionTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                networkAdapter = new StringSpinnerAdapter(getApplicationContext(), defaultChoices);
                networkSpinner.setAdapter(networkAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if(AppState.debugEnabled){
                    Log.d(TAG, "onNothingSelected: ");
                }
                networkAdapter = new StringSpinnerAdapter(getApplicationContext(), defaultChoices);
                networkSpinner.setAdapter(networkAdapter);
            }
        });
        networkSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Compares the chosen type against the display strings "PostPaid" and "Prepaid",
                // so those entries of the type array must keep this exact spelling; any other
                // value leaves only the placeholder.
                if(subscriptionTypeSpinner.getSelectedItem().toString().equals("PostPaid")){
                    networkAdapter = new StringSpinnerAdapter(getApplicationContext(), res.getStringArray(R.array.array_postpaid_operator));
                    networkSpinner.setAdapter(networkAdapter);
                }else if(subscriptionTypeSpinner.getSelectedItem().toString().equals("Prepaid")){
                    networkAdapter = new StringSpinnerAdapter(getApplicationContext(), res.getStringArray(R.array.array_prepaid_operator));
                    networkSpinner.setAdapter(networkAdapter);
                }else{
                    networkAdapter = new StringSpinnerAdapter(getApplicationContext(), defaultChoices);
                    networkSpinner.setAdapter(networkAdapter);
                }

                return false;
            }
        });

        StringSpinnerAdapter packageAdapter = new StringSpinnerAdapter(this, defaultChoices);
        packageSpinner.setAdapter(packageAdapter);
        packageSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Uses the labels built in onCreate, so the list reflects the "isRechargeFist"
                // flag as it stood when the screen opened.
                StringSpinnerAdapter packageAdapter = new StringSpinnerAdapter(getApplicationContext(), packageOptions);
                packageSpinner.setAdapter(packageAdapter);
                return false;
            }
        });
        packageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(AppState.debugEnabled){
                    Log.d(TAG, "onItemSelected: " + position + ":" + id);
                }
                // When the placeholder is selected, the previous deduction text is left as it was.
                if(!packageSpinner.getSelectedItem().toString().equals("Choose...")){
                    // Example: "50 Rs" gives 50; at a coin rate of 100 that is 5000 coins, shown
                    // as "-5,000 Coins".
                    int selectAmount = Integer.valueOf(packageSpinner.getSelectedItem().toString().split(" ")[0]);
                    int selectCoin = selectAmount * settings.getCoinRate();
                    DecimalFormat formatter = new DecimalFormat("#,###,###");
                    String yourFormattedString = formatter.format(selectCoin);
                    coinMinusText.setText("-" + yourFormattedString + " Coins");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order (type, operator, amount, balance, phone number), and the
                // first one that fails shows its toast and stops.
                if (subscriptionTypeSpinner.getSelectedItem().toString().equals("Choose..."))
                    Toast.makeText(getApplicationContext(), "Type incorrect formats!", Toast.LENGTH_SHORT).show();
                else if (networkSpinner.getSelectedItem().toString().equals("Choose..."))
                    Toast.makeText(getApplicationContext(), "Operator Name incorrect formats!", Toast.LENGTH_SHORT).show();
                else if (packageSpinner.getSelectedItem().toString().equals("Choose..."))
                    Toast.makeText(getApplicationContext(), "You not choose Recharge Amount!", Toast.LENGTH_SHORT).show();
                else if (Integer.valueOf(packageSpinner.getSelectedItem().toString().split(" ")[0]) > (Integer.valueOf(prefs.getString("balance", null)) / settings.getCoinRate())) {
                    // Reached when the amount is above the balance divided by the coin rate, using
                    // integer division. A balance of "12050" at rate 100 allows up to 120, so "150
                    // Rs" is refused here and "100 Rs" passes.
                    Toast.makeText(getApplicationContext(), "coin not enough!", Toast.LENGTH_SHORT).show();
                }
                else if (!isValidPhone(phoneEdit.getText().toString()))
                    Toast.makeText(getApplicationContext(), "Phone Number incorrect formats!", Toast.LENGTH_SHORT).show();
                else{

                    try {
                        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(PhoneRechargeActivity.this);

                        confirmDialog.setTitle("Recharge Confirm");
                        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View confirmView = inflater.inflate(R.layout.confirm_recharge_layout, null);
                        TextView tvType, tvNetwork, tvPackage, tvPhoneNumber;
                        tvType = (TextView)confirmView.findViewById(R.id.tvType);
                        tvNetwork = (TextView)confirmView.findViewById(R.id.tvNetwork);
                        tvPackage = (TextView)confirmView.findViewById(R.id.tvPackage);
                        tvPhoneNumber = (TextView)confirmView.findViewById(R.id.tvPhone);
                        tvType.setText(subscriptionTypeSpinner.getSelectedItem().toString());
                        tvNetwork.setText(networkSpinner.getSelectedItem().toString());
                        tvPhoneNumber.setText(phoneEdit.getText().toString());
                        tvPackage.setText(packageSpinner.getSelectedItem().toString());
                        confirmDialog.setView(confirmView);
                        // Not cancelable, so only the Ok or Cancel button closes it.
                        confirmDialog.setCancelable(false);
                        confirmDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // With no network, nothing is sent and no message is shown; the
                                // dialog just closes.
                                if(NetworkUtils.isNetworkAvailable(PhoneRechargeActivity.this)){
                                    // Kept in the field so RechargeTask.showResult can dismiss it.
                                    progressDialog = ProgressDialog.show(PhoneRechargeActivity.this, "", "Please wait ...");
                                    JSONObject jsonRequest = new JSONObject();
                                    JSONObject params = new JSONObject();
                                    try{
                                        JSONObject inputData = new JSONObject();
                                        inputData.put("recharge_type", subscriptionTypeSpinner.getSelectedItem().toString());
                                        // Position 0 of the type spinner selects the prepaid code
                                        // array and any other position the postpaid one. The
                                        // operator spinner's position indexes into that array, so
                                        // each code array must list codes in the same order as its
                                        // operator name array. Position 0 of the type array must
                                        // also be the "Prepaid" entry, so that this agrees with
                                        // the string check in the operator touch listener.
                                        inputData.put("operator", (subscriptionTypeSpinner.getSelectedItemPosition() == 0) ?
                                                    res.getStringArray(R.array.array_prepaid_code)[networkSpinner.getSelectedItemPosition()] :
                                                    res.getStringArray(R.array.array_postpaid_code)[networkSpinner.getSelectedItemPosition()]);
                                        inputData.put("subscriber_number", phoneEdit.getText().toString());
                                        // Sent as a string, e.g. "50" for "50 Rs".
                                        inputData.put("amount", packageSpinner.getSelectedItem().toString().split(" ")[0]);
                                        inputData.put("package_name", getBaseContext().getPackageName());
                                        JSONObject userExecute = new JSONObject();
                                        // The country goes into both inputData and userExecute.
                                        inputData.put("country", prefs.getString("country", null));
                                        userExecute.put("user_id", prefs.getString("userId", null));
                                        userExecute.put("country", prefs.getString("country", null));
                                        params.put("userExecute", userExecute);
                                        params.put("inputData", inputData);
                                        jsonRequest.put("request", "api");
                                        jsonRequest.put("function", "Account.Recharge");
                                        jsonRequest.put("session_id", prefs.getString("sessionId", null));
                                        jsonRequest.put("parameters", params);
                                        AppState.lastRequest = jsonRequest.toString();

                                        if(AppState.debugEnabled){
                                            // Session id is left out of the log
                                            Log.d(TAG, "Json: " + params);
                                        }
                                        // The response comes back to showResult on the UI thread.
                                        new RechargeTask().execute(jsonRequest.toString());

                                    }catch (Exception ex)
                                    {
                                        Log.e(TAG, ex.toString());
                                    }
                                }

                                // Runs whether or not a request was sent.
                                dialog.dismiss();
                            }
                        });

                        confirmDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Do nothing
                            }
                        });

                        AlertDialog alert = confirmDialog.create();

                        alert.show();
                    }catch (Exception ex){
                        Log.e(TAG, ex.toString());
                    }
                }
            }
        });
    }
    private boolean isValidPhone(String phone){
        // matches() requires the whole text to match Patterns.PHONE, so extra text around a valid
        // number makes this false.
        return Patterns.PHONE.matcher(phone).matches();
    }
    /**
     * Takes one serialized request and returns the parsed response, or null when sending or
     * parsing fails.
     */
    public class RechargeTask extends AsyncTask<String, String, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            return requestRecharge(params);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            showResult(result);
        }
        protected void showResult(JSONObject rechargeResult)
        {
            // Dismissed first so the progress dialog closes on every outcome, including a null
            // result and the login-retry return.
            progressDialog.dismiss();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(PhoneRechargeActivity.this);
            alertDialog.setTitle(getString(R.string.result));

            try{
                if(rechargeResult == null){
                    alertDialog.setMessage("Error Recharge: Disconnect to server!");
                }else if(rechargeResult.getString("status").equals("0")){
                    SharedPreferences.Editor editor = prefs.edit();
                    if(!prefs.getBoolean("isRechargeFist", false)){
                        editor.putBoolean("isRechargeFist", true);
                    }
                    // The new balance is taken from the response's account object; commit() writes
                    // it before the dialog shows it.
                    editor.putString("balance", rechargeResult.getJSONObject("account").getString("balance"));
                    editor.commit();
                    alertDialog.setMessage(String.format(getString(R.string.result_recharge_success),
                            phoneEdit.getText(),
                            packageSpinner.getSelectedItem().toString(),
                            rechargeResult.getJSONObject("account").getString("balance")));
                }else if(rechargeResult.getString("status").equals("1")&& rechargeResult.getString("message").startsWith("SESSION_INVALID:")){
                    // Retries login only while AppState.loginRetryAllowed is true. Clearing it
                    // first means a later invalid-session result handled here shows login_repeat
                    // instead. On retry, return skips the result dialog, and the recharge is not
                    // resent from here.
                    if (AppState.loginRetryAllowed) {
                        AppState.loginRetryAllowed = false;
                        new LoginRepeatTask(getApplicationContext()).execute();
                        return;
                    }
                    alertDialog.setMessage(getString(R.string.login_repeat));

                } else{
                    alertDialog.setMessage("Error Recharge: " + rechargeResult.getString("message"));
                }
            }catch(JSONException ex){
                Log.e(TAG, ex.toString());
                // A malformed response gets the same message as no response at all.
                alertDialog.setMessage("Error Recharge: Disconnect to server!");
            }
            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alert = alertDialog.create();

            alert.show();
            super.onPostExecute(rechargeResult);
        }
        protected JSONObject requestRecharge(String...params){
            try{
                // Sets AppState.lastRequest again, to the same string the confirm handler stored.
                AppState.lastRequest = params[0];
                long ts = System.currentTimeMillis();
                String response = ApiClient.sendRequest(params[0]);
                JSONObject tracking = new JSONObject();
                tracking.put("action", "Recharge");
                // Milliseconds spent in ApiClient.sendRequest only. The event is sent before parsing, so
                // it is recorded even when parsing fails.
                tracking.put("timeServer", System.currentTimeMillis() - ts);
                EventTracker.sendEventAsync(PhoneRechargeActivity.this, "Recharge", tracking);
                // Any exception from sending, tracking or parsing drops to the catch, and the
                // method returns null.
                return new JSONObject(response);
            } catch (Exception ex){
                Log.e(TAG, ex.toString());
            }
            return null;
        }
    }
}
