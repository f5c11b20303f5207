/*
 * One placed order: a btcPrice kept as a String beside float EUR and USD prices, an item
 * description, invoice and expiration times as longs, an order id, and the Payment with the
 * details for paying it. Each field has a plain getter and setter.
 */
package daltabex.com.earnmoney_in2.purchase.model;

public class PlaceOrder {
    /**
     * Stored as a String, so any arithmetic on it needs parsing first, unlike the float EUR and
     * USD prices.
     */
    String btcPrice;
    float eurPrice;
    float usdPrice;
    String itemDesc;
    /**
     * Plain long values; this class fixes no unit and does not check that expirationTime is later
     * than invoiceTime.
     */
    long invoiceTime;
    long expirationTime;
    String orderId;
    /**
     * The constructor and setter store the given Payment reference itself, so later changes
     * through either holder are shared.
     */
    Payment payment;

    /**
     * Leaves payment null, so calling a method on getPayment() throws until a Payment has been
     * set.
     */
    public PlaceOrder() {
    }

    public PlaceOrder(String btcPrice, float eurPrice, float usdPrice, String itemDesc, long invoiceTime, long expirationTime, String orderId, Payment payment) {
        this.btcPrice = btcPrice;
        this.eurPrice = eurPrice;
        this.usdPrice = usdPrice;
        this.itemDesc = itemDesc;
        this.invoiceTime = invoiceTime;
        this.expirationTime = expirationTime;
        this.orderId = orderId;
        this.payment = payment;
    }

    public String getBtcPrice() {
        return btcPrice;
    }

    public void setBtcPrice(String btcPrice) {
        this.btcPrice = btcPrice;
    }

    public float getEurPrice() {
        return eurPrice;
    }

    public void setEurPrice(float eurPrice) {
        this.eurPrice = eurPrice;
    }

    public float getUsdPrice() {
        return usdPrice;
    }

    public void setUsdPrice(float usdPrice) {
        this.usdPrice = usdPrice;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public long getInvoiceTime() {
        return invoiceTime;
    }

    public void setInvoiceTime(long invoiceTime) {
        this.invoiceTime = invoiceTime;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

}
