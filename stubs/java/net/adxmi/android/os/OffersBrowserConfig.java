/* Stand-in for AdxMi's offer-wall look. */
package net.adxmi.android.os;

public class OffersBrowserConfig {
    public static void setPointsLayoutVisibility(boolean visible) {
    }

    public static void setBrowserTitleText(String title) {
    }
}
