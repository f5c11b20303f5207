/* Stand-in for an AdColony video; the stand-in never fills, so none is ever made. */
package com.adcolony.sdk;

public class AdColonyInterstitial {
    public boolean isExpired() {
        return true;
    }

    public boolean show() {
        return false;
    }
}
