package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Signs in again with the stored account after the backend answered SESSION_INVALID: the same
 * create-account request as LoginActivity, Facebook or Google by the stored id. It stores the new
 * session, sends AppState.lastRequest (the request that met SESSION_INVALID) once more with that
 * session, and allows the next automatic re-login. The repeated request's answer is not shown: the
 * screen that sent it has already answered the user; the backend acts on it.
 */
public class LoginRepeatTask extends AsyncTask<Void, Void, Void> {
    private final SharedPreferences prefs;
    private final String packageName;

    public LoginRepeatTask(Context context) {
        prefs = context.getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
        packageName = context.getPackageName();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            String facebookId = prefs.getString("facebookId", null);
            JSONObject inputData = new JSONObject();
            inputData.put("username", prefs.getString("userName", null));
            inputData.put("fullname", prefs.getString("userName", null));
            inputData.put("package_name", packageName);
            inputData.put("language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
            inputData.put("country", prefs.getString("country", null));
            inputData.put("city", prefs.getString("city", null));
            inputData.put("avatar_url", prefs.getString("urlAvatar", null));
            inputData.put("email", prefs.getString("email", null));
            inputData.put("os", "android");
            inputData.put("devices_type_using", Build.MODEL);
            inputData.put("device_id", prefs.getString("deviceId", null));
            inputData.put("sex", prefs.getString("sex", null));
            inputData.put("third_party_id", facebookId != null ? facebookId : prefs.getString("googleId", null));
            JSONObject parameters = new JSONObject();
            parameters.put("userExecute", new JSONObject());
            parameters.put("inputData", inputData);
            JSONObject request = new JSONObject();
            request.put("request", "api");
            request.put("function", facebookId != null ? "User.createAccountUsingFacebook" : "User.createAccountUsingGoogle");
            request.put("parameters", parameters);

            JSONObject reply = new JSONObject(ApiClient.sendRequest(request.toString()));
            if (reply.getString("status").equals("0")) {
                prefs.edit().putString("sessionId", reply.getString("session_id")).commit();
                if (AppState.lastRequest != null) {
                    JSONObject repeated = new JSONObject(AppState.lastRequest);
                    repeated.put("session_id", reply.getString("session_id"));
                    ApiClient.sendRequest(repeated.toString());
                }
            }
        } catch (Exception e) {
            Log.e("LoginRepeatTask", e.toString());
        }
        AppState.loginRetryAllowed = true;
        return null;
    }
}
