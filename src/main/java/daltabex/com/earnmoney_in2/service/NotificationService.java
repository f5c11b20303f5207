/*
 * Fetches the user's notifications once per start, when the session id is written to the
 * accountInfo preferences. onStartCommand only registers the service as a preference listener. On
 * a sessionId change the listener unregisters itself and builds User.getNotifications from the
 * stored user id, country and session id. It posts that request on a worker thread, a reply with
 * status "0" replaces the stored notifications, and the service then stops.
 */
package daltabex.com.earnmoney_in2.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Arrays;

import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.NotificationItem;
import unnamed.NotificationStore;

/**
 * Started by the login screen: waits for that screen's sign-in to store its session, fetches the
 * user's notifications from the backend into the NotificationStore, then stops.
 */
public class NotificationService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only later writes raise the callback: a sessionId stored before this call is never seen.
        getSharedPreferences("accountInfo", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
        // If the process is killed before the callback, the system does not restart the service.
        return START_NOT_STICKY;
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences prefs, String key) {
        if (!"sessionId".equals(key))
            return;
        // Unregistering first makes the fetch run at most once per start, even if the session id
        // is written again.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        // The callback runs on the main thread, where network calls are not allowed, so the
        // request goes to a worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject objSend = new JSONObject(), objParam = new JSONObject();
                    JSONObject objUser = new JSONObject();
                    objUser.put("user_id", prefs.getString("userId", null));
                    objUser.put("country", prefs.getString("country", null));
                    JSONObject objInput = new JSONObject();
                    objInput.put("package_name", getPackageName());
                    objParam.put("userExecute", objUser);
                    objParam.put("inputData", objInput);
                    objSend.put("request", "api");
                    objSend.put("function", "User.getNotifications");
                    objSend.put("session_id", prefs.getString("sessionId", null));
                    objSend.put("parameters", objParam);
                    AppState.lastRequest = objSend.toString();
                    JSONObject reply = new JSONObject(ApiClient.sendRequest(objSend.toString()));
                    // Any other status leaves the stored notifications untouched; sending or
                    // parsing failures land in the catch.
                    if (reply.getString("status").equals("0"))
                        new NotificationStore(NotificationService.this).replace(Arrays.asList(new Gson().fromJson(
                                reply.getJSONObject("data").getJSONArray("notifications").toString(), NotificationItem[].class)));
                } catch (Exception e) {
                    Log.e("NotificationService", e.toString());
                }
                // Reached after success, after a non-zero status and after a caught exception
                // alike.
                stopSelf();
            }
        }).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
