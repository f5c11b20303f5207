/*
 * Screen where the user picks a country dial code and types a phone number, which is sent as a
 * JSON lookup request; a successful lookup opens ChoosePackageActivity. onCreate parses the
 * country list from a bundled asset, then initViews fills the header texts and picks the starting
 * dial code, then setListeners wires the flag picker dialog and the See prices button. The field
 * dialCode is shared state: loadDialCode sets it, a tap in the picker replaces it, and the button
 * handler reads it to build the number. LookNumberTask runs the lookup off the UI thread and hands
 * the response to showResult.
 */
package daltabex.com.earnmoney_in2.purchase.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import daltabex.com.earnmoney_in2.purchase.model.CountryCommon;
import daltabex.com.earnmoney_in2.purchase.model.InputModel;
import daltabex.com.earnmoney_in2.purchase.model.LookNumberResponse;
import daltabex.com.getmoneyapp22.R;

import org.json.JSONObject;

import unnamed.ApiRepository;
import unnamed.AppSettings;
import unnamed.AppUtils;
import com.bumptech.glide.Glide;
import unnamed.CountryAdapter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.RecyclerItemClickListener;

public class MainActivity extends AppCompatActivity {

    private LinearLayout flagContainer;
    private ImageView flagImage;
    private TextView rateText;
    private EditText phoneInput;
    private TextView seePricesButton;
    private TextView coinText;
    private SharedPreferences prefs;
    /**
     * Prefix joined to the typed digits; starts from loadDialCode and is replaced whenever a
     * country row is tapped in the picker.
     */
    private String dialCode;

    /**
     * Replaced each time the picker opens and each time a search finds matches, so the row click
     * handler always reads from the list the user is actually seeing.
     */
    CountryAdapter countryAdapter;
    private AppSettings accountHelper;
    /**
     * Starts empty, so if the asset fails to parse, the picker shows no rows and loadDialCode
     * finds no match; after parsing it is a fixed-size Arrays.asList view.
     */
    private List<CountryCommon> countries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountHelper = new AppSettings(this);
        setContentView(R.layout.activity_main_purchase);
       Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Status bar colouring exists only from Lollipop on; older versions keep the default bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // The stored balance, sessionId, userId and country are all read from this file, so it
        // must be opened before initViews.
        prefs = getSharedPreferences("accountInfo", Context.MODE_PRIVATE);

        // A parse failure is only logged; countries stays empty and the dial code falls back to
        // "+84".
        try {
            String json = readAsset(this, "country.txt");
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            countries = Arrays.asList(gson.fromJson(json, CountryCommon[].class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Order matters: initViews needs countries loaded for loadDialCode, and setListeners needs
        // the views that initViews finds.
        initViews();
        setListeners();
    }


    public void initViews() {
        flagContainer = (LinearLayout) findViewById(R.id.flagCountry);
        flagImage = (ImageView) findViewById(R.id.ivFlagCountry);
        phoneInput = (EditText) findViewById(R.id.editPhoneNumber);
        seePricesButton = (TextView) findViewById(R.id.btnSeePrices);
        rateText = (TextView) findViewById(R.id.rateCoinUsd);
        rateText.setText(String.format(getString(R.string.rate_coin_usd), AppUtils.formatCoinRate(accountHelper.getCoinRate())));
        coinText = (TextView) findViewById(R.id.tvCurrentCoin);
        // With no stored balance the argument is null, which String.format renders as the text
        // null.
        coinText.setText(String.format(Locale.US, getString(R.string.your_coin), prefs.getString("balance", null)));
        // loadDialCode also loads a flag into flagImage, so flagImage must already be assigned.
        dialCode = loadDialCode();
    }

    public void setListeners() {
        flagContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A new dialog and adapter are built on every tap, so the search text and
                    // filtered list do not carry over between openings.
                    final Dialog dialog = new Dialog(MainActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_flag_country);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.listView);
                    recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                    countryAdapter = new CountryAdapter(getApplicationContext(), countries);
                    recyclerView.setAdapter(countryAdapter);
                    dialog.show();
                    final EditText searchInput = (EditText) dialog.findViewById(R.id.edtSearch);
                    searchInput.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Keeps countries whose code, dial code or name contains the search
                            // text, ignoring case; typing "vn" keeps a country with code "VN", and
                            // empty text matches every country, restoring the full list.
                            List<CountryCommon> countryCommonList = new ArrayList<>();
                            countryCommonList.clear();
                            for (int i = 0; i < countries.size(); i++) {
                                if (countries.get(i).getCode().toLowerCase().contains(searchInput.getText().toString().toLowerCase())
                                        || countries.get(i).getDial_code().toLowerCase().contains(searchInput.getText().toString().toLowerCase())
                                        || countries.get(i).getName().toLowerCase().contains(searchInput.getText().toString().toLowerCase())) {
                                    countryCommonList.add(countries.get(i));
                                }
                            }
                            // When nothing matches, the adapter is left as it was, so the previous
                            // list stays on screen.
                            if (countryCommonList.size() > 0) {
                                countryAdapter = new CountryAdapter(getApplicationContext(), countryCommonList);
                                countryAdapter.setItems(countryCommonList);
                                recyclerView.setAdapter(countryAdapter);
                            }
                        }
                    });
                    recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            // Position indexes the current adapter's items, which may be the
                            // filtered list rather than countries.
                            dialCode = countryAdapter.getItems().get(position).getDial_code();
                            // The flag URL is built from the trimmed, lowercased code, so code
                            // "VN" gives .../flags/x/vn.gif.
                            String uri = "http://www.geonames.org/flags/x/"
                                    + countryAdapter.getItems().get(position).getCode().trim().toLowerCase() + ".gif";
                            Glide.with(MainActivity.this).load(uri).diskCacheStrategy(DiskCacheStrategy.ALL).into(flagImage);
                            dialog.dismiss();

                        }
                    }));
                    ImageView imageCloseDialog = (ImageView) dialog.findViewById(R.id.img_close_dialog);
                    imageCloseDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                } catch (Exception e) {
                    // Any failure while building the dialog is only logged, and the dialog may not
                    // appear.
                    e.printStackTrace();
                }

            }
        });

        seePricesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String phoneInputText = phoneInput.getText().toString();
                    // Only the length is checked, not the characters; for example, "1234" is
                    // rejected with a toast and no request is sent.
                    if(phoneInputText.length() < 5){
                        Toast.makeText(MainActivity.this, getString(R.string.number_valid), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Builds the request envelope: request "api", function "Purchase.LookNumber",
                    // the stored session id, the stored user id, an empty operator slug, and the
                    // number dialCode plus input, so "+84" and "912345678" give "+84912345678".
                    InputModel inputModel = new InputModel();
                    inputModel.setRequest("api");
                    inputModel.setSession_id(prefs.getString("sessionId", null));
                    inputModel.setFunction("Purchase.LookNumber");
                    InputModel.InputData inputData = new InputModel.InputData();
                    inputData.setNumber(dialCode + phoneInputText);
                    inputData.setOperatorSlug("");
                    InputModel.UserExecute userExecute = new InputModel.UserExecute();
                    userExecute.setUser_id(prefs.getString("userId", null));
                    InputModel.Parameters parameters = new InputModel.Parameters();
                    parameters.setInputData(inputData);
                    parameters.setUserExecute(userExecute);
                    inputModel.setParameters(parameters);
                    String datainput = new Gson().toJson(inputModel);

                    // The whole JSON request, not a bare number, goes into the task's phoneNumber
                    // parameter.
                    LookNumberTask lookNumberTask = new LookNumberTask(MainActivity.this, datainput);
                    lookNumberTask.execute();
                }catch (Exception e){
                    // Errors while building the request show the same invalid-number toast as a
                    // too-short input.
                    Toast.makeText(MainActivity.this, getString(R.string.number_valid), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Inner class, so it can show toasts and start activities on the outer screen; onPreExecute
     * shows a spinner on the UI thread, doInBackground runs the lookup off it, and onPostExecute
     * returns to the UI thread with the response.
     */
    public class LookNumberTask extends AsyncTask<Void, Void, LookNumberResponse> {

        Context context;
        /**
         * Holds the serialized JSON request; showResult parses it back to recover the number.
         */
        String phoneNumber;
        ProgressDialog progressDialog;

        public LookNumberTask(Context context, String phoneNumber) {
            this.context = context;
            this.phoneNumber = phoneNumber;
        }

        @Override
        protected void onPreExecute() {
            // Built from the activity context passed in and shown before the background work
            // starts.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        protected LookNumberResponse doInBackground(Void... params) {
            return lookNumber(params);
        }

        /**
         * A new ApiRepository is made per lookup; its result may be null, and showResult handles
         * that case.
         */
        protected LookNumberResponse lookNumber(Void... params) {
            ApiRepository repo = new ApiRepository();
            return repo.lookupNumber(phoneNumber);
        }

        @Override
        protected void onPostExecute(LookNumberResponse result) {
            showResult(result);
        }

        /**
         * Outcomes: a null result or status "0" with no altOperator shows the invalid-number
         * toast; any other status shows the server message; status "0" with an altOperator opens
         * ChoosePackageActivity with the data as JSON under "lookNumber" and the number under
         * "number".
         */
        protected void showResult(LookNumberResponse result) {
            try {
                // Dismissed first, so the spinner closes on every outcome.
                progressDialog.dismiss();
                if (result != null) {
                    // A null status would throw here; the exception is caught below and only
                    // logged.
                    if (result.getStatus().equals("0")) {
                        if (result.getData().getAltOperator() != null) {
                            Intent intent = new Intent(MainActivity.this, ChoosePackageActivity.class);
                            intent.putExtra("lookNumber", new Gson().toJson(result.getData()));
                            // The number that was looked up, read back from the request, even if
                            // the fields changed while the lookup ran.
                            intent.putExtra("number", new JSONObject(phoneNumber).getJSONObject("parameters").getJSONObject("inputData").getString("number"));
                            startActivity(intent);
                        } else {
                            Toast.makeText(MainActivity.this, getString(R.string.number_valid), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(MainActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(MainActivity.this, getString(R.string.number_valid), Toast.LENGTH_LONG).show();
                }

            }catch (Exception e){
                // Failures while showing the result are only logged, leaving the user on this
                // screen.
                e.printStackTrace();
            }
        }

    }

    /**
     * Matches the stored country code (default "VN") exactly, case included, against each country
     * code; on the first match it loads that flag with Picasso and returns the dial code,
     * otherwise it returns "+84".
     */
    public String loadDialCode() {
        try {
            String code = prefs.getString("country", "VN");
            for (CountryCommon country : countries) {
                if (code.equals(country.getCode())) {

                    String uri_flag = "http://www.geonames.org/flags/x/" + code.toLowerCase() + ".gif";
                    Picasso.with(getBaseContext())
                            .load(uri_flag)
                            .into(flagImage);

                    return country.getDial_code();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no country matches, the list is empty, or an exception occurs.
        return "+84";
    }

    /**
     * Joins the asset's lines with no separators, which is enough for JSON; a missing asset throws
     * IOException, which onCreate catches.
     */
    public static String readAsset(Context context, String filename) throws IOException {

        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(filename)));
        StringBuilder sb = new StringBuilder();
        String mLine = reader.readLine();

        while (mLine != null) {
            sb.append(mLine); // process line
            mLine = reader.readLine();
        }
        reader.close();

        return sb.toString();

    }
}
