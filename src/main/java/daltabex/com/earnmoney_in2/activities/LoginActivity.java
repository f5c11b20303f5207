/*
 * Runs sign-in and the first server login. onCreate starts the SDKs and an interstitial ad, finds
 * the advertising device id and checks the network and emulator state. It then either sends a
 * saved account again or waits for a Google or Facebook sign-in. Both providers lead to
 * registerGoogleUser or registerFacebookUser, which look up country and city by IP, store device
 * and location in the "accountInfo" preferences, and call sendCreateAccountRequest. LoginTask
 * posts that request off the main thread, and handleLoginResponse stores the session, user fields
 * and server-driven settings before opening the guide or the main screen.
 */
package daltabex.com.earnmoney_in2.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.GraphRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import daltabex.com.earnmoney_in2.service.NotificationService;
import daltabex.com.getmoneyapp22.R;

import net.adxmi.android.AdManager;
import net.adxmi.android.os.OffersManager;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.ApiKeys;
import io.fabric.sdk.android.Fabric;
import unnamed.AppSettings;
import unnamed.AppState;
import unnamed.AppUtils;
import com.facebook.CallbackManager;
import com.crashlytics.android.Crashlytics;
import unnamed.EventTracker;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.android.volley.RequestQueue;
import unnamed.RequestSigner;
import com.android.volley.Response;
import com.adcolony.sdk.AdColony;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.android.volley.toolbox.StringRequest;
import unnamed.UserProperties;
import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;

/**
 * Implements OnConnectionFailedListener because enableAutoManage in onCreate passes this activity
 * as the handler for Google API connection failures, which onConnectionFailed only logs.
 */
public class LoginActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }
    private static final String TAG = "LoginActivity";
    /**
     * Request code given to startActivityForResult for the Google sign-in intent; onActivityResult
     * compares against it to separate the Google result from results meant for the Facebook
     * callbackManager.
     */
    private static final int RC_SIGN_IN = 9001;
    private GoogleApiClient googleApiClient;
    private CallbackManager callbackManager;
    private TextView googleButton, facebookButton;
    private SharedPreferences prefs;
    /**
     * Advertising id used as the device id. It starts empty and is filled either from preferences
     * or by the background lookup in onCreate. Its value at call time is written into preferences
     * by the register methods and sent in the account request.
     */
    private String deviceId = "";
    private ProgressBar progressBar;
    private RelativeLayout layoutLogin;
    /**
     * Becomes true only after a successful server login in handleLoginResponse; while it is false,
     * onDestroy reports a UserNotLogin event.
     */
    private boolean isLoggedIn = false;
    /**
     * Filled from the server's app_config in handleLoginResponse, which also reads and sets its
     * guide-shown flag to choose the next screen.
     */
    private AppSettings appConfig;


    /**
     * Both values go to AdColony.configure in onCreate, appKey as the second argument and
     * secretKey as the third.
     */
    String secretKey = "YOUR_SECRET_KEY";
    String appKey = "YOUR_APP_KEY";

    /**
     * Created and loaded in onCreate; handleLoginResponse shows it if ready, and its dismissal
     * listener then opens MainActivity.
     */
    MoPubInterstitial interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        AdColony.configure(this, appKey, secretKey);
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        // Loading starts this early so the ad has time to become ready before handleLoginResponse
        // checks isReady after the server replies.
        loadInterstitialAd();
        appConfig = new AppSettings(this);
        initTracking();
        Log.e(TAG, "token: " + FirebaseInstanceId.getInstance().getToken());

        try {
            JSONObject params = new JSONObject();
            params.put("action", "Open LoginActivity");
            EventTracker.sendEventAsync(this, "Open LoginActivity", params);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        // Every later read and write of account data uses this "accountInfo" file, so it has to be
        // assigned before any of the registration paths below run.
        prefs = this.getSharedPreferences("accountInfo", MODE_PRIVATE);
        // Started on every launch, before the network and emulator checks, so it runs even when
        // the activity then closes.
        startService(new Intent(this, NotificationService.class));

        // A missing key and an empty saved value both lead to a fresh advertising id lookup.
        if (prefs.getString("deviceId", null) == null || prefs.getString("deviceId", "").isEmpty()) {
            // AdvertisingIdClient blocks and may not be called on the main thread, so the lookup
            // runs on a plain thread. It only sets the field; preferences get the value later,
            // when a register method copies deviceId.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        deviceId = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext()).getId();
                        Log.d(TAG, "GAID: " + deviceId);
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                        try {
                            JSONObject params = new JSONObject();
                            params.put("error", "get deviceId");
                            params.put("exception", e.toString());

                            EventTracker.sendEventAsync(LoginActivity.this, "ErrorGetGAID", params);
                        } catch (JSONException e1) {
                            Log.e(TAG, e1.toString());
                        }
                    }
                }
            });
            thread.start();
        } else {
            deviceId = prefs.getString("deviceId", "");
        }

        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and routes connection failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // Without an active, connected network none of the login setup below runs, so the buttons
        // and callbacks stay unset and only the dialog appears.
        if (netInfo != null && netInfo.isConnected()) {
            // On an emulator the event is sent, a toast is shown and the activity closes without
            // showing the login layout.
            if (AppUtils.isEmulator() == true) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("action", "runEmulator");
                    EventTracker.sendEventAsync(this, "runEmulator", params);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString());
                }
                Toast.makeText(this, "App not run on emulator device!", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                AppEventsLogger.activateApp(this);
                setContentView(R.layout.activity_login);
                layoutLogin = (RelativeLayout) findViewById(R.id.layoutLogin);

                FacebookSdk.sdkInitialize(getApplicationContext());
                googleButton = (TextView) findViewById(R.id.txt_login_google);
                googleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                        // The result comes back through onActivityResult under RC_SIGN_IN and goes
                        // on to handleSignInResult.
                        startActivityForResult(signInIntent, RC_SIGN_IN);
                    }
                });

                callbackManager = CallbackManager.Factory.create();
                facebookButton = (TextView) findViewById(R.id.txt_login_facebook);
                facebookButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logging out first drops any cached Facebook session, so each tap starts
                        // a new login and the registered callback gets a fresh access token.
                        LoginManager.getInstance().logOut();
                        LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile"));
                    }
                });

                progressBar = (ProgressBar) findViewById(com.facebook.R.id.progress_bar);

                // A saved userId means an earlier server login succeeded, so the stored profile is
                // sent again with the buttons hidden and the spinner shown. A saved facebookId
                // picks the Facebook path; without one the Google path is used with the saved
                // googleId.
                if (prefs.getString("userId", null) != null) {
                    facebookButton.setVisibility(View.GONE);
                    googleButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    if (prefs.getString("facebookId", null) == null) {
                        registerGoogleUser(prefs.getString("googleId", null), prefs.getString("userName",
                                null), prefs.getString("email", null), prefs.getString("urlAvatar", null),
                                prefs.getString("sex", null));
                    } else {
                        registerFacebookUser(prefs.getString("facebookId", null), prefs.getString("userName", null),
                                prefs.getString("email", null), prefs.getString("urlAvatar", null),
                                prefs.getString("sex", null));
                    }
                } else {

                    // Callback registration
                    LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                        // Reports the login, hides both buttons behind the spinner, and asks the
                        // Graph API for the user's profile. The profile callback then calls
                        // registerFacebookUser.
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            try {
                                JSONObject params = new JSONObject();
                                params.put("action", "loginFacebook");
                                EventTracker.sendEventAsync(LoginActivity.this, "loginFacebook", params);
                            } catch (JSONException e) {
                                Log.e(TAG, e.toString());
                            }
                            facebookButton.setVisibility(View.GONE);
                            googleButton.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            GraphRequest request = GraphRequest.newMeRequest(
                                    loginResult.getAccessToken(),
                                    new GraphRequest.GraphJSONObjectCallback() {
                                        @Override
                                        public void onCompleted(
                                                JSONObject json,
                                                GraphResponse response) {
                                            try {
                                                if (AppState.debugEnabled)
                                                    Log.d(TAG, "facebook: " + json);
                                                // Only id is required: a missing id, or a null json
                                                // when the Graph request fails, throws into the
                                                // outer catch, which shows the buttons again. Email,
                                                // name and gender each fall back to an empty string
                                                // when absent.
                                                String facebookID = json.getString("id");

                                                String email = "";
                                                try {
                                                    email = json.getString("email");
                                                } catch (Exception e) {
                                                    Log.e(TAG, e.toString());
                                                }

                                                String name = "";
                                                try {
                                                    name = json.getString("name");
                                                } catch (Exception e) {
                                                    Log.e(TAG, e.toString());
                                                }

                                                String sex = "";
                                                try {
                                                    sex = json.getString("gender");
                                                } catch (Exception e) {
                                                    Log.e(TAG, e.toString());
                                                }

                                                // The avatar address is built from the id alone, so
                                                // no picture field has to be requested; for id 123
                                                // the path is 123/picture?type=large.
                                                String avataURL = "https://graph.facebook.com/" + facebookID + "/picture?type=large";
                                                registerFacebookUser(facebookID, name, email, avataURL, sex);
                                            } catch (Exception e) {
                                                Log.e(TAG, e.toString());
                                                hideLoginButtons(false);
                                                progressBar.setVisibility(View.GONE);
                                                Toast.makeText(LoginActivity.this, "Login attempt failed.", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });

                            // Asks the Graph request for these profile fields; only id, name,
                            // email and gender are read back in onCompleted.
                            Bundle parameters = new Bundle();
                            parameters.putString(
                                    "fields",
                                    "id,name,email,gender, birthday,friends");
                            request.setParameters(parameters);
                            request.executeAsync();
                        }

                        @Override
                        public void onCancel() {
                            // The buttons were not hidden yet on this path, so the user can simply
                            // tap again.
                            Toast.makeText(LoginActivity.this, "Login attempt canceled.", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onError(FacebookException e) {
                            // The Facebook error text goes into an ErrorLoginFacebook event, and
                            // then the user gets a failure toast while the buttons stay visible.
                            JSONObject params = new JSONObject();
                            try {
                                params.put("errorDetail", e.toString());
                                EventTracker.sendEventAsync(LoginActivity.this, "ErrorLoginFacebook", params);
                            } catch (JSONException e1) {
                                Log.e(TAG, e1.toString());
                            }

                            Toast.makeText(LoginActivity.this, "Login attempt failed.", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        } else {
            showInternetErrorDialog();
        }
    }


    /**
     * Both providers report back here. A result with RC_SIGN_IN is parsed as a Google sign-in, and
     * every result is also passed to callbackManager so the Facebook LoginManager callback can
     * fire. Exceptions are only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == RC_SIGN_IN) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(result);
            }
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Sends a LoginGoogle event with the success flag. On success it hides the buttons and
     * registers the Google account; on failure it shows a toast and the buttons again.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        JSONObject params = new JSONObject();
        try {
            params.put("resultLoginGoogle", result.isSuccess());
            EventTracker.sendEventAsync(LoginActivity.this, "LoginGoogle", params);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        if (result.isSuccess()) {
            // Signed in successfully: hide the login buttons and register the account.
            GoogleSignInAccount acct = result.getSignInAccount();
            hideLoginButtons(true);
            // A missing photo becomes an empty avatar string, and sex is sent empty because the
            // Google account gives none.
            registerGoogleUser(acct.getId(), acct.getDisplayName(), acct.getEmail(), acct.getPhotoUrl() == null ? "" : acct.getPhotoUrl().toString(), "");
            progressBar.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getBaseContext(), "Login Google error!", Toast.LENGTH_SHORT).show();
            hideLoginButtons(false);
        }
    }

    /**
     * true hides both buttons while a login is under way; false shows them again after a failed
     * attempt.
     */
    private void hideLoginButtons(boolean isLoggingIn) {
        if (isLoggingIn) {
            googleButton.setVisibility(View.GONE);
            facebookButton.setVisibility(View.GONE);
        } else {
            googleButton.setVisibility(View.VISIBLE);
            facebookButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts provider and device fields into an editor that is committed only when the IP lookup
     * answers. It then calls sendCreateAccountRequest with the Facebook create function. A lookup
     * error still leads to the request; only a reply that cannot be parsed stops it.
     */
    public void registerFacebookUser(final String userId, final String userName, final String email,
                                     final String urlAvatar, final String sex) {
        // A new Volley queue is made on each call rather than shared across the activity.
        RequestQueue queue = Volley.newRequestQueue(LoginActivity.this);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("facebookId", userId);
        editor.putString("deviceModel", Build.MODEL);
        // Stores deviceId as it is at this moment, which depends on whether the background
        // advertising id lookup has finished.
        editor.putString("deviceId", deviceId);

        String url = "http://ip-api.com/json";
        // Method 0 is Volley's GET; the JSON reply gives countryCode, city and query, the caller's
        // IP address.
        StringRequest getUserInformation = new StringRequest(0, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (AppState.debugEnabled)
                            Log.d(TAG, "response: " + response);
                        try {
                            JSONObject jsonRoot = new JSONObject(response);
                            // optString stores the literal text "null" when a key is missing, so a
                            // reply without city saves and sends "null" as the city.
                            editor.putString("country", jsonRoot.optString("countryCode", "null"));
                            editor.putString("city", jsonRoot.optString("city", "null"));
                            // query is read with getString, so a reply without it throws here.
                            // Nothing is committed and no account request is sent; the catch below
                            // only logs.
                            editor.putString("ipUser", jsonRoot.getString("query"));
                            // commit writes everything queued in this editor, the provider id and
                            // device fields included, before the account request is built.
                            editor.commit();
                            sendCreateAccountRequest(userName, jsonRoot.optString("countryCode", "null"),
                                    jsonRoot.optString("city", "null"), urlAvatar,
                                    email, sex, userId, "User.createAccountUsingFacebook");
                        } catch (JSONException e) {
                            Log.e(TAG, e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppState.debugEnabled)
                    Log.d(TAG, "error: " + error);
                // When the lookup fails, country and city become the text "null" and the account
                // request still goes out, so login does not depend on the geo service.
                try {
                    editor.putString("country", "null");
                    editor.putString("city", "null");
                    editor.commit();
                    sendCreateAccountRequest(userName, "null", "null", urlAvatar,
                            email, sex, userId, "User.createAccountUsingFacebook");
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        });

        queue.add(getUserInformation);
    }

    /**
     * Same steps as registerFacebookUser, except that it stores googleId and asks the server for
     * User.createAccountUsingGoogle.
     */
    public void registerGoogleUser(final String userId, final String userName, final String email,
                                   final String urlAvatar, final String sex) {
        RequestQueue queue = Volley.newRequestQueue(LoginActivity.this);
        final SharedPreferences.Editor editor = prefs.edit();
        // googleId is what onCreate later reads to send a saved Google account again.
        editor.putString("googleId", userId);
        editor.putString("deviceModel", Build.MODEL);
        editor.putString("deviceId", deviceId);

        String url = "http://ip-api.com/json";
        StringRequest getUserInformation = new StringRequest(0, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (AppState.debugEnabled)
                            Log.d(TAG, "response: " + response);
                        try {
                            JSONObject jsonRoot = new JSONObject(response);
                            // Missing countryCode or city fall back to the text "null", the same
                            // as in the Facebook path.
                            editor.putString("country", jsonRoot.optString("countryCode", "null"));
                            editor.putString("city", jsonRoot.optString("city", "null"));
                            // A missing query throws, so nothing is committed and no account
                            // request is sent.
                            editor.putString("ipUser", jsonRoot.getString("query"));
                            editor.commit();
                            sendCreateAccountRequest(userName, jsonRoot.optString("countryCode", "null"),
                                    jsonRoot.optString("city", "null"), urlAvatar,
                                    email, sex, userId, "User.createAccountUsingGoogle");
                        } catch (JSONException e) {
                            Log.e(TAG, e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppState.debugEnabled)
                    Log.d(TAG, "error: " + error);
                try {
                    editor.putString("country", "null");
                    editor.putString("city", "null");
                    editor.commit();
                    // A failed lookup still sends the account request, with "null" for both
                    // location fields.
                    sendCreateAccountRequest(userName, "null", "null", urlAvatar,
                            email, sex, userId, "User.createAccountUsingGoogle");
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        });
        queue.add(getUserInformation);
    }

    /**
     * Builds the account request as
     * {"request":"api","function":function,"parameters":{"userExecute":{},"inputData":{...}}}.
     * inputData holds the profile, device and locale fields, and LoginTask sends the request. The
     * function name chooses between the Google and Facebook create calls.
     */
    private void sendCreateAccountRequest(String userName, String countryCode,
                                          String city, String avatarUrl, String email,
                                          String sex, String thirdId, String function) {
        JSONObject dataObject = new JSONObject(), jsonObject = new JSONObject(),
                parameters = new JSONObject();
        try {
            SharedPreferences referrerPrefs = this.getSharedPreferences("referrer_content", MODE_PRIVATE);
            // The install referrer is read from the separate "referrer_content" preferences and is
            // sent empty when nothing has been stored there.
            dataObject.put("install_refferer", referrerPrefs.getString("install_referrer", ""));
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The numeric versionCode is sent as a string, so code 42 becomes "42".
            String version = String.valueOf(pInfo.versionCode);
            dataObject.put("app_version", version);
            dataObject.put("user_id", null);
            dataObject.put("username", userName);
            dataObject.put("package_name", getBaseContext().getPackageName());
            dataObject.put("fullname", userName);

            Calendar calendar = new GregorianCalendar();
            TimeZone timeZone = calendar.getTimeZone();
            // getRawOffset leaves out daylight saving, so the timezone sent is the zone's standard
            // offset.
            int millisecondsOff = timeZone.getRawOffset();
            // HOURS.convert truncates toward zero. 25200000 ms gives "+7" and -18000000 ms gives
            // "-5", because negatives already carry their sign. A 19800000 ms offset (5.5 h)
            // becomes "+5", so the half hour is lost.
            String hoursOff = (millisecondsOff >= 0 ? "+" : "") + TimeUnit.HOURS.convert(millisecondsOff,
                    TimeUnit.MILLISECONDS);

            dataObject.put("timezone", "GMT" + hoursOff);
            Locale current = Locale.getDefault();
            // Language and country joined by an underscore, so an English US locale gives "en_US",
            // and a locale without a country gives "en_".
            String locale = current.getLanguage() + "_" + current.getCountry();
            dataObject.put("language", locale);
            dataObject.put("country", countryCode);
            dataObject.put("city", city);
            dataObject.put("avatar_url", avatarUrl);
            dataObject.put("email", email);
            dataObject.put("os", "android");
            dataObject.put("devices_type_using", Build.MODEL);
            dataObject.put("device_id", deviceId);
            dataObject.put("mac_address", AppUtils.getMacAddress());
            dataObject.put("sex", sex);
            dataObject.put("third_party_id", thirdId);

            // userExecute is sent as an empty object because no user exists yet at account
            // creation.
            parameters.put("userExecute", new JSONObject());
            parameters.put("inputData", dataObject);

            jsonObject.put("request", "api");
            jsonObject.put("function", function);
            jsonObject.put("parameters", parameters);

            // The request runs on the AsyncTask's background thread, and its reply comes back in
            // handleLoginResponse on the main thread.
            new LoginActivity.LoginTask().execute(jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        OffersManager.getInstance(this).onAppExit();
        if (isLoggedIn == false) {
            JSONObject params = new JSONObject();
            try {
                params.put("action", "ExitApp");
                EventTracker.sendEventAsync(getApplicationContext(), "UserNotLogin", params);
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
            }
        }
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the user has to choose. Try
     * Again closes this instance and starts a new one, which runs the network check in onCreate
     * again; Exit only closes it.
     */
    public void showInternetErrorDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.title_dialog_internet));
            builder.setMessage(getString(R.string.content_dialog_internet));
            builder.setCancelable(false);
            builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }
            });

            builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.create().show();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Posts the account request off the main thread. doInBackground returns the parsed reply or
     * null, and onPostExecute passes it to handleLoginResponse on the main thread, where the
     * dialogs and views can be touched.
     */
    public class LoginTask extends AsyncTask<String, Object, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... jsonPostRequest) {
            return fetchUserData(jsonPostRequest);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            handleLoginResponse(json);
        }

        /**
         * A detected VPN returns a made-up {"status":"vpn"} before anything is sent. Otherwise the
         * request string goes to ApiClient.sendRequest. A null reply, a timeout or any other
         * exception all give null, and the caller shows that as a server error.
         */
        protected JSONObject fetchUserData(String... jsonPostRequest) {
            try {
                if (AppUtils.isVpnConnected()) {
                    return new JSONObject("{\"status\":\"vpn\"}");
                }
                long startTime = System.currentTimeMillis();
                String data = ApiClient.sendRequest(jsonPostRequest[0]);
                if (data == null)
                    return null;
                JSONObject jsonRoot = new JSONObject(data);

                JSONObject params = new JSONObject();
                params.put("action", "startMainActivity");
                // Elapsed time of the server call in milliseconds; a start at 1000 and an end at
                // 1350 report 350.
                params.put("timeServer", (System.currentTimeMillis() - startTime));
                EventTracker.sendEventAsync(LoginActivity.this, "startMainActivity", params);
                // The Firebase token is sent only until one send succeeds. It runs here on the
                // background thread because sendFirebaseToken waits on RequestSigner.send.
                if (!prefs.getBoolean("isSendTokenFirebase", false)) {
                    sendFirebaseToken();
                }
                return jsonRoot;
            } catch (SocketTimeoutException e) {
                Log.e(TAG, e.toString());
            } catch (TimeoutException e) {
                Log.e(TAG, e.toString());
            } catch (Exception e) {
                if (AppState.debugEnabled)
                    Log.d(TAG, "UserId: " + "Exception: " + e.toString());
            }
            return null;
        }

        /**
         * Handles three cases. A null reply shows a server-error dialog that closes the activity.
         * Status "vpn" shows the VPN warning. Status "0" stores the account and settings, then
         * moves on. Any other status shows the server's message and closes on OK.
         */
        protected void handleLoginResponse(JSONObject jsonData) {
            try {
                // A null reply means fetchUserData failed, so the event records the saved userId,
                // which is empty on a first login.
                if (jsonData == null) {
                    try {
                        JSONObject params = new JSONObject();
                        params.put("action", "login_get_config");
                        params.put("resultLogin", "error_get_config_return_null");
                        params.put("userIdLogin", prefs.getString("userId", ""));
                        EventTracker.sendEventAsync(LoginActivity.this, "LoginServerError", params);

                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                        builder.setTitle(getString(com.zopim.android.sdk.R.string.app_name));
                        builder.setMessage("Error connect Server!");
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        builder.create().show();
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                    return;
                }

                // A reply without status throws JSONException, which the outer catch turns into a
                // toast.
                if (jsonData.getString("status").equals("vpn")) {
                    AppUtils.showVpnWarning(LoginActivity.this);
                    return;
                }

                if (jsonData.getString("status").equals("0")) {
                    SharedPreferences.Editor editor = prefs.edit();
                    // These fields are required: any missing one throws before commit. Nothing
                    // from this reply is saved and the outer catch shows a toast.
                    editor.putString("sessionId", jsonData.getString("session_id"));
                    editor.putString("userName", jsonData.getJSONObject("data").getString("username"));
                    editor.putString("urlAvatar", jsonData.getJSONObject("data").getString("avatar_url"));
                    editor.putString("email", jsonData.getJSONObject("data").getString("email"));
                    editor.putString("sex", jsonData.getJSONObject("data").getString("sex"));
                    editor.putString("userId", jsonData.getJSONObject("data").getString("user_id"));
                    editor.putString("referralCode", jsonData.getJSONObject("data").getString("referral_code"));
                    // The server's device_id replaces the one stored by the register method.
                    editor.putString("deviceId", jsonData.getJSONObject("data").getString("device_id"));

                    AppState.userId = jsonData.getJSONObject("data").getString("user_id");
                    AppState.loginRetryAllowed = true;
                    // balance sits one level deeper, under data.account.
                    editor.putString("balance", jsonData.getJSONObject("data").getJSONObject("account").getString("balance"));
                    // Committed before the settings are parsed, so the account stays saved even if
                    // app_config is missing or malformed.
                    editor.commit();

                    try {
                        // Any non-zero value turns notifications on, so 2 counts as enabled; a
                        // missing key leaves the previous AppState value.
                        AppState.notificationEnabled = jsonData.getJSONObject("data").getInt("notification_setting") != 0;
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                    try {
                        // A missing app_config jumps to the outer settings catch. The whole block
                        // is skipped, but the login still goes on to the next screen.
                        JSONObject jsonConfig = jsonData.getJSONObject("data").getJSONObject("app_config");

                        // has only checks presence, so a value that is not an int throws here and
                        // skips every setting below.
                        if (jsonConfig.has("MIN_COINS_SHOW_REWARD"))
                            appConfig.setMinCoinsShowReward(jsonConfig.getInt("MIN_COINS_SHOW_REWARD"));

                        // Each group has its own try. A missing or wrongly typed key stops that
                        // group at that key, the setters already run in the group stay applied,
                        // and the next groups are still parsed.
                        try {
                            appConfig.setAppnextEnabled(jsonConfig.getBoolean("appnext_enable"));
                            appConfig.setAppnextFillRate(jsonConfig.getInt("appnext_fill_rate"));
                            appConfig.setAppnextId(jsonConfig.getString("appnext_id"));
                            appConfig.setAppnextCoinInstallRate(jsonConfig.getInt("appnext_coin_install_rate"));
                            appConfig.setAppnextGuideMessageHtml(jsonConfig.getString("appnext_guide_message_html"));
                            appConfig.setAppnextRequireWaitingAfterInstall(jsonConfig.getBoolean("appnext_enable_require_waiting_after_install"));
                            appConfig.setAppnextWaitingGuideMessageHtml(jsonConfig.getString("appnext_guide_message_require_waiting_html"));
                            appConfig.setAppnextWaitingHoursAfterInstall(jsonConfig.getDouble("appnext_time_require_waiting_after_install(hours)"));
                            appConfig.setAppnextAppWaitingMessage(jsonConfig.getString("appnext_show_text_message_app_waiting"));
                            appConfig.setAppnextAutoLoadImageTimes(jsonConfig.getInt("appnext_auto_load_app_image_times"));
                            appConfig.setAppnextAutoLoadImageSleep(jsonConfig.getInt("appnext_auto_load_app_image_sleep"));
                            appConfig.setAppnextClickUsingWebview(jsonConfig.getBoolean("appnext_click_using_webview"));
                            appConfig.setAppnextOpenAppCoinsDays(jsonConfig.getInt("appnext_allow_open_app_get_coins_days_time"));
                            appConfig.setAppnextOpenAppPercentCoins(jsonConfig.getDouble("appnext_open_app_get_percent_coins"));
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        try {
                            appConfig.setTrialpayEnabled(jsonConfig.getBoolean("trialpay_enable"));
                            appConfig.setTrialpayFillRate(jsonConfig.getInt("trialpay_fill_rate"));
                            appConfig.setTrialpayId(jsonConfig.getString("trialpay_id"));
                            appConfig.setTrialpayCoinRate(jsonConfig.getDouble("trialpay_coin_rate"));
                            appConfig.setTrialpayMessageDoneJob(jsonConfig.getString("trialpay_message_done_job"));
                            appConfig.setTrialpayGuideText(jsonConfig.getString("trialpay_guide_text_screen"));
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        try {
                            appConfig.setAdcolonyEnabled(jsonConfig.getBoolean("adcolony_enable"));
                            appConfig.setAdcolonyAppId(jsonConfig.getString("adcolony_app_id"));
                            appConfig.setAdcolonyZoneId(jsonConfig.getString("adcolony_zone_id"));
                            appConfig.setAdcolonyVideoCoin(jsonConfig.getInt("adcolony_received_video_coin"));
                            appConfig.setAdcolonyDailyVideoLimit(jsonConfig.getInt("adcolony_limited_video_daily"));
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        try {
                            appConfig.setPaypalPaymentEnabled(jsonConfig.getBoolean("paypal_payment_enable"));
                            appConfig.setPaypalPaymentOptionValues(jsonConfig.getString("paypal_payment_opion_values"));
                            appConfig.setExchangeRateUsdCoin(jsonConfig.getDouble("exchange_rate_usd_coin"));
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        try {
                            appConfig.setRechargeOptionValues(jsonConfig.getString("recharge_option_values"));
                            appConfig.setRechargeOptionValuesFirstTime(jsonConfig.getString("recharge_option_values_first_time"));
                            appConfig.setRechargeEnabled(jsonConfig.getBoolean("recharge_enable"));
                            appConfig.setRechargeMinAmount(jsonConfig.getInt("recharge_min_amount"));
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        try {
                            appConfig.setEnterReferralCoin(jsonConfig.getInt("enter_referral_coin_received"));
                            AppState.referralMenuVisibleDays = jsonConfig.getInt("referral_menu_visible_days");
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        try {
                            appConfig.setAboutEmail(jsonConfig.getString("about_app_email"));
                            appConfig.setAboutHotline(jsonConfig.getString("about_app_hotline_number"));
                            appConfig.setAboutWebsite(jsonConfig.getString("about_app_website"));
                            appConfig.setAboutFacebook(jsonConfig.getString("about_app_facebook"));
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        try {
                            appConfig.setUpdateAppEnabled(jsonConfig.getBoolean("update_app_enable"));
                            appConfig.setUpdateAppPackageName(jsonConfig.getString("update_app_package_name"));
                            appConfig.setUpdateAppVersionCode(jsonConfig.getInt("update_app_version_code"));
                            appConfig.setUpdateAppTitle(jsonConfig.getString("update_app_title"));
                            appConfig.setUpdateAppMessage(jsonConfig.getString("update_app_message"));
                            appConfig.setUpdateAppOptionOk(jsonConfig.getString("update_app_option_ok"));
                            appConfig.setUpdateAppOptionCancel(jsonConfig.getString("update_app_option_cancel"));
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        try {
                            appConfig.setInviteTitle(jsonConfig.getString("invite_title"));
                            appConfig.setInviteContent(jsonConfig.getString("invite_content"));
                            appConfig.setInviteFacebookLink(jsonConfig.getString("invite_facebook_link"));
                            appConfig.setInviteMailLink(jsonConfig.getString("invite_mail_link"));
                            appConfig.setInviteFacebookMessageLink(jsonConfig.getString("invite_facebookmessage_link"));
                            appConfig.setInviteScreenIntroText(jsonConfig.getString("invite_screen_text_introduce"));
                            appConfig.setInviteScreenCoin(jsonConfig.getInt("invite_screen_coin_received"));
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        try {
                            // These values go into static AppState fields and are used right after
                            // parsing to start AdManager.
                            AppState.adxmiAppId = jsonConfig.getString("adxmi_AppID");
                            AppState.adxmiFillRate = jsonConfig.getInt("adxmi_fill_rate");
                            AppState.adxmiAppSecret = jsonConfig.getString("adxmi_AppSecret");
                            AppState.adxmiMessageDoneJob = jsonConfig.getString("adxmi_message_done_job");
                            AppState.adxmiEnabled = jsonConfig.getBoolean("adxmi_enable");
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        try {
                            appConfig.setNativexEnabled(jsonConfig.getBoolean("nativex_enable"));
                            appConfig.setNativexFillRate(jsonConfig.getInt("nativex_fill_rate"));
                            appConfig.setNativexAppId(jsonConfig.getString("nativex_AppID"));
                            appConfig.setNativexMessageDoneJob(jsonConfig.getString("nativex_message_done_job"));
                            appConfig.setNativexAdPlacement(jsonConfig.getString("nativex_ad_placement"));
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        try {
                            appConfig.setSupersonicEnabled(jsonConfig.getBoolean("supersonic_enable"));
                            appConfig.setSupersonicFillRate(jsonConfig.getInt("supersonic_fill_rate"));
                            appConfig.setSupersonicAppKey(jsonConfig.getString("supersonic_AppKey"));
                            appConfig.setOfferwallMessageDoneJob(jsonConfig.getString("supersonic_message_done_job"));
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        try {
                            appConfig.setSuperrewardsEnabled(jsonConfig.getBoolean("superrewards_enable"));
                            appConfig.setSuperrewardsFillRate(jsonConfig.getInt("superrewards_fill_rate"));
                            appConfig.setSuperrewardsAppSecret(jsonConfig.getString("superrewards_AppSecret"));
                            appConfig.setSuperrewardsAppHash(jsonConfig.getString("superrewards_AppHash"));
                            appConfig.setSuperrewardsMessageDoneJob(jsonConfig.getString("superrewards_message_done_job"));
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        try {
                            AppState.cpaleadEnabled = jsonConfig.getBoolean("cpalead_enable");
                            AppState.cpaleadFillRate = jsonConfig.getInt("cpalead_fill_rate");
                            AppState.cpaleadPub = jsonConfig.getString("cpalead_pub");
                            AppState.cpaleadGateId = jsonConfig.getString("cpalead_gateid");
                            AppState.cpaleadPassword = jsonConfig.getString("cpalead_password");
                            AppState.cpaleadMessageDoneJob = jsonConfig.getString("cpalead_message_done_job");
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        try {
                            appConfig.setDailyCheckinEnabled(jsonConfig.getBoolean("daily_checkin_enable"));
                            appConfig.setDailyCheckinRewardCoin(jsonConfig.getInt("daily_checkin_reward_coin"));
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        try {
                            AppState.reloadGuideInterval = jsonConfig.getInt("time_interval_show_reload_guide");
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        try {
                            appConfig.setSystemAdsGuideMessageHtml(jsonConfig.getString("systemads_guide_message_html"));
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        try {
                            AppState.applovinEnabled = jsonConfig.getBoolean("applovin_enable");
                            AppState.applovinCpiEnabled = jsonConfig.getBoolean("applovin_enable_cpi");
                            AppState.applovinFillRate = jsonConfig.getInt("applovin_fill_rate");
                            AppState.applovinCoinClick = jsonConfig.getInt("applovin_coin_click");
                            AppState.applovinResetClickedAppsHours = jsonConfig.getInt("applovin_reset_clicked_apps_after(hours)");
                            AppState.applovinGuideMessageHtml = jsonConfig.getString("applovin_guide_message_html");
                            AppState.applovinWelcomeAdsEnabled = jsonConfig.getBoolean("applovin_show_welcome_ads_enable");
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        try {
                            appConfig.setVisitWebsitesEnabled(jsonConfig.getBoolean("visit_websites_enable"));
                            appConfig.setVisitWebsitesLinks(jsonConfig.getString("visit_websites_links"));
                            appConfig.setVisitWebsitesCoins(jsonConfig.getInt("visit_websites_get_coins"));
                            appConfig.setVisitWebsitesAgainAfterMinutes(jsonConfig.getInt("visit_websites_again_after_minutes"));
                            appConfig.setVisitWebsitesMessage(jsonConfig.getString("visit_websites_message"));
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        try {
                            appConfig.setVisitWebsitesAutoEnabled(jsonConfig.getBoolean("visit_websites_auto_enable"));
                            appConfig.setVisitWebsitesAutoLinks(jsonConfig.getString("visit_websites_auto_links"));
                            appConfig.setVisitWebsitesAutoAgainAfterMinutes(jsonConfig.getInt("visit_websites_auto_again_after_minutes"));
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        try {
                            appConfig.setLikeFacebookEnabled(jsonConfig.getBoolean("like_facebook_enable"));
                            appConfig.setLikeFacebookLinks(jsonConfig.getString("like_facebook_links"));
                            appConfig.setLikeFacebookCoins(jsonConfig.getInt("like_facebook_get_coins"));
                            appConfig.setLikeFacebookMessage(jsonConfig.getString("like_facebook_message"));
                            appConfig.setFacebookFanpageId(jsonConfig.getString("facebook_fanpage_id"));
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        try {
                            appConfig.setSystemAdsOpenAppCoinsDays(jsonConfig.getInt("system_ads_allow_open_app_get_coins_days_time"));
                            appConfig.setSystemAdsOpenInstalledAppAfterHours(jsonConfig.getInt("system_ads_allow_open_installed_app_after_hours"));
                            appConfig.setSystemAdsOpenAppPercentCoins(jsonConfig.getDouble("system_ads_open_app_get_percent_coins"));
                            appConfig.setOpenAppDailyDialogMessage(jsonConfig.getString("message_open_app_daily_dialog"));
                            appConfig.setRemindOpenInstalledAppMessage(jsonConfig.getString("message_notification_remind_open_installed_app"));
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        try {
                            appConfig.setBitcoinCoinRate(jsonConfig.getDouble("RECHANGE_BITCOIN_COIN_RATE"));
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        // These keys are optional thanks to has, but they sit outside any inner
                        // try. A value of the wrong type throws to the outer catch and skips all
                        // later settings, mini games and flags included.
                        if (jsonConfig.has("COINS_ON_LUCKY_WHEEL"))
                            appConfig.setCoinsOnLuckyWheel(jsonConfig.getString("COINS_ON_LUCKY_WHEEL"));

                        if (jsonConfig.has("TIME_COME_BACK_LUCKY_WHEEL"))
                            appConfig.setLuckyWheelComeBackTime(jsonConfig.getInt("TIME_COME_BACK_LUCKY_WHEEL"));

                        if (jsonConfig.has("COINS_ON_CLICK_EEG"))
                            appConfig.setCoinsOnClickEgg(jsonConfig.getString("COINS_ON_CLICK_EEG"));

                        try {
                            // Both point values are required: a missing one stops this block
                            // before any enable flag is read, while each enable flag and score
                            // bound is optional.
                            JSONObject jsonMiniGame = jsonConfig.getJSONObject("GAME_MINI_CONFIG");
                            appConfig.setGamePointMinesweeper(jsonMiniGame.getString("GAME_POINT_MINES_SWEPPER"));
                            appConfig.setGamePoint2048(jsonMiniGame.getString("GAME_POINT_2048"));
                            if (jsonMiniGame.has("GAME_MINES_SWEPPER_ENABLE"))
                                appConfig.setGameMinesweeperEnabled(jsonMiniGame.getBoolean("GAME_MINES_SWEPPER_ENABLE"));
                            if (jsonMiniGame.has("GAME_2048_ENABLE"))
                                appConfig.setGame2048Enabled(jsonMiniGame.getBoolean("GAME_2048_ENABLE"));
                            if (jsonMiniGame.has("GAME_FREAKINGMATH_ENABLE"))
                                appConfig.setGameFreakingMathEnabled(jsonMiniGame.getBoolean("GAME_FREAKINGMATH_ENABLE"));
                            if (jsonMiniGame.has("GAME_FREAKINGMATH_MINSCORE"))
                                appConfig.setGameFreakingMathMinScore(jsonMiniGame.getInt("GAME_FREAKINGMATH_MINSCORE"));
                            if (jsonMiniGame.has("GAME_FREAKINGMATH_MAXSCORE"))
                                appConfig.setGameFreakingMathMaxScore(jsonMiniGame.getInt("GAME_FREAKINGMATH_MAXSCORE"));
                            if (jsonMiniGame.has("GAME_CLICK_EGG_ENABLE"))
                                appConfig.setGameClickEggEnabled(jsonMiniGame.getBoolean("GAME_CLICK_EGG_ENABLE"));
                            if (jsonMiniGame.has("GAME_LUCKY_WHEEL_ENABLE"))
                                appConfig.setGameLuckyWheelEnabled(jsonMiniGame.getBoolean("GAME_LUCKY_WHEEL_ENABLE"));
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        if (jsonConfig.has("update_app_force_update"))
                            appConfig.setUpdateAppForceUpdate(jsonConfig.getBoolean("update_app_force_update"));
                        if (jsonConfig.has("enable_check_vpn_proxy"))
                            appConfig.setCheckVpnProxyEnabled(jsonConfig.getBoolean("enable_check_vpn_proxy"));
                        if (jsonConfig.has("enable_show_support_chat"))
                            appConfig.setShowSupportChatEnabled(jsonConfig.getBoolean("enable_show_support_chat"));
                        if (jsonConfig.has("coin_for_share_app_link"))
                            AppState.coinForShareAppLink = jsonConfig.getInt("coin_for_share_app_link");
                        if (jsonConfig.has("show_admob_on_backPressed"))
                            appConfig.setShowAdmobOnBackPressed(jsonConfig.getBoolean("show_admob_on_backPressed"));
                        if (jsonConfig.has("ennecy.media_enable"))
                            appConfig.setEnnecyMediaEnabled(jsonConfig.getBoolean("ennecy.media_enable"));
                        if (jsonConfig.has("ennecy.media_token"))
                            appConfig.setEnnecyMediaToken(jsonConfig.getString("ennecy.media_token"));

                        if (jsonConfig.has("vungle_enable")) {
                            appConfig.setVungleEnabled(jsonConfig.getBoolean("vungle_enable"));
                        }

                        if (jsonConfig.has("vungle_received_video_coin")) {
                            appConfig.setVungleVideoCoin(jsonConfig.getInt("vungle_received_video_coin"));
                        }

                        if (jsonConfig.has("vungle_limited_video_daily")) {
                            appConfig.setVungleDailyVideoLimit(jsonConfig.getInt("vungle_limited_video_daily"));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                    // Started with whatever adxmi values AppState holds; if that group failed,
                    // they are the values left from before.
                    AdManager.getInstance(LoginActivity.this).init(AppState.adxmiAppId, AppState.adxmiAppSecret);
                    OffersManager.getInstance(LoginActivity.this).onAppLaunch();
                    progressBar.setVisibility(View.GONE);
                    isLoggedIn = true;
                    setChatUserInfo();
                    // The first login goes to GuideAppActivity and marks the guide as shown, so
                    // later logins go to MainActivity.
                    if (appConfig.isGuideShown()) {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        // A ready ad is shown and its dismissal listener opens MainActivity and
                        // closes this screen. Otherwise MainActivity opens at once.
                        if (interstitialAd.isReady()) {
                            interstitialAd.show();
                        } else {
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        }
                    } else {
                        appConfig.setGuideShown(true);
                        Intent intent = new Intent(getApplicationContext(), GuideAppActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // For any status other than "0" the server's message is shown, and OK closes
                    // the activity. A reply without message throws into this catch, so no dialog
                    // appears.
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                        builder.setTitle(getString(com.zopim.android.sdk.R.string.app_name));
                        builder.setMessage(jsonData.getString("message"));
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        builder.create().show();
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
                Toast.makeText(LoginActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called from fetchUserData on the background thread and only acts when a userId is already
     * saved. On a first login that id is written later in handleLoginResponse, so the token goes
     * out on a later login.
     */
    private void sendFirebaseToken() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (prefs.getString("userId", null) != null) {
                jsonObject.put("os", "android");
                jsonObject.put("app", "earning_money");
                jsonObject.put("user_id", prefs.getString("userId", null));
                jsonObject.put("notification_id", FirebaseInstanceId.getInstance().getToken());
                Log.d(TAG, "data: " + jsonObject);

                // The JSON is sent to RequestSigner.send as Base64 of its UTF-8 bytes.
                // Base64.DEFAULT inserts line breaks into longer output.
                String dataEncode = RequestSigner.send(Base64.encodeToString(jsonObject.toString().getBytes("UTF-8"), Base64.DEFAULT));

                Log.d(TAG, "data: " + dataEncode);
                try {
                    JSONObject jsonResult = new JSONObject(dataEncode);
                    // Only status "0" marks the token as sent; any other reply or a parse error
                    // leaves the flag false, so the next login tries again.
                    if (jsonResult.getString("status").equals("0")) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("isSendTokenFirebase", true);
                        editor.apply();
                    }

                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }

                // The event is sent whatever the server answered, as long as no exception left the
                // method earlier.
                JSONObject params = new JSONObject();
                try {
                    params.put("notification_id", FirebaseInstanceId.getInstance().getToken());
                    EventTracker.sendEventAsync(getApplicationContext(), "sendRegistrationIdFirebaseToServer", params);
                } catch (JSONException e1) {
                    Log.e(TAG, e1.toString());
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.toString());
        } catch (TimeoutException e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Tags Crashlytics reports with the value deviceId holds when onCreate calls this.
     */
    private void initTracking() {
        Crashlytics.setUserIdentifier(deviceId);
    }
    /**
     * Passes the stored userId, country and city plus the current locale, such as "en_US", to
     * UserProperties. It is called after the login commit, so the new userId is already in
     * preferences.
     */
    private void setChatUserInfo() {
        Locale current = Locale.getDefault();
        String locale = current.getLanguage() + "_" + current.getCountry();
        UserProperties.put("user_id", prefs.getString("userId", null));
        UserProperties.put("country", prefs.getString("country", null));
        UserProperties.put("city", prefs.getString("city", null));
        UserProperties.put("language", locale);
    }

    /**
     * Builds the interstitial with its id from ApiKeys and starts loading. Only the dismissal
     * callback does any work, so a failed load simply leaves isReady false and login goes straight
     * to MainActivity.
     */
    private void loadInterstitialAd(){
        interstitialAd = new MoPubInterstitial(this, ApiKeys.secretKey);
        interstitialAd.setTesting(false);
        interstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }
        });
        // Loading runs asynchronously, and isReady stays false until it completes.
        interstitialAd.load();
    }
}
