/*
 * Carries one app offer between the backend's JSON and the app's screens. Gson fills and writes
 * the non-transient fields by their names, using the no-argument constructor. The parcel
 * constructor and writeToParcel copy every field, the transient openCount included, so the open
 * count survives a hand-off between screens but not a JSON round trip. The two parcel methods must
 * list the fields in the same order and with the same types. CREATOR is what the platform uses to
 * rebuild an instance from a parcel.
 */
package daltabex.com.earnmoney_in2.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app offer: one app to install, open or share for coins. Gson keeps it by its fields (the
 * open count is kept beside it, not in it); screens hand it on as a Parcelable.
 */
public class AppCoin implements Parcelable {
    /**
     * Field names are the JSON keys Gson matches, so renaming one changes what is read from and
     * written to the backend's JSON.
     */
    private String appCode, appName, adsNetwork, campaignId, coinPercent, description, htmlContent,
            iconUrl, linkUrl, redirectUrl;
    private int coin;
    private boolean customOffer;
    /**
     * Gson skips transient fields, so this stays 0 after parsing until setOpenCount sets it.
     */
    private transient int openCount;

    /**
     * Gson creates the object through this constructor before it fills the fields.
     */
    public AppCoin() {
    }

    public String getAppCode() { return appCode; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    /** The network the offer comes from, or the kind of job ("open_app", "share_app"). */
    public String getAdsNetwork() { return adsNetwork; }
    public void setAdsNetwork(String adsNetwork) { this.adsNetwork = adsNetwork; }
    public String getCampaignId() { return campaignId; }
    public void setCampaignId(String campaignId) { this.campaignId = campaignId; }
    /** The share of the network's base coins, in percent, or a label such as "Coin" or "Waiting". */
    public String getCoinPercent() { return coinPercent; }
    public void setCoinPercent(String coinPercent) { this.coinPercent = coinPercent; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getHtmlContent() { return htmlContent; }
    public void setHtmlContent(String htmlContent) { this.htmlContent = htmlContent; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getLinkUrl() { return linkUrl; }
    public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }
    public String getRedirectUrl() { return redirectUrl; }
    public int getCoin() { return coin; }
    public void setCoin(int coin) { this.coin = coin; }
    public boolean isCustomOffer() { return customOffer; }
    public int getOpenCount() { return openCount; }
    public void setOpenCount(int openCount) { this.openCount = openCount; }

    /**
     * Reads in exactly the order writeToParcel writes: ten strings, then coin, the flag byte and
     * openCount. A change to one side must be made to the other, or every later field shifts.
     */
    protected AppCoin(Parcel in) {
        appCode = in.readString();
        appName = in.readString();
        adsNetwork = in.readString();
        campaignId = in.readString();
        coinPercent = in.readString();
        description = in.readString();
        htmlContent = in.readString();
        iconUrl = in.readString();
        linkUrl = in.readString();
        redirectUrl = in.readString();
        coin = in.readInt();
        // The boolean travels as a byte, 1 for true and 0 for false, as written below.
        customOffer = in.readByte() != 0;
        openCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appCode);
        dest.writeString(appName);
        dest.writeString(adsNetwork);
        dest.writeString(campaignId);
        dest.writeString(coinPercent);
        dest.writeString(description);
        dest.writeString(htmlContent);
        dest.writeString(iconUrl);
        dest.writeString(linkUrl);
        dest.writeString(redirectUrl);
        dest.writeInt(coin);
        dest.writeByte((byte) (customOffer ? 1 : 0));
        dest.writeInt(openCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppCoin> CREATOR = new Creator<AppCoin>() {
        @Override
        public AppCoin createFromParcel(Parcel in) {
            return new AppCoin(in);
        }

        @Override
        public AppCoin[] newArray(int size) {
            return new AppCoin[size];
        }
    };
}
