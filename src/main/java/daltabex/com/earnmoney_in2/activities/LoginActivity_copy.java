/*
 * Runs the sign-in screen. It starts crash reporting and the ad SDKs and resolves a device id.
 * When a network is present and the device is not an emulator, it offers Google and Facebook
 * login, or logs a user in again from the profile stored in the accountInfo preferences. Each
 * login path gathers a profile, looks up country and city with an IP-geolocation GET, builds an
 * account-creation envelope and hands it to LoginTask. LoginTask posts the envelope off the UI
 * thread; back on the UI thread it stores session and profile fields, copies the remote app_config
 * into AppSettings and static AppState fields, then opens the guide or main screen. prefs and
 * deviceId are state shared by these steps, so prefs is assigned before any account call can run.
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
import android.os.Handler;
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

import com.facebook.appevents.AppEventsLogger;
import unnamed.ApiClient;
import unnamed.AppSettings;
import unnamed.AppState;
import unnamed.AppUtils;
import com.facebook.CallbackManager;
import com.crashlytics.android.Crashlytics;
import unnamed.EventTracker;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import io.fabric.sdk.android.Fabric;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.android.volley.VolleyError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.android.volley.Response;
import com.adcolony.sdk.AdColony;
import com.facebook.FacebookSdk;
import com.android.volley.toolbox.StringRequest;
import unnamed.RequestSigner;

/**
 * Hosts both login providers; it implements the connection-failure listener because onCreate
 * passes this activity to enableAutoManage as that listener.
 */
public class LoginActivity_copy extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Built in onCreate with auto-management tied to this activity, so connecting and
     * disconnecting follow the activity lifecycle; the Google button builds its sign-in intent
     * from it.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Created only on the connected path of onCreate; onActivityResult forwards each result to it
     * so the callback registered on LoginManager can be invoked.
     */
    private CallbackManager callbackManager;
    /**
     * Looked up with an id from the Facebook SDK's own resources, so it resolves only when
     * activity_login contains a view with that id; it is shown while an account request is in
     * flight and hidden after a status 0 login.
     */
    private ProgressBar progressBar;
    private TextView googleButton;
    private TextView facebookButton;
    private RelativeLayout loginLayout;
    /**
     * The accountInfo preference file: device id, provider ids, profile, session id, balance and
     * the isSendTokenFirebase flag; a stored userId is what makes onCreate log in again without
     * showing the buttons.
     */
    private SharedPreferences prefs;
    /**
     * Receives most remote configuration in handleLoginResponse and holds the isGuideShown flag
     * that picks the screen opened after login.
     */
    private AppSettings appConfig;

    /**
     * Starts empty; onCreate copies it from prefs or the advertising-id thread fills it, and the
     * account methods read it when they run, so the value it holds at that moment is what gets
     * saved and sent as device_id.
     */
    private String deviceId = "";
    /**
     * Set only after a status 0 login; onDestroy sends a UserNotLogin event while it is still
     * false.
     */
    private boolean loggedIn = false;

    /**
     * This key and the id below are the values passed to AdColony.configure in onCreate.
     */
    private String appKey = "YOUR_APP_KEY";
    private String appId = "YOUR_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting is started first so that failures in the rest of onCreate are captured.
        Fabric.with(this, new Crashlytics());

        // Configures AdColony from the two fields above before any login; the remote adcolony
        // settings parsed later are written to AppSettings and do not reach this call.
        AdColony.configure(this, appId, appKey);

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        // AppSettings is created here, before the login flow, because handleLoginResponse writes
        // remote settings into it and reads isGuideShown from it.
        appConfig = new AppSettings(this);
        // Tags crash reports with deviceId as it stands at this point of onCreate.
        initDeviceTracking();
        Log.e("TAG", "token: " + FirebaseInstanceId.getInstance().getToken());

        //Log which screen is opened in app
        try {
            // Screen-open analytics; the catch takes any exception and only logs it, so a tracking
            // failure does not stop the screen from loading.
            JSONObject json = new JSONObject();
            json.put("action", "Open LoginActivity");
            EventTracker.sendEventAsync(LoginActivity_copy.this, "Open LoginActivity", json);
        } catch (Exception ex) {
            Log.e("LoginActivity", ex.toString());
        }

        // Assigned before anything below reads it; the stored-session check, both account methods,
        // LoginTask and sendFirebaseToken all use this same file.
        prefs = getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
        // Starts the notification service on each creation of this screen, before the network and
        // emulator checks and whether or not the user ends up logged in.
        startService(new Intent(LoginActivity_copy.this, NotificationService.class));

        // A non-empty stored id is reused as it is; otherwise the advertising id is fetched on a
        // worker thread and deviceId stays empty until that thread finishes.
        if (prefs.getString("deviceId", null) != null && !prefs.getString("deviceId", "").isEmpty())
            deviceId = prefs.getString("deviceId", "");
        else {
            //Get GAID
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getAdvertisingIdInfo blocks on Google Play services and must not be
                        // called on the main thread, which is why it runs in this thread; on
                        // failure deviceId stays empty and an ErrorGetGAID event carries the
                        // exception text.
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                        deviceId = adInfo.getId();
                        Log.d("LoginActivity", "GAID: " + deviceId);
                    } catch (Exception ex) {
                        Log.e("LoginActivity", ex.toString());

                        try {   //Log event
                            JSONObject json = new JSONObject();
                            json.put("error", "get deviceId");
                            json.put("exception", ex.toString());
                            EventTracker.sendEventAsync(LoginActivity_copy.this, "ErrorGetGAID", json);
                        } catch (JSONException exJson) {
                            Log.e("LoginActivity", exJson.toString());
                        }
                    }
                }
            }).start();
        }

        // Configure Google sign-in
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // Continue only with an active network connection
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // UI setup and button wiring happen only with an active connection; without one this pass
        // sets no layout and only the retry dialog is shown.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            //Check device on emulators
            if (AppUtils.isEmulator()) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("action", "runEmulator");
                    EventTracker.sendEventAsync(LoginActivity_copy.this, "runEmulator", json);
                } catch (JSONException e) {
                    Log.e("LoginActivity", e.toString());
                }
                Toast.makeText(LoginActivity_copy.this, "App not run on emulator device!", Toast.LENGTH_SHORT).show();
                finish();
                // finish() does not end onCreate by itself, so this return is what keeps the rest
                // of the setup from running on an emulator.
                return;
            }

            // App-event activation runs only on the connected, non-emulator path.
            AppEventsLogger.activateApp(LoginActivity_copy.this);

            // Views are looked up only after this, so the button and progress bar fields stay null
            // on the no-network path.
            setContentView(R.layout.activity_login);

            loginLayout = (RelativeLayout) findViewById(R.id.layoutLogin);

            // The SDK is initialised here, before the CallbackManager and LoginManager calls below
            // use it.
            FacebookSdk.sdkInitialize(getApplicationContext());

            /*** Google login starts here ***/
            googleButton = (TextView) findViewById(R.id.txt_login_google);
            googleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 9001 is the request code that onActivityResult matches to route the result
                    // to handleSignInResult; the two numbers have to change together.
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                    startActivityForResult(signInIntent, 9001);
                }
            });
            /*** Google login ends here **/

            /*** Facebook login starts here ***/
            // Create callbackManager.
            callbackManager = CallbackManager.Factory.create();

            facebookButton = (TextView) findViewById(R.id.txt_login_facebook);
            facebookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logging out first drops any cached Facebook access token, so each tap starts
                    // a new login asking only for public_profile.
                    LoginManager.getInstance().logOut();
                    LoginManager.getInstance().logInWithReadPermissions(LoginActivity_copy.this,
                            Arrays.asList("public_profile"));
                }
            });

            progressBar = (ProgressBar) findViewById(com.facebook.R.id.progress_bar);

            //Check user is logged in or not
            if (prefs.getString("userId", null) != null) {
                //User is logged
                facebookButton.setVisibility(View.GONE);
                // A stored userId counts as a returning user: both buttons are hidden and progress
                // is shown while account creation runs again with the stored profile, leading
                // straight to LoginTask.
                googleButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                // The provider is inferred from the stored ids: with no facebookId the stored
                // googleId is used; userName, email, urlAvatar and sex are the values saved from
                // the last status 0 login response.
                if (prefs.getString("facebookId", null) == null) {     //Google
                    createAccountWithGoogle(prefs.getString("googleId", null), prefs.getString("userName", null), prefs.getString("email", null),
                            prefs.getString("urlAvatar", null), prefs.getString("sex", null));
                } else {    //Facebook
                    createAccountWithFacebook(prefs.getString("facebookId", null), prefs.getString("userName", null), prefs.getString("email", null),
                            prefs.getString("urlAvatar", null), prefs.getString("sex", null));
                }
            } else {
                // Handle Facebook login result
                LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    // This callback is registered only when no userId is stored. On success the
                    // buttons are swapped for the progress bar, and a Graph "me" request then
                    // fetches the profile asynchronously.
                    @Override
                    public void onSuccess(final LoginResult loginResult) {

                        try {
                            JSONObject json = new JSONObject();
                            json.put("action", "loginFacebook");
                            EventTracker.sendEventAsync(LoginActivity_copy.this, "loginFacebook", json);
                        } catch (JSONException e) {
                            Log.e("LoginActivity", e.toString());
                        }

                        facebookButton.setVisibility(View.GONE);
                        googleButton.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);

                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {

                                        try {
                                            if (AppState.debugEnabled)
                                                Log.d("LoginActivity", "facebook: " + object);

                                            // Only id is required; if it is missing the outer
                                            // catch shows the buttons again with a failure toast,
                                            // while email, name and gender each have their own try
                                            // and stay empty strings when absent.
                                            String facebookId = object.getString("id");
                                            String email = "";
                                            try {
                                                email = object.getString("email");
                                            } catch (Exception ex) {
                                                Log.e("LoginActivity", ex.toString());
                                            }

                                            String userName = "";
                                            try {
                                                userName = object.getString("name");
                                            } catch (Exception ex) {
                                                Log.e("LoginActivity", ex.toString());
                                            }

                                            String sex = "";
                                            try {
                                                sex = object.getString("gender");
                                            } catch (Exception ex) {
                                                Log.e("LoginActivity", ex.toString());
                                            }

                                            // The avatar is built from the id with the Graph
                                            // picture endpoint in large size, not read from the
                                            // response.
                                            String avatarURL = "https://graph.facebook.com/" + facebookId + "/picture?type=large";

                                            createAccountWithFacebook(facebookId, userName, email, avatarURL, sex);
                                        } catch (Exception ex) {
                                            Log.e("LoginActivity", ex.toString());
                                            // Passing false shows the buttons, so the user can try
                                            // again after a failed profile fetch.
                                            setLoginButtonsVisible(false);
                                            progressBar.setVisibility(View.GONE);
                                            Toast.makeText(LoginActivity_copy.this, "Login attempt failed.", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                        Bundle parameters = new Bundle();
                        // These are the requested fields; onCompleted reads only id, email, name
                        // and gender.
                        parameters.putString("fields", "id,name,email,gender, birthday,friends");
                        request.setParameters(parameters);
                        // executeAsync returns at once; onCompleted runs later, and a null object
                        // there makes the first getString throw into the outer catch, which shows
                        // the failure toast.
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling shows only a toast; the buttons were not hidden on this path,
                        // so the user can tap again.
                        Toast.makeText(LoginActivity_copy.this, "Login attempt canceled.", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        // Errors are reported as an ErrorLoginFacebook event with the exception
                        // text, and the buttons stay visible.
                        JSONObject json = new JSONObject();
                        try {
                            json.put("errorDetail", error.toString());
                            EventTracker.sendEventAsync(LoginActivity_copy.this, "ErrorLoginFacebook", json);
                        } catch (JSONException e) {
                            Log.e("LoginActivity", e.toString());
                        }

                        Toast.makeText(LoginActivity_copy.this, "Login attempt failed.", Toast.LENGTH_LONG).show();
                    }
                });
            }
            /*** Facebook login ends here ***/
        } else
            showNoInternetDialog();
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only logs; the auto-managed client calls this when Google Play services cannot connect,
        // and the screen is left as it is.
        Log.d("LoginActivity", "onConnectionFailed:" + connectionResult);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Only the Google request code is decoded here; after that each result, Google ones
            // included, is also passed to the Facebook callback manager.
            if (requestCode == 9001) {
                // Google Sign-In returned a result
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(result);
            }

            callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Exception ex) {
            Log.e("LoginActivity", ex.toString());
        }
    }

    /**
     * Sends the outcome as a LoginGoogle event, then either starts account creation from the
     * signed-in account or shows the buttons again with an error toast.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d("LoginActivity", "handleSignInResult:" + result.isSuccess());

        //Log event
        JSONObject json = new JSONObject();
        try {
            json.put("resultLoginGoogle", result.isSuccess());
            EventTracker.sendEventAsync(LoginActivity_copy.this, "LoginGoogle", json);
        } catch (JSONException e) {
            Log.e("LoginActivity", e.toString());
        }

        if (result.isSuccess()) {
            // Login with google account success, get basic profile of user
            GoogleSignInAccount acct = result.getSignInAccount();
            // Passing true hides both buttons while the account request runs.
            setLoginButtonsVisible(true);
            // A null photo URL becomes an empty string, and sex is passed as an empty string on
            // this path.
            createAccountWithGoogle(acct.getId(), acct.getDisplayName(), acct.getEmail(), acct.getPhotoUrl() == null ? "" : acct.getPhotoUrl().toString(), "");

            // The progress bar can be shown after the call because createAccountWithGoogle only
            // queues a request and returns.
            progressBar.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getBaseContext(), "Login Google error!", Toast.LENGTH_SHORT).show();
            //Show login buttons again
            setLoginButtonsVisible(false);
        }
    }

    /**
     * The parameter means hide: true sets both buttons to GONE and false makes both VISIBLE. Both
     * fields are assigned only on the connected path of onCreate, so callers run after that setup.
     */
    private void setLoginButtonsVisible(boolean hide) {
        if (hide) {
            googleButton.setVisibility(View.GONE);
            facebookButton.setVisibility(View.GONE);
        } else {
            googleButton.setVisibility(View.VISIBLE);
            facebookButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stages facebookId, device model and deviceId in one editor, then issues a geolocation GET;
     * either callback adds country and city, commits and calls sendCreateAccountRequest with the
     * Facebook create-account function. A new Volley queue is created on each call.
     */
    public void createAccountWithFacebook(final String facebookId, final String userName, final String email, final String avatarURL, final String sex) {
        RequestQueue queue = Volley.newRequestQueue(LoginActivity_copy.this);

        // Nothing staged here is written until a callback commits; if the success response fails
        // to parse, the staged values are dropped and no account request is sent.
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("facebookId", facebookId);
        editor.putString("deviceModel", Build.MODEL);
        editor.putString("deviceId", deviceId);

        // 0 = GET
        StringRequest request = new StringRequest(0, "http://ip-api.com/json", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (AppState.debugEnabled)
                    Log.d("LoginActivity", "response: " + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // A missing country or city is stored and sent as the literal string "null",
                    // the same value the error path uses.
                    String country = jsonObject.optString("countryCode", "null");
                    editor.putString("country", country);

                    String city = jsonObject.optString("city", "null");
                    editor.putString("city", city);

                    // query holds the caller's IP; unlike country and city it is required, so a
                    // response without it jumps to the catch before the commit and the account
                    // request.
                    String ipUser = jsonObject.getString("query");
                    editor.putString("ipUser", ipUser);

                    //Save data to sharedPreferences
                    editor.commit();

                    //Send data login to server
                    sendCreateAccountRequest(userName, country, city, avatarURL, email, sex, facebookId, "User.createAccountUsingFacebook");
                } catch (JSONException e) {
                    Log.e("LoginActivity", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed lookup still creates the account, with country and city set to the
                // string "null" and no ipUser stored.
                if (AppState.debugEnabled)
                    Log.d("LoginActivity", "error: " + error);

                try {
                    editor.putString("country", "null");
                    editor.putString("city", "null");

                    editor.commit();

                    //Send data login to server
                    sendCreateAccountRequest(userName, "null", "null", avatarURL, email, sex, facebookId, "User.createAccountUsingFacebook");
                } catch (Exception ex) {
                    Log.e("LoginActivity", ex.toString());
                }
            }
        });
        // Volley delivers both callbacks on the main thread, so they can read prefs and start
        // LoginTask directly.
        queue.add(request);
    }

    /**
     * Same flow as createAccountWithFacebook; the two bodies differ only in the stored id key,
     * googleId, and the create-account function name passed on.
     */
    public void createAccountWithGoogle(final String googleId, final String userName, final String email, final String avatarURL, final String sex) {
        RequestQueue queue = Volley.newRequestQueue(LoginActivity_copy.this);

        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("googleId", googleId);
        editor.putString("deviceModel", Build.MODEL);
        editor.putString("deviceId", deviceId);

        // 0 = GET
        StringRequest request = new StringRequest(0, "http://ip-api.com/json", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (AppState.debugEnabled)
                    Log.d("LoginActivity", "response: " + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String country = jsonObject.optString("countryCode", "null");
                    editor.putString("country", country);

                    String city = jsonObject.optString("city", "null");
                    editor.putString("city", city);

                    String ipUser = jsonObject.getString("query");
                    editor.putString("ipUser", ipUser);

                    //Save data to sharedPreferences
                    editor.commit();

                    //Send data login to server
                    sendCreateAccountRequest(userName, country, city, avatarURL, email, sex, googleId, "User.createAccountUsingGoogle");
                } catch (JSONException e) {
                    Log.e("LoginActivity", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppState.debugEnabled)
                    Log.d("LoginActivity", "error: " + error);

                try {
                    editor.putString("country", "null");
                    editor.putString("city", "null");

                    editor.commit();

                    //Send data login to server
                    sendCreateAccountRequest(userName, "null", "null", avatarURL, email, sex, googleId, "User.createAccountUsingGoogle");
                } catch (Exception ex) {
                    Log.e("LoginActivity", ex.toString());
                }
            }
        });
        queue.add(request);
    }

    /**
     * Builds the envelope {request: "api", function, parameters: {userExecute: {}, inputData:
     * data}} and starts LoginTask with its string form. Any exception, including a missing package
     * name, is only logged, so no request is sent and the screen stays as it is.
     */
    private void sendCreateAccountRequest(String userName, final String country, final String city, String avatarURL, String email, String sex, String userIdThirdParty, String function) {
        try {
            JSONObject data = new JSONObject();
            JSONObject request = new JSONObject();
            JSONObject parameters = new JSONObject();

            SharedPreferences referrerContent = getSharedPreferences("referrer_content", Context.MODE_PRIVATE);
            // The install referrer is read from a separate referrer_content file and sent as an
            // empty string when none was saved.
            data.put("install_refferer", referrerContent.getString("install_referrer", ""));

            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // versionCode is sent as a decimal string, e.g. 12 becomes "12".
            data.put("app_version", String.valueOf(packageInfo.versionCode));
            // org.json removes a key when put is given null, so user_id is absent from the
            // payload; the id comes back later as data.user_id.
            data.put("user_id", null);
            data.put("username", userName);
            data.put("package_name", getBaseContext().getPackageName());
            data.put("fullname", userName);

            Calendar mCalendar = new GregorianCalendar();
            TimeZone mTimeZone = mCalendar.getTimeZone();
            // The raw offset ignores daylight saving, and TimeUnit truncates toward zero:
            // 19,800,000 ms (UTC+5:30) gives GMT+5; -18,000,000 ms gives GMT-5, since the minus
            // sign comes from the number itself; 0 gives GMT+0.
            int mGMTOffset = mTimeZone.getRawOffset();
            data.put("timezone", "GMT" + (mGMTOffset >= 0 ? "+" : "") + TimeUnit.HOURS.convert(mGMTOffset, TimeUnit.MILLISECONDS));

            Locale locale = Locale.getDefault();
            // Language and country codes joined with an underscore, e.g. en_US; a locale without a
            // country gives a trailing underscore such as en_.
            String languageDevice = locale.getLanguage() + "_" + locale.getCountry();
            data.put("language", languageDevice);
            data.put("country", country);
            data.put("city", city);
            data.put("avatar_url", avatarURL);
            data.put("email", email);
            data.put("os", "android");
            data.put("devices_type_using", Build.MODEL);
            // deviceId is read at this moment, so it is empty if the advertising-id thread has not
            // finished and no id was stored.
            data.put("device_id", deviceId);

            data.put("sex", sex);
            // The Google or Facebook id, matching the function name the caller chose.
            data.put("third_party_id", userIdThirdParty);

            //Add to input data
            parameters.put("userExecute", new JSONObject());
            parameters.put("inputData", data);

            request.put("request", "api");
            request.put("function", function);
            request.put("parameters", parameters);

            // The array is passed explicitly as String[] because the raw AsyncTask's
            // doInBackground casts its Object[] argument to String[]; execute with a bare string
            // would build an Object[], and that cast would throw.
            new LoginTask().execute(new String[]{request.toString()});
        } catch (Exception ex) {
            Log.e("LoginActivity", ex.toString());
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the onAppLaunch call made after a status 0 login; it runs on each destroy,
        // logged in or not.
        OffersManager.getInstance(this).onAppExit();
        // Holds for each exit without a status 0 login, including the emulator shutdown, the
        // no-internet Exit button and server error dialogs.
        if (!loggedIn) {    //User is not login into system
            JSONObject json = new JSONObject();
            try {
                json.put("action", "ExitApp");
                EventTracker.sendEventAsync(getApplicationContext(), "UserNotLogin", json);
            } catch (JSONException e) {
                Log.e("LoginActivity", e.toString());
            }
        }
        super.onDestroy();
    }

    /**
     * The dialog cannot be cancelled, so the user has to pick a button. Try Again finishes this
     * instance and starts a new one, which runs the network check in onCreate again.
     */
    public void showNoInternetDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.title_dialog_internet));
            builder.setMessage(getString(R.string.content_dialog_internet));
            builder.setCancelable(false);
            builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    //Start LoginActivity
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity_copy.class));
                }
            });

            builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Exit only finishes; onDestroy then sends UserNotLogin because no login
                    // completed.
                    finish();
                }
            });
            builder.create().show();
        } catch (Exception ex) {
            Log.e("LoginActivity", ex.toString());
        }
    }

    /**
     * Raw AsyncTask that splits the work by thread: fetchLoginResponse posts the envelope in the
     * background and returns a JSONObject or null, and handleLoginResponse applies it on the UI
     * thread.
     */
    public class LoginTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            // The cast depends on execute receiving a String[]; query[0] is the envelope string
            // built by sendCreateAccountRequest.
            return fetchLoginResponse((String[]) params);
        }

        @Override
        protected void onPostExecute(Object jsonObject) {
            // Runs on the UI thread, where the dialogs, toasts and progress bar in
            // handleLoginResponse may be touched.
            handleLoginResponse((JSONObject) jsonObject);
        }

        protected JSONObject fetchLoginResponse(String... query) {
            try {
                // With a VPN active no request is made; a made-up status "vpn" object makes
                // handleLoginResponse show the warning instead.
                if (AppUtils.isVpnConnected())
                    return new JSONObject("{\"status\":\"vpn\"}");

                // Start time for the startMainActivity event; the measured span covers the request
                // and the JSON parse, e.g. 1,250 if they took 1.25 seconds.
                long currentTime = System.currentTimeMillis();
                String response = ApiClient.sendRequest(query[0]);

                // A null reply ends here as null, like any caught exception below, and
                // handleLoginResponse answers a null with a closing server-error dialog.
                if (response == null)
                    return null;
                JSONObject jsonResponse = new JSONObject(response);

                //Track server response time
                JSONObject json = new JSONObject();
                json.put("action", "startMainActivity");
                // Only parseable replies reach this event; null replies and exceptions skip it.
                json.put("timeServer", System.currentTimeMillis() - currentTime);
                EventTracker.sendEventAsync(LoginActivity_copy.this, "startMainActivity", json);

                //Send Firebase token to server if not sent yet
                if (!prefs.getBoolean("isSendTokenFirebase", false)) {
                    // Runs on this background thread before handleLoginResponse stores the userId
                    // from this reply; on a first login with no stored userId sendFirebaseToken
                    // sends nothing and the flag stays false, so a later login sends the token.
                    sendFirebaseToken();
                }
                return jsonResponse;
            } catch (SocketTimeoutException ex) {
                Log.e("LoginActivity", ex.toString());
            } catch (TimeoutException ex) {
                Log.e("LoginActivity", ex.toString());
            } catch (Exception ex) {
                if (AppState.debugEnabled)
                    Log.d("LoginActivity", "UserId: Exception: " + ex.toString());
            }
            return null;
        }

        /**
         * Branches on status: a null reply shows a server-error dialog; "vpn" shows the warning;
         * "0" stores the session and config and moves on; any other status shows the server's
         * message. The dialog paths finish the activity when OK is pressed.
         */
        protected void handleLoginResponse(JSONObject response) {
            try {
                if (response == null) {
                    try {
                        //Log server error
                        JSONObject json = new JSONObject();
                        json.put("action", "login_get_config");
                        json.put("resultLogin", "error_get_config_return_null");
                        json.put("userIdLogin", prefs.getString("userId", ""));
                        EventTracker.sendEventAsync(LoginActivity_copy.this, "LoginServerError", json);

                        //Show message to user and close activity
                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity_copy.this);
                        // The title is the chat SDK's app_name string, the same title the other
                        // error dialog uses.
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
                    } catch (Exception ex) {
                        Log.e("LoginActivity", ex.toString());
                    }
                    return;
                }

                // A reply without status throws JSONException into the outer catch, which logs it
                // and shows the exception text in a toast.
                if (response.getString("status").equals("vpn")) {
                    AppUtils.showVpnWarning(LoginActivity_copy.this);
                    return;
                } else if (response.getString("status").equals("0")) {
                    SharedPreferences.Editor editor = prefs.edit();
                    // These reads have no guard of their own: a missing field such as
                    // referral_code throws before the commit, so no session field is saved and the
                    // outer catch shows a toast.
                    editor.putString("sessionId", response.getString("session_id"));
                    editor.putString("userName", response.getJSONObject("data").getString("username"));
                    editor.putString("urlAvatar", response.getJSONObject("data").getString("avatar_url"));
                    editor.putString("email", response.getJSONObject("data").getString("email"));
                    editor.putString("sex", response.getJSONObject("data").getString("sex"));
                    editor.putString("userId", response.getJSONObject("data").getString("user_id"));
                    editor.putString("referralCode", response.getJSONObject("data").getString("referral_code"));
                    // The device id returned by the server overwrites the one saved locally.
                    editor.putString("deviceId", response.getJSONObject("data").getString("device_id"));

                    AppState.userId = response.getJSONObject("data").getString("user_id");
                    // loginRetryAllowed is set on each status 0 login, next to the static copy of
                    // the user id.
                    AppState.loginRetryAllowed = true;

                    String balance = response.getJSONObject("data").getJSONObject("account").getString("balance");
                    editor.putString("balance", balance);
                    // Profile, session and balance are committed before config parsing, so a
                    // failure below still leaves the login saved.
                    editor.commit();

                    try {
                        // Any non-zero value enables notifications, e.g. 2 counts as on; a missing
                        // key keeps the previous AppState value.
                        int notification_setting = response.getJSONObject("data").getInt("notification_setting");
                        AppState.notificationEnabled = notification_setting != 0;
                    } catch (Exception ex) {
                        Log.e("LoginActivity", ex.toString());
                    }

                    try {
                        // Without app_config the whole block is skipped, and the login still goes
                        // on to the next screen with the config values already in place.
                        JSONObject jsonConfig = response.getJSONObject("data").getJSONObject("app_config");
                        // Each provider group has its own try, so a missing or mistyped key stops
                        // only the rest of that group. For example, if startapp_id is absent,
                        // startappEnabled and startappFillRate are already updated, while
                        // startappId and the later startapp fields keep their old values.
                        try {
                            AppState.startappEnabled = jsonConfig.getBoolean("startapp_enable");              //StartApp set active or not
                            AppState.startappFillRate = jsonConfig.getInt("startapp_fill_rate");               //Fill rate of StartApp
                            AppState.startappId = jsonConfig.getString("startapp_id");        //StartApp ID
                            AppState.startappCoinClick = jsonConfig.getInt("startapp_coin_click");              //Coins received when user click On StartApp ads
                            AppState.startappResetHours = jsonConfig.getInt("startapp_reset_clicked_apps_after(hours)");          //Time reset clicked ads of user
                            AppState.startappDailyClickLimit = jsonConfig.getInt("startapp_limit_click_per_day");       //Limited clicked on apps per day
                            AppState.startappLimitMessage = jsonConfig.getString("startapp_limited_click_message");
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        try {
                            // This group writes through AppSettings setters, while others assign
                            // static AppState fields; the block a key sits in decides where its
                            // value ends up.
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
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        try {
                            AppState.instalEnabled = jsonConfig.getBoolean("instal_enable");                  //Instal set active or not
                            AppState.instalUsingApi = jsonConfig.getBoolean("instal_using_api");
                            AppState.instalFillRate = jsonConfig.getInt("instal_fill_rate");                    //Fill rate of Instal
                            AppState.instalUsingPostback = jsonConfig.getBoolean("instal_using_server_postback");
                            AppState.instalRequireWaiting = jsonConfig.getBoolean("instal_enable_require_waiting_after_install");           //Enable "Require waiting after install" or not
                            AppState.instalWaitingHours = jsonConfig.getDouble("instal_time_require_waiting_after_install(hours)");    //Time require waiting after install
                            AppState.instalId = jsonConfig.getString("instal_id");           //Instal ID
                            AppState.thirdNetworkBaseCoins = jsonConfig.getDouble("instal_coin_install_rate");           //Rate coin of INSTAL
                            AppState.instalGuideMessage = jsonConfig.getString("instal_guide_message_html");
                            AppState.instalWaitingGuideMessage = jsonConfig.getString("instal_guide_message_require_waiting_html");
                            AppState.instalWaitingMessage = jsonConfig.getString("instal_show_text_message_app_waiting");
                            AppState.instalCoinInstall = jsonConfig.getInt("instal_coin_install");
                            AppState.instalPostbackMessage = jsonConfig.getString("instal_message_if_using_server_postback");
                            AppState.instalToken = jsonConfig.getString("instal_token");    //Token use for INSTAL API
                            AppState.instalApiKey = jsonConfig.getString("instal_api_key");  //Api key use for INSTAL API
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        try {
                            appConfig.setTrialpayEnabled(jsonConfig.getBoolean("trialpay_enable"));
                            appConfig.setTrialpayFillRate(jsonConfig.getInt("trialpay_fill_rate"));
                            appConfig.setTrialpayId(jsonConfig.getString("trialpay_id"));
                            appConfig.setTrialpayCoinRate(jsonConfig.getDouble("trialpay_coin_rate"));
                            appConfig.setTrialpayMessageDoneJob(jsonConfig.getString("trialpay_message_done_job"));
                            appConfig.setTrialpayGuideText(jsonConfig.getString("trialpay_guide_text_screen"));
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        try {
                            appConfig.setAdcolonyEnabled(jsonConfig.getBoolean("adcolony_enable"));
                            appConfig.setAdcolonyAppId(jsonConfig.getString("adcolony_app_id"));
                            appConfig.setAdcolonyZoneId(jsonConfig.getString("adcolony_zone_id"));
                            appConfig.setAdcolonyVideoCoin(jsonConfig.getInt("adcolony_received_video_coin"));
                            appConfig.setAdcolonyDailyVideoLimit(jsonConfig.getInt("adcolony_limited_video_daily"));
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        try {
                            appConfig.setPaypalPaymentEnabled(jsonConfig.getBoolean("paypal_payment_enable"));
                            appConfig.setPaypalPaymentOptionValues(jsonConfig.getString("paypal_payment_opion_values"));
                            appConfig.setExchangeRateUsdCoin(jsonConfig.getDouble("exchange_rate_usd_coin"));
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        try {
                            appConfig.setRechargeOptionValues(jsonConfig.getString("recharge_option_values"));
                            appConfig.setRechargeOptionValuesFirstTime(jsonConfig.getString("recharge_option_values_first_time"));
                            appConfig.setRechargeEnabled(jsonConfig.getBoolean("recharge_enable"));
                            appConfig.setRechargeMinAmount(jsonConfig.getInt("recharge_min_amount"));
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        try {
                            appConfig.setEnterReferralCoin(jsonConfig.getInt("enter_referral_coin_received"));               //Coins received when user enter referral code
                            AppState.referralMenuVisibleDays = jsonConfig.getInt("referral_menu_visible_days");       //Number days it will display tab Referral
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        try {
                            appConfig.setAboutEmail(jsonConfig.getString("about_app_email"));
                            appConfig.setAboutHotline(jsonConfig.getString("about_app_hotline_number"));
                            appConfig.setAboutWebsite(jsonConfig.getString("about_app_website"));
                            appConfig.setAboutFacebook(jsonConfig.getString("about_app_facebook"));
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        try {
                            appConfig.setUpdateAppEnabled(jsonConfig.getBoolean("update_app_enable"));
                            appConfig.setUpdateAppPackageName(jsonConfig.getString("update_app_package_name"));
                            appConfig.setUpdateAppVersionCode(jsonConfig.getInt("update_app_version_code"));
                            appConfig.setUpdateAppTitle(jsonConfig.getString("update_app_title"));
                            appConfig.setUpdateAppMessage(jsonConfig.getString("update_app_message"));
                            appConfig.setUpdateAppOptionOk(jsonConfig.getString("update_app_option_ok"));
                            appConfig.setUpdateAppOptionCancel(jsonConfig.getString("update_app_option_cancel"));
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        try {
                            appConfig.setInviteTitle(jsonConfig.getString("invite_title"));
                            appConfig.setInviteContent(jsonConfig.getString("invite_content"));
                            appConfig.setInviteFacebookLink(jsonConfig.getString("invite_facebook_link"));
                            appConfig.setInviteMailLink(jsonConfig.getString("invite_mail_link"));
                            appConfig.setInviteFacebookMessageLink(jsonConfig.getString("invite_facebookmessage_link"));
                            appConfig.setInviteScreenIntroText(jsonConfig.getString("invite_screen_text_introduce"));
                            appConfig.setInviteScreenCoin(jsonConfig.getInt("invite_screen_coin_received"));
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        try {
                            AppState.adxmiAppId = jsonConfig.getString("adxmi_AppID");                    //AdxMi App ID
                            AppState.adxmiFillRate = jsonConfig.getInt("adxmi_fill_rate");                  //Fill rate of AdxMi
                            AppState.adxmiAppSecret = jsonConfig.getString("adxmi_AppSecret");            //AdxMi AppSecret
                            AppState.adxmiMessageDoneJob = jsonConfig.getString("adxmi_message_done_job");      //Alert message when done job
                            AppState.adxmiEnabled = jsonConfig.getBoolean("adxmi_enable");                //AdxMi set active or not
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        try {
                            appConfig.setNativexEnabled(jsonConfig.getBoolean("nativex_enable"));
                            appConfig.setNativexFillRate(jsonConfig.getInt("nativex_fill_rate"));
                            appConfig.setNativexAppId(jsonConfig.getString("nativex_AppID"));
                            appConfig.setNativexMessageDoneJob(jsonConfig.getString("nativex_message_done_job"));
                            appConfig.setNativexAdPlacement(jsonConfig.getString("nativex_ad_placement"));
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        try {
                            appConfig.setSupersonicEnabled(jsonConfig.getBoolean("supersonic_enable"));
                            appConfig.setSupersonicFillRate(jsonConfig.getInt("supersonic_fill_rate"));
                            appConfig.setSupersonicAppKey(jsonConfig.getString("supersonic_AppKey"));
                            appConfig.setOfferwallMessageDoneJob(jsonConfig.getString("supersonic_message_done_job"));
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        try {
                            appConfig.setSuperrewardsEnabled(jsonConfig.getBoolean("superrewards_enable"));
                            appConfig.setSuperrewardsFillRate(jsonConfig.getInt("superrewards_fill_rate"));
                            appConfig.setSuperrewardsAppSecret(jsonConfig.getString("superrewards_AppSecret"));
                            appConfig.setSuperrewardsAppHash(jsonConfig.getString("superrewards_AppHash"));
                            appConfig.setSuperrewardsMessageDoneJob(jsonConfig.getString("superrewards_message_done_job"));
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        try {
                            AppState.cpaleadEnabled = jsonConfig.getBoolean("cpalead_enable");                  //CPALead set active or not
                            AppState.cpaleadFillRate = jsonConfig.getInt("cpalead_fill_rate");                //Fill rate of CPALead
                            AppState.cpaleadPub = jsonConfig.getString("cpalead_pub");                    //CPALead pub
                            AppState.cpaleadGateId = jsonConfig.getString("cpalead_gateid");               //CPALead GateID
                            AppState.cpaleadPassword = jsonConfig.getString("cpalead_password");                 //CPALead Password
                            AppState.cpaleadMessageDoneJob = jsonConfig.getString("cpalead_message_done_job");     //Alert message when done job
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        try {
                            appConfig.setDailyCheckinEnabled(jsonConfig.getBoolean("daily_checkin_enable"));
                            appConfig.setDailyCheckinRewardCoin(jsonConfig.getInt("daily_checkin_reward_coin"));
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        try {
                            AppState.reloadGuideInterval = jsonConfig.getInt("time_interval_show_reload_guide");
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        try {
                            appConfig.setSystemAdsGuideMessageHtml(jsonConfig.getString("systemads_guide_message_html"));
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        try {
                            AppState.applovinEnabled = jsonConfig.getBoolean("applovin_enable");                  //AppLovin set active or not
                            AppState.applovinCpiEnabled = jsonConfig.getBoolean("applovin_enable_cpi");
                            AppState.applovinFillRate = jsonConfig.getInt("applovin_fill_rate");                //Fill rate of AppLovin
                            AppState.applovinCoinClick = jsonConfig.getInt("applovin_coin_click");
                            AppState.applovinResetClickedAppsHours = jsonConfig.getInt("applovin_reset_clicked_apps_after(hours)");
                            AppState.applovinGuideMessageHtml = jsonConfig.getString("applovin_guide_message_html");
                            AppState.applovinWelcomeAdsEnabled = jsonConfig.getBoolean("applovin_show_welcome_ads_enable");
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        try {
                            AppState.leadboltEnabled = jsonConfig.getBoolean("leadbolt_enable");                  //LeadBolt set active or not
                            AppState.leadboltWelcomeAdsEnabled = jsonConfig.getBoolean("leadbolt_show_welcome_ads_enable");
                            AppState.leadboltFillRate = jsonConfig.getInt("leadbolt_fill_rate");                //Fill rate of LeadBolt
                            AppState.leadboltApiKey = jsonConfig.getString("leadbolt_api_key");               //API Key of LeadBolt
                            AppState.leadboltResetHours = jsonConfig.getInt("leadbolt_reset_clicked_apps_after(hours)");
                            AppState.leadboltCoinClick = jsonConfig.getInt("leadbolt_coin_click");
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        try {
                            appConfig.setVisitWebsitesEnabled(jsonConfig.getBoolean("visit_websites_enable"));
                            appConfig.setVisitWebsitesLinks(jsonConfig.getString("visit_websites_links"));
                            appConfig.setVisitWebsitesCoins(jsonConfig.getInt("visit_websites_get_coins"));
                            appConfig.setVisitWebsitesAgainAfterMinutes(jsonConfig.getInt("visit_websites_again_after_minutes"));
                            appConfig.setVisitWebsitesMessage(jsonConfig.getString("visit_websites_message"));
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        try {
                            appConfig.setVisitWebsitesAutoEnabled(jsonConfig.getBoolean("visit_websites_auto_enable"));
                            appConfig.setVisitWebsitesAutoLinks(jsonConfig.getString("visit_websites_auto_links"));
                            appConfig.setVisitWebsitesAutoAgainAfterMinutes(jsonConfig.getInt("visit_websites_auto_again_after_minutes"));
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        try {
                            appConfig.setLikeFacebookEnabled(jsonConfig.getBoolean("like_facebook_enable"));
                            appConfig.setLikeFacebookLinks(jsonConfig.getString("like_facebook_links"));
                            appConfig.setLikeFacebookCoins(jsonConfig.getInt("like_facebook_get_coins"));
                            appConfig.setLikeFacebookMessage(jsonConfig.getString("like_facebook_message"));
                            appConfig.setFacebookFanpageId(jsonConfig.getString("facebook_fanpage_id"));
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        try {
                            appConfig.setAppnextOpenAppCoinsDays(jsonConfig.getInt("appnext_allow_open_app_get_coins_days_time"));
                            appConfig.setAppnextOpenAppPercentCoins(jsonConfig.getDouble("appnext_open_app_get_percent_coins"));
                            AppState.thirdNetworkOpenDays = jsonConfig.getInt("instal_allow_open_app_get_coins_days_time");
                            AppState.thirdNetworkOpenPercentCoins = jsonConfig.getDouble("instal_open_app_get_percent_coins");
                            appConfig.setSystemAdsOpenAppCoinsDays(jsonConfig.getInt("system_ads_allow_open_app_get_coins_days_time"));
                            appConfig.setSystemAdsOpenInstalledAppAfterHours(jsonConfig.getInt("system_ads_allow_open_installed_app_after_hours"));
                            appConfig.setSystemAdsOpenAppPercentCoins(jsonConfig.getDouble("system_ads_open_app_get_percent_coins"));
                            appConfig.setOpenAppDailyDialogMessage(jsonConfig.getString("message_open_app_daily_dialog"));
                            appConfig.setRemindOpenInstalledAppMessage(jsonConfig.getString("message_notification_remind_open_installed_app"));
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        try {
                            appConfig.setBitcoinCoinRate(jsonConfig.getDouble("RECHANGE_BITCOIN_COIN_RATE"));
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        // Keys checked with has sit outside any group try, so a value of the wrong
                        // type here throws to the outer catch and skips the rest of the config
                        // parsing.
                        if (jsonConfig.has("COINS_ON_LUCKY_WHEEL")) {
                            appConfig.setCoinsOnLuckyWheel(jsonConfig.getString("COINS_ON_LUCKY_WHEEL"));
                        }

                        if (jsonConfig.has("TIME_COME_BACK_LUCKY_WHEEL")) {
                            appConfig.setLuckyWheelComeBackTime(jsonConfig.getInt("TIME_COME_BACK_LUCKY_WHEEL"));
                        }

                        if (jsonConfig.has("COINS_ON_CLICK_EEG")) {
                            appConfig.setCoinsOnClickEgg(jsonConfig.getString("COINS_ON_CLICK_EEG"));
                        }

                        try {
                            // Mini-game settings live in a nested object; both point values are
                            // required, and if either is missing the optional enable and score
                            // keys after them are skipped.
                            JSONObject jsonMinigames = jsonConfig.getJSONObject("GAME_MINI_CONFIG");
                            appConfig.setGamePointMinesweeper(jsonMinigames.getString("GAME_POINT_MINES_SWEPPER"));
                            appConfig.setGamePoint2048(jsonMinigames.getString("GAME_POINT_2048"));
                            if (jsonMinigames.has("GAME_MINES_SWEPPER_ENABLE")) {
                                appConfig.setGameMinesweeperEnabled(jsonMinigames.getBoolean("GAME_MINES_SWEPPER_ENABLE"));
                            }
                            if (jsonMinigames.has("GAME_2048_ENABLE")) {
                                appConfig.setGame2048Enabled(jsonMinigames.getBoolean("GAME_2048_ENABLE"));
                            }
                            if (jsonMinigames.has("GAME_FREAKINGMATH_ENABLE")) {
                                appConfig.setGameFreakingMathEnabled(jsonMinigames.getBoolean("GAME_FREAKINGMATH_ENABLE"));
                            }
                            if (jsonMinigames.has("GAME_FREAKINGMATH_MINSCORE")) {
                                appConfig.setGameFreakingMathMinScore(jsonMinigames.getInt("GAME_FREAKINGMATH_MINSCORE"));
                            }
                            if (jsonMinigames.has("GAME_FREAKINGMATH_MAXSCORE")) {
                                appConfig.setGameFreakingMathMaxScore(jsonMinigames.getInt("GAME_FREAKINGMATH_MAXSCORE"));
                            }
                            if (jsonMinigames.has("GAME_CLICK_EGG_ENABLE")) {
                                appConfig.setGameClickEggEnabled(jsonMinigames.getBoolean("GAME_CLICK_EGG_ENABLE"));
                            }
                            if (jsonMinigames.has("GAME_LUCKY_WHEEL_ENABLE")) {
                                appConfig.setGameLuckyWheelEnabled(jsonMinigames.getBoolean("GAME_LUCKY_WHEEL_ENABLE"));
                            }
                        } catch (Exception ex) {
                            Log.e("LoginActivity", ex.toString());
                        }

                        if (jsonConfig.has("update_app_force_update")) {
                            appConfig.setUpdateAppForceUpdate(jsonConfig.getBoolean("update_app_force_update"));
                        }
                        if (jsonConfig.has("enable_check_vpn_proxy")) {
                            appConfig.setCheckVpnProxyEnabled(jsonConfig.getBoolean("enable_check_vpn_proxy"));
                        }
                        if (jsonConfig.has("enable_show_support_chat")) {
                            appConfig.setShowSupportChatEnabled(jsonConfig.getBoolean("enable_show_support_chat"));
                        }

                        if (jsonConfig.has("coin_for_share_app_link")) {
                            AppState.coinForShareAppLink = jsonConfig.getInt("coin_for_share_app_link");
                        }

                        if (jsonConfig.has("show_admob_on_backPressed")) {
                            appConfig.setShowAdmobOnBackPressed(jsonConfig.getBoolean("show_admob_on_backPressed"));
                        }

                        // A key containing a dot is a plain object key to org.json, not a path.
                        if (jsonConfig.has("ennecy.media_enable")) {
                            appConfig.setEnnecyMediaEnabled(jsonConfig.getBoolean("ennecy.media_enable"));
                        }

                        if (jsonConfig.has("ennecy.media_token")) {
                            appConfig.setEnnecyMediaToken(jsonConfig.getString("ennecy.media_token"));
                        }
                    } catch (Exception ex) {
                        Log.e("LoginActivity", ex.toString());
                    }

                    //Init AdxMi
                    AdManager.getInstance(LoginActivity_copy.this).init(AppState.adxmiAppId, AppState.adxmiAppSecret);
                    // The AdxMi init above uses the AppState credentials, taken from this reply
                    // when the adxmi group parsed. onAppLaunch here pairs with onAppExit in
                    // onDestroy.
                    OffersManager.getInstance(LoginActivity_copy.this).onAppLaunch();

                    progressBar.setVisibility(View.GONE);
                    // Set before leaving, so onDestroy skips the UserNotLogin event. A first run
                    // marks the guide as shown and opens it at once; later runs open the main
                    // screen after the delay.
                    loggedIn = true;

                    //Start Home activity
                    if (appConfig.isGuideShown()) {
                        // Waits four seconds without holding the UI thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }, 4000);
                    } else {    //Show intro
                        appConfig.setGuideShown(true);
                        Intent intent_guide = new Intent(getApplicationContext(), GuideAppActivity.class);
                        startActivity(intent_guide);
                        finish();
                    }
                } else {
                    // Any other status shows the server's message; if message is missing the catch
                    // only logs, no dialog appears and the activity stays open.
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity_copy.this);
                        builder.setTitle(getString(com.zopim.android.sdk.R.string.app_name));
                        builder.setMessage(response.getString("message"));
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        builder.create().show();
                    } catch (Exception ex) {
                        Log.e("LoginActivity", ex.toString());
                    }
                }
            } catch (JSONException e) {
                // Reached when status or a required success field is missing; the toast shows the
                // raw exception text.
                Log.e("LoginActivity", e.toString());
                Toast.makeText(LoginActivity_copy.this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Registers the Firebase messaging token with the server for the stored user. It runs on
     * LoginTask's background thread, and RequestSigner.send returns the reply directly. The
     * isSendTokenFirebase flag is set only on status 0, so a failure leaves it false and the next
     * login tries again.
     */
    private void sendFirebaseToken() {
        JSONObject data = new JSONObject();
        try {
            // Without a stored userId nothing is sent and the flag stays false.
            if (prefs.getString("userId", null) != null) {
                data.put("os", "android");
                data.put("app", "earning_money");
                data.put("user_id", prefs.getString("userId", null));
                data.put("notification_id", FirebaseInstanceId.getInstance().getToken());

                Log.d("LoginActivity", "data: " + data);

                // The JSON is encoded as UTF-8 and then Base64 with DEFAULT flags, which wrap
                // lines at 76 characters and end with a newline.
                String response = RequestSigner.send(Base64.encodeToString(data.toString().getBytes("UTF-8"), Base64.DEFAULT));
                Log.d("LoginActivity", "data: " + response);

                try {
                    JSONObject jsonRes = new JSONObject(response);
                    // A null or non-JSON reply lands in this catch and leaves the flag unset.
                    if (jsonRes.getString("status").equals("0")) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("isSendTokenFirebase", true);
                        // apply writes to disk in the background, unlike the commit calls used
                        // elsewhere in this class.
                        editor.apply();
                    }
                } catch (Exception ex) {
                    Log.e("LoginActivity", ex.toString());
                }

                //Log event
                JSONObject json = new JSONObject();
                try {
                    // The event is sent whether or not the server accepted the token.
                    json.put("notification_id", FirebaseInstanceId.getInstance().getToken());
                    EventTracker.sendEventAsync(getApplicationContext(), "sendRegistrationIdFirebaseToServer", json);
                } catch (JSONException e) {
                    Log.e("LoginActivity", e.toString());
                }
            }
        } catch (JSONException e) {
            Log.e("LoginActivity", e.toString());
        } catch (UnsupportedEncodingException e) {
            Log.e("LoginActivity", e.toString());
        } catch (TimeoutException e) {
            Log.e("LoginActivity", e.toString());
        }
    }

    private void initDeviceTracking() {
        // Uses deviceId as it is when called; onCreate calls this before the stored or advertising
        // id is loaded.
        Crashlytics.setUserIdentifier(deviceId);
    }

}
