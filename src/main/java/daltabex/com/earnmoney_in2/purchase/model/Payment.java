/*
 * Holder for one payment's fields, namely human, address, an int satoshiPrice and the BIP21 and
 * BIP73 strings, each readable and writable through plain accessors.
 */
package daltabex.com.earnmoney_in2.purchase.model;

public class Payment {
   String human;
   String address;
   /**
    * An int, so it holds at most 2,147,483,647, unlike the long satoshiPrice in Package.
    */
   int satoshiPrice;
   String BIP21;
   String BIP73;

    /**
     * Leaves all strings null and satoshiPrice zero until the setters are called.
     */
    public Payment() {
    }


    public Payment(String human, String address, int satoshiPrice, String BIP21, String BIP73) {
        this.human = human;
        this.address = address;
        this.satoshiPrice = satoshiPrice;
        this.BIP21 = BIP21;
        this.BIP73 = BIP73;
    }

    public String getHuman() {
        return human;
    }

    public void setHuman(String human) {
        this.human = human;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getSatoshiPrice() {
        return satoshiPrice;
    }

    public void setSatoshiPrice(int satoshiPrice) {
        this.satoshiPrice = satoshiPrice;
    }

    public String getBIP21() {
        return BIP21;
    }

    public void setBIP21(String BIP21) {
        this.BIP21 = BIP21;
    }

    public String getBIP73() {
        return BIP73;
    }

    public void setBIP73(String BIP73) {
        this.BIP73 = BIP73;
    }
}
