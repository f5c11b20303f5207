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
import unnamed.NotificationItem;
import unnamed.NotificationStore;

/**
 * Started by the login screen: fetches the signed-in user's notifications from the backend into
 * the NotificationStore, then stops.
 */
public class NotificationService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final SharedPreferences prefs = getSharedPreferences("accountInfo", MODE_PRIVATE);
        if (prefs.getString("sessionId", null) == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject parameters = new JSONObject();
                    parameters.put("userExecute", new JSONObject().put("user_id", prefs.getString("userId", null)));
                    parameters.put("inputData", new JSONObject().put("package_name", getPackageName()));
                    JSONObject request = new JSONObject().put("request", "api").put("function", "User.getNotifications")
                            .put("session_id", prefs.getString("sessionId", null)).put("parameters", parameters);
                    JSONObject reply = new JSONObject(ApiClient.sendRequest(request.toString()));
                    if (reply.getString("status").equals("0"))
                        new NotificationStore(NotificationService.this).replace(Arrays.asList(new Gson().fromJson(
                                reply.getJSONObject("data").getJSONArray("notifications").toString(), NotificationItem[].class)));
                } catch (Exception e) {
                    Log.e("NotificationService", e.toString());
                }
                stopSelf();
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
