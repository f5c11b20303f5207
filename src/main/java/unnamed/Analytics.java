package unnamed;

import android.util.Log;

/**
 * Records named analytics events to the log; the analytics service is not rebuilt.
 */
public class Analytics {
    private static final Analytics instance = new Analytics();

    public static Analytics getInstance() {
        return instance;
    }

    public void logEvent(String event) {
        Log.i("Analytics", event);
    }
}
