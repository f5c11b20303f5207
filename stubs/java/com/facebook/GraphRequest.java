/* Stand-in for Facebook's Graph API request: "me" answers with the id, name and e-mail of the token. */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters;

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Runs the request and answers on the main thread. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = new JSONObject();
            try {
                me.put("id", token.userId).put("name", token.name).put("email", token.email);
            } catch (JSONException e) {
                Log.e("GraphRequest", e.toString());
            }
            // The requested fields are only logged in this stub, unlike the Graph API, where they
            // choose what is returned.
            Log.d("GraphRequest", "me " + (parameters == null ? "" : parameters.getString("fields")));
            callback.onCompleted(me, new GraphResponse());
        });
    }
}
