/* Stand-in for Vungle's video SDK: no video is ever available, and its listeners are told so. */
package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VunglePub {
    private static final VunglePub instance = new VunglePub();
    private final List<VungleAdEventListener> listeners = new ArrayList<>();

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String[] placementIds, VungleInitListener listener) {
        listener.onSuccess();
    }

    public void addEventListeners(VungleAdEventListener... added) {
        listeners.addAll(Arrays.asList(added));
    }

    public void removeEventListeners(VungleAdEventListener... removed) {
        listeners.removeAll(Arrays.asList(removed));
    }

    /**
     * Tells every registered listener at once that the placement has no ad, where Vungle would
     * first try to download one.
     */
    public void loadAd(String placementId) {
        for (VungleAdEventListener l : listeners)
            l.onAdAvailabilityUpdate(placementId, false);
    }

    public boolean isAdPlayable(String placementId) {
        return false;
    }

    public void playAd(String placementId, AdConfig config) {
        for (VungleAdEventListener l : listeners)
            l.onUnableToPlayAd(placementId, "no fill");
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
