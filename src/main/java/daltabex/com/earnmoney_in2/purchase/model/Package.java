/*
 * One purchasable package: a value label with prices in EUR and USD as floats, a satoshiPrice as a
 * long, and an isChoose flag for selection.
 */
package daltabex.com.earnmoney_in2.purchase.model;

public class Package {
    String value;
    float eurPrice;
    long satoshiPrice;
    float usdPrice;

    /**
     * The four-argument constructor does not set this flag, so new packages start unselected.
     */
    boolean isChoose;

    /**
     * Leaves every field at its default: null value, zero prices and false isChoose.
     */
    public Package() {
    }

    public Package(String value, float eurPrice, long satoshiPrice, float usdPrice) {
        this.value = value;
        this.eurPrice = eurPrice;
        this.satoshiPrice = satoshiPrice;
        this.usdPrice = usdPrice;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public float getEurPrice() {
        return eurPrice;
    }

    public void setEurPrice(float eurPrice) {
        this.eurPrice = eurPrice;
    }

    public long getSatoshiPrice() {
        return satoshiPrice;
    }

    public void setSatoshiPrice(long satoshiPrice) {
        this.satoshiPrice = satoshiPrice;
    }

    public float getUsdPrice() {
        return usdPrice;
    }

    public void setUsdPrice(float usdPrice) {
        this.usdPrice = usdPrice;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
