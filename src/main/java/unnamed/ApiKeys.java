package unnamed;

/**
 * The ad units' ids: placeholders.
 */
public class ApiKeys {
    /** The banner ad unit. */
    public static String appKey = "YOUR_BANNER_AD_UNIT_ID";
    /** The interstitial ad unit. */
    public static String secretKey = "YOUR_INTERSTITIAL_AD_UNIT_ID";
}
