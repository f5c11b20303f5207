/*
 * Reads and writes configuration values in the configApp preferences file. Each getter reads its
 * key on every call and falls back to a default when the key is missing: false, 0, an empty
 * string, or a fixed value for the game settings. Each setter writes one key through its own
 * editor and apply, so the value shows up in memory at once and reaches disk later. Preferences
 * have no double type, so doubles are kept as decimal strings that getDouble parses back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences: LoginActivity stores each app_config value under
 * its key, and every screen's new instance reads it back.
 */
public class AppSettings {
    /**
     * The file is shared by every AppSettings instance in the process, so a value set through one
     * instance is seen through any other.
     */
    private final SharedPreferences prefs;

    public AppSettings(Context context) {
        // Private mode: the file is created for this app alone.
        prefs = context.getSharedPreferences("configApp", Context.MODE_PRIVATE);
    }

    /** Values are read from the store on each call, so there is nothing to reload. */
    public void loadConfig() {
    }

    /**
     * Each key must be read with the type it was written with; a getInt on a key stored as a
     * string throws ClassCastException.
     */
    public boolean isDailyLoginEnabled() { return prefs.getBoolean("daily_checkin_enable", false); }
    /**
     * Returns 0 until setDailyCheckinRewardCoin stores a value.
     */
    public int getDailyLoginCoins() { return prefs.getInt("daily_checkin_reward_coin", 0); }
    public boolean isAdcolonyEnabled() { return prefs.getBoolean("adcolony_enable", false); }
    /**
     * A missing key gives an empty string, not null, so callers can use string methods on the
     * result.
     */
    public String getAdcolonyZoneId() { return prefs.getString("adcolony_zone_id", ""); }
    public int getAdcolonyRewardCoins() { return prefs.getInt("adcolony_received_video_coin", 0); }
    /**
     * Stored as an int by setAdcolonyDailyVideoLimit; 0 while unset.
     */
    public int getAdcolonyDailyLimit() { return prefs.getInt("adcolony_limited_video_daily", 0); }
    public boolean isVungleEnabled() { return prefs.getBoolean("vungle_enable", false); }
    public int getVungleRewardCoins() { return prefs.getInt("vungle_received_video_coin", 0); }
    public int getVungleDailyLimit() { return prefs.getInt("vungle_limited_video_daily", 0); }
    /**
     * Reads the key setEnnecyMediaEnabled writes; the getter's and setter's key strings must match
     * character for character.
     */
    public boolean isAnnecyEnabled() { return prefs.getBoolean("ennecy.media_enable", false); }
    public boolean isTrialpayEnabled() { return prefs.getBoolean("trialpay_enable", false); }
    /**
     * Reads the int setTrialpayFillRate stores.
     */
    public int getTrialpayChance() { return prefs.getInt("trialpay_fill_rate", 0); }
    public String getTrialpayAppKey() { return prefs.getString("trialpay_id", ""); }
    public String getTrialpayCloseMessage() { return prefs.getString("trialpay_message_done_job", ""); }
    public boolean isNativeXEnabled() { return prefs.getBoolean("nativex_enable", false); }
    /**
     * Stored as text by setNativexFillRate: 12.5 is kept as "12.5" and read back as 12.5, and a
     * missing key gives 0.0.
     */
    public double getNativeXChance() { return getDouble("nativex_fill_rate", 0); }
    public String getNativeXPlacement() { return prefs.getString("nativex_ad_placement", ""); }
    public String getNativeXCloseMessage() { return prefs.getString("nativex_message_done_job", ""); }
    public boolean isSupersonicEnabled() { return prefs.getBoolean("supersonic_enable", false); }
    /**
     * Written by setSupersonicFillRate, an int on both sides.
     */
    public int getSupersonicChance() { return prefs.getInt("supersonic_fill_rate", 0); }
    public String getSupersonicAppKey() { return prefs.getString("supersonic_AppKey", ""); }
    /**
     * This key is written by setOfferwallMessageDoneJob.
     */
    public String getSupersonicCloseMessage() { return prefs.getString("supersonic_message_done_job", ""); }
    public boolean isSuperRewardsEnabled() { return prefs.getBoolean("superrewards_enable", false); }
    public int getSuperRewardsChance() { return prefs.getInt("superrewards_fill_rate", 0); }
    public String getSuperRewardsAppHash() { return prefs.getString("superrewards_AppHash", ""); }
    public boolean isWebsiteEnabled() { return prefs.getBoolean("visit_websites_enable", false); }
    public String getWebsiteDescription() { return prefs.getString("visit_websites_message", ""); }
    /**
     * Returns the links string exactly as setVisitWebsitesLinks stored it; any splitting is left
     * to the caller.
     */
    public String getVisitWebsiteLinks() { return prefs.getString("visit_websites_links", ""); }
    public int getVisitWebsiteCoin() { return prefs.getInt("visit_websites_get_coins", 0); }
    /**
     * Int from setVisitWebsitesAgainAfterMinutes; 0 while unset.
     */
    public int getVisitWebsiteMinutes() { return prefs.getInt("visit_websites_again_after_minutes", 0); }
    /**
     * Reads the key setLikeFacebookLinks writes.
     */
    public String getFanpageUrl() { return prefs.getString("like_facebook_links", ""); }
    /**
     * Reads the value setMinCoinsShowReward writes.
     */
    public int getMinBalance() { return prefs.getInt("MIN_COINS_SHOW_REWARD", 0); }
    public boolean isPaypalEnabled() { return prefs.getBoolean("paypal_payment_enable", false); }
    /**
     * The key is read with the same spelling setPaypalPaymentOptionValues writes it with.
     */
    public String getPaypalPaymentOptions() { return prefs.getString("paypal_payment_opion_values", ""); }
    /**
     * Comes from setBitcoinCoinRate, not from setExchangeRateUsdCoin, whose value getCoinRate
     * reads.
     */
    public double getExchangeRate() { return getDouble("RECHANGE_BITCOIN_COIN_RATE", 0); }
    public int getMinimumAmount() { return prefs.getInt("recharge_min_amount", 0); }
    public String getRechargeOptions() { return prefs.getString("recharge_option_values", ""); }
    /**
     * A separate string from the one getRechargeOptions reads, set by
     * setRechargeOptionValuesFirstTime.
     */
    public String getFirstRechargeOptions() { return prefs.getString("recharge_option_values_first_time", ""); }
    public String getSystemOfferHtml() { return prefs.getString("systemads_guide_message_html", ""); }
    public String getOfferHtml() { return prefs.getString("appnext_guide_message_html", ""); }
    /**
     * Flag from setAppnextRequireWaitingAfterInstall.
     */
    public boolean hasWaitingTime() { return prefs.getBoolean("appnext_enable_require_waiting_after_install", false); }
    public String getWaitingHtml() { return prefs.getString("appnext_guide_message_require_waiting_html", ""); }
    /**
     * Returns the number setAppnextWaitingHoursAfterInstall stores, without conversion.
     */
    public double getWaitingMinutes() { return getDouble("appnext_time_require_waiting_after_install(hours)", 0); }
    /**
     * Flag from setAppnextClickUsingWebview; false while unset.
     */
    public boolean isOpenInWebView() { return prefs.getBoolean("appnext_click_using_webview", false); }
    /**
     * Text from setOpenAppDailyDialogMessage.
     */
    public String getOpenAppMessage() { return prefs.getString("message_open_app_daily_dialog", ""); }
    /**
     * Int from setAppnextOpenAppCoinsDays, returned as stored.
     */
    public int getFirstNetworkOpenDays() { return prefs.getInt("appnext_allow_open_app_get_coins_days_time", 0); }
    /**
     * Stored as an int by setAppnextCoinInstallRate and only widened to double here, so it never
     * has a fractional part.
     */
    public double getFirstNetworkBaseCoins() { return prefs.getInt("appnext_coin_install_rate", 0); }
    /**
     * Stored as a double by setSystemAdsOpenAppCoinsDays and cut toward zero by the cast: 2.9
     * becomes 2.
     */
    public int getSecondNetworkOpenDays() { return (int) getDouble("system_ads_allow_open_app_get_coins_days_time", 0); }
    public double getSecondNetworkBaseCoins() { return getDouble("trialpay_coin_rate", 0); }
    public int getOpenAppPeriod() { return (int) getDouble("system_ads_allow_open_app_get_coins_days_time", 0); }
    /**
     * Read as an int, matching setSystemAdsOpenInstalledAppAfterHours.
     */
    public int getOpenAppLimit() { return prefs.getInt("system_ads_allow_open_installed_app_after_hours", 0); }
    /**
     * Double from setSystemAdsOpenAppPercentCoins, parsed by getDouble.
     */
    public double getOpenAppInterval() { return getDouble("system_ads_open_app_get_percent_coins", 0); }
    /**
     * The game values have non-empty defaults, returned as they stand until the matching setter
     * runs.
     */
    public String getClickEggConfig() { return prefs.getString("COINS_ON_CLICK_EEG", "100,1"); }
    public boolean isClickEggEnabled() { return prefs.getBoolean("GAME_CLICK_EGG_ENABLE", false); }
    public boolean isLuckyWheelEnabled() { return prefs.getBoolean("GAME_LUCKY_WHEEL_ENABLE", false); }
    public boolean isFreakingMathEnabled() { return prefs.getBoolean("GAME_FREAKINGMATH_ENABLE", false); }
    public boolean isGame2048Enabled() { return prefs.getBoolean("GAME_2048_ENABLE", false); }
    public boolean isMinesweeperEnabled() { return prefs.getBoolean("GAME_MINES_SWEPPER_ENABLE", false); }
    /**
     * Flag from setCheckVpnProxyEnabled.
     */
    public boolean isCheckVpnProxyEnabled() { return prefs.getBoolean("enable_check_vpn_proxy", false); }
    public String getCoinsOnLuckyWheel() { return prefs.getString("COINS_ON_LUCKY_WHEEL", "5,10,20,50"); }
    /**
     * 60 until setLuckyWheelComeBackTime has run.
     */
    public int getLuckyWheelComeBackTime() { return prefs.getInt("TIME_COME_BACK_LUCKY_WHEEL", 60); }
    /**
     * Default string returned while setGamePoint2048 has not run.
     */
    public String getGamePoint2048() { return prefs.getString("GAME_POINT_2048", "2048,10"); }
    public String getGamePointMinesweeper() { return prefs.getString("GAME_POINT_MINES_SWEPPER", "1,10"); }
    /**
     * The defaults 10 and 50 apply separately, so one score may be set while the other still has
     * its default.
     */
    public int getGameFreakingMathMinScore() { return prefs.getInt("GAME_FREAKINGMATH_MINSCORE", 10); }
    public int getGameFreakingMathMaxScore() { return prefs.getInt("GAME_FREAKINGMATH_MAXSCORE", 50); }
    /**
     * Reads the double setExchangeRateUsdCoin stores and truncates it, so 99.9 gives 99.
     */
    public int getCoinRate() { return (int) getDouble("exchange_rate_usd_coin", 0); }

    /**
     * Stays false until setGuideShown(true) is called.
     */
    public boolean isGuideShown() { return prefs.getBoolean("guide_shown", false); }
    public void setGuideShown(boolean value) { putBoolean("guide_shown", value); }

    /**
     * Each setter commits its own edit, so a reader between two setter calls sees the first value
     * new and the second still old.
     */
    public void setMinCoinsShowReward(int value) { putInt("MIN_COINS_SHOW_REWARD", value); }
    public void setAppnextEnabled(boolean value) { putBoolean("appnext_enable", value); }
    public void setAppnextFillRate(int value) { putInt("appnext_fill_rate", value); }
    public void setAppnextId(String value) { putString("appnext_id", value); }
    /**
     * Stored as an int, which getFirstNetworkBaseCoins reads and widens.
     */
    public void setAppnextCoinInstallRate(int value) { putInt("appnext_coin_install_rate", value); }
    public void setAppnextGuideMessageHtml(String value) { putString("appnext_guide_message_html", value); }
    public void setAppnextRequireWaitingAfterInstall(boolean value) { putBoolean("appnext_enable_require_waiting_after_install", value); }
    public void setAppnextWaitingGuideMessageHtml(String value) { putString("appnext_guide_message_require_waiting_html", value); }
    /**
     * Kept as a string through putDouble, so it must be read with getDouble, as getWaitingMinutes
     * does.
     */
    public void setAppnextWaitingHoursAfterInstall(double value) { putDouble("appnext_time_require_waiting_after_install(hours)", value); }
    public void setAppnextAppWaitingMessage(String value) { putString("appnext_show_text_message_app_waiting", value); }
    public void setAppnextAutoLoadImageTimes(int value) { putInt("appnext_auto_load_app_image_times", value); }
    public void setAppnextAutoLoadImageSleep(int value) { putInt("appnext_auto_load_app_image_sleep", value); }
    public void setAppnextClickUsingWebview(boolean value) { putBoolean("appnext_click_using_webview", value); }
    public void setAppnextOpenAppCoinsDays(int value) { putInt("appnext_allow_open_app_get_coins_days_time", value); }
    public void setAppnextOpenAppPercentCoins(double value) { putDouble("appnext_open_app_get_percent_coins", value); }
    public void setTrialpayEnabled(boolean value) { putBoolean("trialpay_enable", value); }
    public void setTrialpayFillRate(int value) { putInt("trialpay_fill_rate", value); }
    public void setTrialpayId(String value) { putString("trialpay_id", value); }
    /**
     * Text through putDouble; getSecondNetworkBaseCoins parses it back.
     */
    public void setTrialpayCoinRate(double value) { putDouble("trialpay_coin_rate", value); }
    public void setTrialpayMessageDoneJob(String value) { putString("trialpay_message_done_job", value); }
    public void setTrialpayGuideText(String value) { putString("trialpay_guide_text_screen", value); }
    public void setAdcolonyEnabled(boolean value) { putBoolean("adcolony_enable", value); }
    public void setAdcolonyAppId(String value) { putString("adcolony_app_id", value); }
    public void setAdcolonyZoneId(String value) { putString("adcolony_zone_id", value); }
    public void setAdcolonyVideoCoin(int value) { putInt("adcolony_received_video_coin", value); }
    public void setAdcolonyDailyVideoLimit(int value) { putInt("adcolony_limited_video_daily", value); }
    public void setPaypalPaymentEnabled(boolean value) { putBoolean("paypal_payment_enable", value); }
    public void setPaypalPaymentOptionValues(String value) { putString("paypal_payment_opion_values", value); }
    /**
     * Text through putDouble; getCoinRate parses it and truncates it.
     */
    public void setExchangeRateUsdCoin(double value) { putDouble("exchange_rate_usd_coin", value); }
    public void setRechargeOptionValues(String value) { putString("recharge_option_values", value); }
    public void setRechargeOptionValuesFirstTime(String value) { putString("recharge_option_values_first_time", value); }
    public void setRechargeEnabled(boolean value) { putBoolean("recharge_enable", value); }
    /**
     * Int read back by getMinimumAmount.
     */
    public void setRechargeMinAmount(int value) { putInt("recharge_min_amount", value); }
    public void setEnterReferralCoin(int value) { putInt("enter_referral_coin_received", value); }
    public void setAboutEmail(String value) { putString("about_app_email", value); }
    public void setAboutHotline(String value) { putString("about_app_hotline_number", value); }
    public void setAboutWebsite(String value) { putString("about_app_website", value); }
    public void setAboutFacebook(String value) { putString("about_app_facebook", value); }
    public void setUpdateAppEnabled(boolean value) { putBoolean("update_app_enable", value); }
    public void setUpdateAppPackageName(String value) { putString("update_app_package_name", value); }
    public void setUpdateAppVersionCode(int value) { putInt("update_app_version_code", value); }
    public void setUpdateAppTitle(String value) { putString("update_app_title", value); }
    public void setUpdateAppMessage(String value) { putString("update_app_message", value); }
    public void setUpdateAppOptionOk(String value) { putString("update_app_option_ok", value); }
    public void setUpdateAppOptionCancel(String value) { putString("update_app_option_cancel", value); }
    public void setInviteTitle(String value) { putString("invite_title", value); }
    public void setInviteContent(String value) { putString("invite_content", value); }
    public void setInviteFacebookLink(String value) { putString("invite_facebook_link", value); }
    public void setInviteMailLink(String value) { putString("invite_mail_link", value); }
    public void setInviteFacebookMessageLink(String value) { putString("invite_facebookmessage_link", value); }
    public void setInviteScreenIntroText(String value) { putString("invite_screen_text_introduce", value); }
    public void setInviteScreenCoin(int value) { putInt("invite_screen_coin_received", value); }
    public void setNativexEnabled(boolean value) { putBoolean("nativex_enable", value); }
    /**
     * Stores text, so getNativeXChance parses it back with getDouble.
     */
    public void setNativexFillRate(double value) { putDouble("nativex_fill_rate", value); }
    public void setNativexAppId(String value) { putString("nativex_AppID", value); }
    public void setNativexMessageDoneJob(String value) { putString("nativex_message_done_job", value); }
    public void setNativexAdPlacement(String value) { putString("nativex_ad_placement", value); }
    public void setSupersonicEnabled(boolean value) { putBoolean("supersonic_enable", value); }
    public void setSupersonicFillRate(int value) { putInt("supersonic_fill_rate", value); }
    public void setSupersonicAppKey(String value) { putString("supersonic_AppKey", value); }
    public void setOfferwallMessageDoneJob(String value) { putString("supersonic_message_done_job", value); }
    public void setSuperrewardsEnabled(boolean value) { putBoolean("superrewards_enable", value); }
    public void setSuperrewardsFillRate(int value) { putInt("superrewards_fill_rate", value); }
    public void setSuperrewardsAppSecret(String value) { putString("superrewards_AppSecret", value); }
    public void setSuperrewardsAppHash(String value) { putString("superrewards_AppHash", value); }
    public void setSuperrewardsMessageDoneJob(String value) { putString("superrewards_message_done_job", value); }
    /**
     * Flag read by isDailyLoginEnabled.
     */
    public void setDailyCheckinEnabled(boolean value) { putBoolean("daily_checkin_enable", value); }
    public void setDailyCheckinRewardCoin(int value) { putInt("daily_checkin_reward_coin", value); }
    public void setSystemAdsGuideMessageHtml(String value) { putString("systemads_guide_message_html", value); }
    public void setVisitWebsitesEnabled(boolean value) { putBoolean("visit_websites_enable", value); }
    public void setVisitWebsitesLinks(String value) { putString("visit_websites_links", value); }
    public void setVisitWebsitesCoins(int value) { putInt("visit_websites_get_coins", value); }
    public void setVisitWebsitesAgainAfterMinutes(int value) { putInt("visit_websites_again_after_minutes", value); }
    public void setVisitWebsitesMessage(String value) { putString("visit_websites_message", value); }
    public void setVisitWebsitesAutoEnabled(boolean value) { putBoolean("visit_websites_auto_enable", value); }
    public void setVisitWebsitesAutoLinks(String value) { putString("visit_websites_auto_links", value); }
    public void setVisitWebsitesAutoAgainAfterMinutes(int value) { putInt("visit_websites_auto_again_after_minutes", value); }
    public void setLikeFacebookEnabled(boolean value) { putBoolean("like_facebook_enable", value); }
    public void setLikeFacebookLinks(String value) { putString("like_facebook_links", value); }
    public void setLikeFacebookCoins(int value) { putInt("like_facebook_get_coins", value); }
    public void setLikeFacebookMessage(String value) { putString("like_facebook_message", value); }
    public void setFacebookFanpageId(String value) { putString("facebook_fanpage_id", value); }
    /**
     * Both getSecondNetworkOpenDays and getOpenAppPeriod read this value back, each truncated to
     * an int.
     */
    public void setSystemAdsOpenAppCoinsDays(double value) { putDouble("system_ads_allow_open_app_get_coins_days_time", value); }
    public void setSystemAdsOpenInstalledAppAfterHours(int value) { putInt("system_ads_allow_open_installed_app_after_hours", value); }
    public void setSystemAdsOpenAppPercentCoins(double value) { putDouble("system_ads_open_app_get_percent_coins", value); }
    public void setOpenAppDailyDialogMessage(String value) { putString("message_open_app_daily_dialog", value); }
    public void setRemindOpenInstalledAppMessage(String value) { putString("message_notification_remind_open_installed_app", value); }
    /**
     * Text read back by getExchangeRate.
     */
    public void setBitcoinCoinRate(double value) { putDouble("RECHANGE_BITCOIN_COIN_RATE", value); }
    /**
     * The string is stored as given, with no check of its form.
     */
    public void setCoinsOnLuckyWheel(String value) { putString("COINS_ON_LUCKY_WHEEL", value); }
    /**
     * Int read by getLuckyWheelComeBackTime, whose default of 60 applies only before this runs.
     */
    public void setLuckyWheelComeBackTime(int value) { putInt("TIME_COME_BACK_LUCKY_WHEEL", value); }
    public void setCoinsOnClickEgg(String value) { putString("COINS_ON_CLICK_EEG", value); }
    public void setGamePointMinesweeper(String value) { putString("GAME_POINT_MINES_SWEPPER", value); }
    public void setGamePoint2048(String value) { putString("GAME_POINT_2048", value); }
    public void setGameMinesweeperEnabled(boolean value) { putBoolean("GAME_MINES_SWEPPER_ENABLE", value); }
    public void setGame2048Enabled(boolean value) { putBoolean("GAME_2048_ENABLE", value); }
    public void setGameFreakingMathEnabled(boolean value) { putBoolean("GAME_FREAKINGMATH_ENABLE", value); }
    public void setGameFreakingMathMinScore(int value) { putInt("GAME_FREAKINGMATH_MINSCORE", value); }
    public void setGameFreakingMathMaxScore(int value) { putInt("GAME_FREAKINGMATH_MAXSCORE", value); }
    public void setGameClickEggEnabled(boolean value) { putBoolean("GAME_CLICK_EGG_ENABLE", value); }
    public void setGameLuckyWheelEnabled(boolean value) { putBoolean("GAME_LUCKY_WHEEL_ENABLE", value); }
    public void setUpdateAppForceUpdate(boolean value) { putBoolean("update_app_force_update", value); }
    public void setCheckVpnProxyEnabled(boolean value) { putBoolean("enable_check_vpn_proxy", value); }
    public void setShowSupportChatEnabled(boolean value) { putBoolean("enable_show_support_chat", value); }
    public void setShowAdmobOnBackPressed(boolean value) { putBoolean("show_admob_on_backPressed", value); }
    /**
     * Writes the key isAnnecyEnabled reads.
     */
    public void setEnnecyMediaEnabled(boolean value) { putBoolean("ennecy.media_enable", value); }
    public void setEnnecyMediaToken(String value) { putString("ennecy.media_token", value); }
    public void setVungleEnabled(boolean value) { putBoolean("vungle_enable", value); }
    /**
     * Int read by getVungleRewardCoins.
     */
    public void setVungleVideoCoin(int value) { putInt("vungle_received_video_coin", value); }
    public void setVungleDailyVideoLimit(int value) { putInt("vungle_limited_video_daily", value); }

    /**
     * Opens a new editor for each call. apply updates memory at once, writes to disk in the
     * background and returns no result, so a failed disk write goes unreported.
     */
    private void putInt(String key, int value) { prefs.edit().putInt(key, value).apply(); }
    private void putBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }
    /**
     * Passing null removes the key, so the matching getter then returns its default.
     */
    private void putString(String key, String value) { prefs.edit().putString(key, value).apply(); }
    /**
     * The value is kept as its String.valueOf text: 0.25 becomes "0.25" and 3 becomes "3.0".
     */
    private void putDouble(String key, double value) { putString(key, String.valueOf(value)); }
    /**
     * A missing key yields the default through the same text: 0 becomes "0.0", then 0.0. Text that
     * is not a number throws NumberFormatException, and a key stored with putInt throws
     * ClassCastException.
     */
    private double getDouble(String key, double def) { return Double.parseDouble(prefs.getString(key, String.valueOf(def))); }
}
