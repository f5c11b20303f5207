package unnamed;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Records the app's analytics events to the log; the analytics service is not rebuilt.
 */
public class EventTracker {
    public static void sendEventAsync(Context context, String event, JSONObject params) {
        Log.i("EventTracker", event + " " + params);
    }
}
