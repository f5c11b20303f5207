package unnamed;

/**
 * Values the whole app shares while it runs: the signed-in user, the offer networks' settings
 * that the login reply carries outside AppSettings, and the last request sent.
 */
public class AppState {
    public static boolean debugEnabled = false;
    /** One automatic re-login is allowed after a SESSION_INVALID reply; LoginRepeatTask sets it back. */
    public static boolean loginRetryAllowed = true;
    /** The JSON body of the last API request sent; LoginRepeatTask sends it again with the new session. */
    public static String lastRequest;

    public static String userId;
    public static boolean notificationEnabled;
    public static int referralMenuVisibleDays;
    public static int reloadGuideInterval;
    public static int coinForShareAppLink;
    public static long installClickTime;

    public static String adxmiAppId, adxmiAppSecret, adxmiMessageDoneJob;
    public static int adxmiFillRate;
    public static boolean adxmiEnabled;

    public static boolean cpaleadEnabled;
    public static int cpaleadFillRate;
    public static String cpaleadPub, cpaleadGateId, cpaleadPassword, cpaleadMessageDoneJob;

    public static boolean applovinEnabled, applovinCpiEnabled, applovinWelcomeAdsEnabled;
    public static int applovinFillRate, applovinCoinClick, applovinResetClickedAppsHours;
    public static String applovinGuideMessageHtml;

    public static boolean startappEnabled;
    public static int startappFillRate, startappCoinClick, startappResetHours, startappDailyClickLimit;
    public static String startappId, startappLimitMessage;

    public static boolean instalEnabled, instalUsingApi, instalUsingPostback, instalRequireWaiting;
    public static int instalFillRate, instalCoinInstall;
    public static double instalWaitingHours;
    public static String instalId, instalGuideMessage, instalWaitingGuideMessage, instalWaitingMessage,
            instalPostbackMessage, instalToken, instalApiKey;
    /** The third offer network's base coins, open-app days and open-app percent. */
    public static double thirdNetworkBaseCoins;
    public static int thirdNetworkOpenDays;
    public static double thirdNetworkOpenPercentCoins;

    public static boolean leadboltEnabled, leadboltWelcomeAdsEnabled;
    public static int leadboltFillRate, leadboltResetHours, leadboltCoinClick;
    public static String leadboltApiKey;

    /** Placeholders: the Vungle ids are not in the login reply. */
    public static String vungleAppId = "YOUR_VUNGLE_APP_ID", vunglePlacementId = "YOUR_VUNGLE_PLACEMENT_ID";
}
