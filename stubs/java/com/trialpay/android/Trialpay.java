/* Stand-in for the Trialpay offer-wall SDK. */
package com.trialpay.android;

import android.app.Activity;
import android.util.Log;

public class Trialpay {
    static EventListener listener;

    public interface EventListener {
        boolean shouldOpen(TrialpayEvent event);

        void onUnavailable(TrialpayEvent event);

        void openFlow(TrialpayEvent event, String url);

        void onClosed(TrialpayEvent event);
    }

    public static void setVerbosity(boolean verbose) {
    }

    public static void initApp(Activity activity, String appKey) {
        Log.d("Trialpay", "initApp");
    }

    public static void setSid(String sid) {
    }

    public static TrialpayEvent createEvent(String name) {
        return new TrialpayEvent();
    }

    public static void setEventListener(EventListener eventListener) {
        listener = eventListener;
    }
}
