/* Stand-in for Firebase's instance id: the push token, made once per install and kept. */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** The token; the SDK takes no context, so the running application is looked up. */
    public synchronized String getToken() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            SharedPreferences prefs = app.getSharedPreferences("stub_ids", Context.MODE_PRIVATE);
            String token = prefs.getString("firebase_token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("firebase_token", token).commit();
            }
            return token;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
