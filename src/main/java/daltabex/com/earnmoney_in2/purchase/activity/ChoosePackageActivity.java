/*
 * Lets the user pick a refill package for a phone number, using the lookup result and number
 * passed in the starting Intent. When the lookup named an operator, its packages are shown at
 * once; otherwise the user picks an alternative operator from a spinner, which sends a new lookup
 * through LookNumberTask and rebuilds the package grid from the response. Both paths keep only
 * packages whose converted price reaches the minimum amount from AppSettings. The purchase button
 * builds a payment request from the selected package and the current operatorSlug and sends it
 * through PaymentTask. The payment result is shown in a dialog, and the stored balance is updated
 * on success.
 */
package daltabex.com.earnmoney_in2.purchase.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import daltabex.com.earnmoney_in2.purchase.model.AltOperator;
import daltabex.com.earnmoney_in2.purchase.model.InputModel;
import daltabex.com.earnmoney_in2.purchase.model.LookNumber;
import daltabex.com.earnmoney_in2.purchase.model.LookNumberResponse;
import daltabex.com.earnmoney_in2.purchase.model.Package;
import daltabex.com.earnmoney_in2.purchase.model.PurchasePaymentResponse;
import daltabex.com.getmoneyapp22.R;

import unnamed.Analytics;
import unnamed.PackageAdapter;
import unnamed.CountryFlagAdapter;
import unnamed.ApiRepository;
import unnamed.AppSettings;
import unnamed.AppState;
import unnamed.LoginRepeatTask;

public class ChoosePackageActivity extends AppCompatActivity{
    /**
     * operatorSlug is the operator sent with the payment request; it is set from the detected
     * operator in initViews or from the alternative picked in the spinner.
     */
    String phoneNumber, operatorName, operatorSlug;
    /**
     * Index of the last spinner position that triggered a lookup, or -1 when none has, so
     * reselecting the same operator sends no new request.
     */
    int selectedPosition;
    private Spinner operatorSpinner;
    GridLayoutManager packageGridLayout;
    RecyclerView packageList;
    TextView refillNumberText, operatorText, changeOperatorButton;
    ImageView operatorFlag;
    RelativeLayout operatorLayout, packageListLayout;
    LinearLayout operatorChooser;
    LookNumber lookNumber;
    PackageAdapter packageAdapter;
    Button purchaseButton;
    CheckBox confirmCheckBox;
    /**
     * The "accountInfo" preferences supply sessionId, userId and email for each request and
     * receive the updated balance after a successful payment.
     */
    private SharedPreferences prefs;
    boolean busy = false;
    CountryFlagAdapter operatorAdapter;
    private AppSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_package);

        prefs = this.getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
        settings = new AppSettings(this);

        operatorSlug = "";
        operatorName = "";
        phoneNumber = "";
        selectedPosition = -1;

        // The lookup result must be parsed before initViews, which reads it to choose between the
        // operator view and the operator chooser.
        lookNumber = new Gson().fromJson(getIntent().getStringExtra("lookNumber"), LookNumber.class);
        phoneNumber = getIntent().getStringExtra("number");

        initViews();
        setListeners();
    }

    public void initViews() {
        purchaseButton = (Button) findViewById(R.id.btnPurchase);
        confirmCheckBox = (CheckBox) findViewById(R.id.confirmPurchase);
        refillNumberText = (TextView) findViewById(R.id.txt_refill_for_number);
        operatorText = (TextView) findViewById(R.id.txt_refill_operator);
        changeOperatorButton = (TextView) findViewById(R.id.btnChangeOperator);
        operatorFlag = (ImageView) findViewById(R.id.img_flag_operator);
        operatorLayout = (RelativeLayout) findViewById(R.id.layout_operator);
        operatorChooser = (LinearLayout) findViewById(R.id.layout_choose_operator);
        packageListLayout = (RelativeLayout) findViewById(R.id.layout_listPackage);
        operatorSpinner = (Spinner) findViewById(R.id.spinnerOperator);

        packageGridLayout = new GridLayoutManager(ChoosePackageActivity.this, 3);
        packageList = (RecyclerView) findViewById(R.id.listViewPackage);
        packageList.setLayoutManager(packageGridLayout);


        // With no detected operator, only the chooser and the empty package area are shown; the
        // package adapter stays unset until a spinner selection returns a lookup response.
        if (lookNumber.getOperator() == null) {
            operatorChooser.setVisibility(View.VISIBLE);
            operatorLayout.setVisibility(View.GONE);
            packageListLayout.setVisibility(View.VISIBLE);
            operatorAdapter = new CountryFlagAdapter(ChoosePackageActivity.this, lookNumber.getAltOperator());
            operatorSpinner.setAdapter(operatorAdapter);
        } else {
            // Keep the detected operator's slug so a purchase made without changing operator is
            // sent for it.
            operatorSlug = lookNumber.getOperator().getSlug();
            refillNumberText.setText("Refill +" + lookNumber.getOperator().getNumber());
            operatorText.setText(lookNumber.getOperator().getName());
            Picasso.with(ChoosePackageActivity.this).load(lookNumber.getOperator().getLogoImage()).into(operatorFlag);
            List<Package> newList = new ArrayList<>();
            // Packages are filtered by their converted price, truncated to an int. With a satoshi
            // price of 250000 and an exchange rate of 4000: 250000 / 1E08 = 0.0025, and 0.0025 *
            // 4000 = 10.0, giving 10. The package is kept only if 10 is at least the minimum
            // amount. A result of 9.99 truncates to 9.
            for (Package item : lookNumber.getOperator().getPackages()) {
                final double usdRate = item.getSatoshiPrice() / 1E08;
                double price = usdRate * settings.getExchangeRate();
                int newPrice = (int) price;
                if (newPrice >= settings.getMinimumAmount()) {
                    newList.add(item);
                }
            }
            // The operator is non-null in this branch, so the ternary always passes the detected
            // operator's name.
            packageAdapter = new PackageAdapter(ChoosePackageActivity.this,
                    newList,
                    lookNumber.getOperator().getCurrency(),
                    confirmCheckBox, phoneNumber, lookNumber.getOperator() != null ? lookNumber.getOperator().getName() : operatorName);
            packageList.setAdapter(packageAdapter);
        }
    }


    public void setListeners() {
        operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // selectedPosition starts at -1, so the first position the spinner reports,
                // including 0, sends a lookup. Later repeats of the same position are ignored.
                if (selectedPosition != position) {
                    // Set the slug before the request returns, so a purchase made while the lookup
                    // is pending already uses the newly chosen operator.
                    operatorSlug = lookNumber.getAltOperator().get(position).getSlug();
                    // The request wraps the number and the chosen operator slug with the stored
                    // session and user ids. It is serialised with Gson and sent off the UI thread
                    // by LookNumberTask.
                    InputModel input = new InputModel();
                    input.setRequest("api");
                    input.setSession_id(prefs.getString("sessionId", null));
                    input.setFunction("Purchase.LookNumber");
                    InputModel.InputData inputData = new InputModel.InputData();
                    inputData.setNumber(phoneNumber);
                    inputData.setOperatorSlug(lookNumber.getAltOperator().get(position).getSlug());
                    InputModel.UserExecute userExecute = new InputModel.UserExecute();
                    userExecute.setUser_id(prefs.getString("userId", null));
                    InputModel.Parameters parameters = new InputModel.Parameters();
                    parameters.setInputData(inputData);
                    parameters.setUserExecute(userExecute);
                    input.setParameters(parameters);
                    String request = new Gson().toJson(input);
                    new LookNumberTask(ChoosePackageActivity.this, request).execute();
                    operatorName = lookNumber.getAltOperator().get(position).getName();
                    selectedPosition = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Switches to the chooser and adds the detected operator to the alternatives, so the user
        // can pick it again.
        changeOperatorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operatorChooser.setVisibility(View.VISIBLE);
                operatorLayout.setVisibility(View.GONE);
                packageListLayout.setVisibility(View.VISIBLE);

                AltOperator temp = new AltOperator();
                if (lookNumber.getOperator() != null) {
                    temp.setName(lookNumber.getOperator().getName());
                    temp.setSlug(lookNumber.getOperator().getSlug());
                    temp.setLogoImage(lookNumber.getOperator().getLogoImage());
                    // The duplicate check relies on AltOperator's equality. The list is re-sorted
                    // by name, ignoring case, only after an insert.
                    if(!lookNumber.getAltOperator().contains(temp)) {
                        lookNumber.getAltOperator().add(temp);
                        Collections.sort(lookNumber.getAltOperator(), new Comparator<AltOperator>() {
                            @Override
                            public int compare(AltOperator altOperator, AltOperator t1) {
                                return altOperator.getName().compareToIgnoreCase(t1.getName());
                            }
                        });

                    }

                }
                // A new adapter is built each time so the spinner reflects any operator just added
                // to the list.
                operatorAdapter = new CountryFlagAdapter(ChoosePackageActivity.this, lookNumber.getAltOperator());
                operatorSpinner.setAdapter(operatorAdapter);
                // Restores the spinner to the previously chosen position, if any. That position
                // equals selectedPosition, so it does not trigger another lookup.
                if (selectedPosition != -1)
                    operatorSpinner.setSelection(selectedPosition);
            }
        });

        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // packageAdapter is null when no operator has been looked up yet. The
                    // resulting exception is caught below, so the click then does nothing visible.
                    Package selectedPackage = packageAdapter.getSelected();
                    if (selectedPackage != null) {
                        // A payment is sent only when a package is selected and the confirm box is
                        // ticked; otherwise a toast names the missing step.
                        if (confirmCheckBox.isChecked()) {// confirmed
                            InputModel input = new InputModel();
                            input.setRequest("api");
                            input.setSession_id(prefs.getString("sessionId", null));
                            input.setFunction("Purchase.Payment");
                            InputModel.InputData inputData = new InputModel.InputData();
                            inputData.setNumber(phoneNumber);
                            // The country code comes from the original lookup passed in the
                            // Intent, even after the operator has been changed.
                            inputData.setCountry(lookNumber.getCountry().getAlpha2());
                            inputData.setOperatorSlug(operatorSlug);
                            inputData.setValuePackage(selectedPackage.getValue());
                            // Amount is the satoshi price times the exchange rate, divided by 1E08
                            // and truncated. For 250000 satoshi at a rate of 4000 this gives "10",
                            // and btcPrice below gives "0.0025".
                            inputData.setAmount(String.valueOf((int) ((selectedPackage.getSatoshiPrice() * settings.getExchangeRate()) / 1E08)));
                            inputData.setBtcPrice(String.valueOf(selectedPackage.getSatoshiPrice() / 1E08));
                            inputData.setEmail(prefs.getString("email", ""));
                            InputModel.UserExecute userExecute = new InputModel.UserExecute();
                            userExecute.setUser_id(prefs.getString("userId", null));
                            InputModel.Parameters parameters = new InputModel.Parameters();
                            parameters.setInputData(inputData);
                            parameters.setUserExecute(userExecute);
                            input.setParameters(parameters);
                            String request = new Gson().toJson(input);
                            new PaymentTask(ChoosePackageActivity.this, request).execute();
                        } else {
                            Toast.makeText(getBaseContext(), getString(R.string.not_confirmed), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getBaseContext(), getString(R.string.not_choose_package), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs an operator lookup for the chosen alternative operator. A progress dialog stays up from
     * onPreExecute until the response has been handled on the UI thread.
     */
    public class LookNumberTask extends AsyncTask<Void, Void, LookNumberResponse> {
        ProgressDialog progressDialog;
        String requestJson;
        Context context;

        public LookNumberTask(Context context, String requestJson) {
            this.context = context;
            this.requestJson = requestJson;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        protected LookNumberResponse doInBackground(Void... voids) {
            return sendLookNumber();
        }

        @Override
        protected void onPostExecute(LookNumberResponse lookNumberResponse) {
            handleLookNumberResponse(lookNumberResponse);
        }

        /**
         * Runs on the background thread; a null result is treated as a failed lookup.
         */
        protected LookNumberResponse sendLookNumber() {
            ApiRepository apiRepository = new ApiRepository();
            return apiRepository.lookupNumber(requestJson);
        }

        /**
         * On success, rebuilds the package grid with the same minimum-amount filter used in
         * initViews, and updates the refill label, operator name and logo from the response
         * operator.
         */
        protected void handleLookNumberResponse(LookNumberResponse response) {
            try {
                if (response != null) {
                    operatorChooser.setVisibility(View.VISIBLE);
                    operatorLayout.setVisibility(View.GONE);
                    packageListLayout.setVisibility(View.VISIBLE);
                    List<Package> newList = new ArrayList<>();
                    for (Package item : response.getData().getOperator().getPackages()) {
                        final double usdRate = item.getSatoshiPrice() / 1E08;
                        double price = usdRate * settings.getExchangeRate();
                        int newPrice = (int) price;
                        if (newPrice >= settings.getMinimumAmount()) {
                            newList.add(item);
                        }
                    }
                    packageAdapter = new PackageAdapter(ChoosePackageActivity.this,
                            newList,
                            response.getData().getOperator().getCurrency(),
                            confirmCheckBox, phoneNumber, response.getData().getOperator().getName());
                    packageList.setAdapter(packageAdapter);
                    refillNumberText.setText("Refill +" + response.getData().getOperator().getNumber());
                    operatorText.setText(response.getData().getOperator().getName());
                    Picasso.with(getBaseContext()).load(response.getData().getOperator().getLogoImage()).into(operatorFlag);
                } else {
                    // A null response shows the number_valid message, and the package list keeps
                    // whatever it last held.
                    Toast.makeText(ChoosePackageActivity.this, getString(R.string.number_valid), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.getMessage();
            }
            // The dialog is dismissed after the try block, so it closes even if reading the
            // response throws.
            progressDialog.dismiss();
        }
    }


    /**
     * Sends the payment request and reports its outcome. The status "0" means success. The status
     * "1" with a SESSION_INVALID: message starts a re-login. Any other case shows the server
     * message.
     */
    public class PaymentTask extends AsyncTask<Void, Void, PurchasePaymentResponse> {
        ProgressDialog progressDialog;
        String requestJson;
        Context context;

        public PaymentTask(Context context, String requestJson) {
            this.context = context;
            this.requestJson = requestJson;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        protected PurchasePaymentResponse doInBackground(Void... voids) {
            return sendPayment();
        }

        @Override
        protected void onPostExecute(PurchasePaymentResponse purchasePaymentResponse) {
            handlePaymentResponse(purchasePaymentResponse);
        }

        protected PurchasePaymentResponse sendPayment() {
            ApiRepository apiRepository = new ApiRepository();
            return apiRepository.submitPurchase(requestJson);
        }

        protected void handlePaymentResponse(PurchasePaymentResponse response) {
            // The dialog is dismissed first, so it is already closed when the session-invalid
            // branch returns early.
            progressDialog.dismiss();
            try {
                if (response != null) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChoosePackageActivity.this);
                    alertDialogBuilder.setTitle(getString(R.string.app_name));
                    android.util.Log.e("tag", "message: " + response.getMessage());
                    if (response.getStatus().equals("0")) {
                        String message = response.getMessage();
                        alertDialogBuilder.setMessage(message);
                        Analytics.getInstance().logEvent("user_recharged");

                        SharedPreferences.Editor editor = prefs.edit();
                        // Stores the new balance from data.account.balance as a string. commit
                        // writes it synchronously before the success dialog appears.
                        editor.putString("balance", response.getData().getAsJsonObject("account").get("balance").getAsString());
                        editor.commit();
                    } else if (response.getStatus().equals("1") && response.getMessage().startsWith("SESSION_INVALID:")) {
                        String errorMessage = getString(R.string.login_repeat);
                        alertDialogBuilder.setMessage(errorMessage);
                        // AppState.loginRetryAllowed is shared state. Clearing it means only the
                        // first session failure starts LoginRepeatTask and skips the dialog; while
                        // it stays false, later failures show the login_repeat message instead.
                        if (AppState.loginRetryAllowed == true) {
                            AppState.loginRetryAllowed = false;
                            LoginRepeatTask logintask = new LoginRepeatTask(getApplicationContext());
                            logintask.execute();
                            return;//don't show the error dialog
                        }
                    } else {
                        String errorMessage = response.getMessage();
                        alertDialogBuilder.setMessage(errorMessage);
                    }
                    alertDialogBuilder.setCancelable(false);
                    // The dialog cannot be cancelled, and OK closes this activity. Both success
                    // and error results therefore end the purchase screen.
                    alertDialogBuilder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // show it
                    alertDialog.show();
                } else {
                    // A null payment response means no usable reply; the activity stays open so
                    // the user can try again.
                    Toast.makeText(ChoosePackageActivity.this, "Error Connect Server!", Toast.LENGTH_LONG).show();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
