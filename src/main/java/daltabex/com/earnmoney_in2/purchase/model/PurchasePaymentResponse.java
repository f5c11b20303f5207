package daltabex.com.earnmoney_in2.purchase.model;

import com.google.gson.JsonObject;

/**
 * The backend's answer to Purchase.Payment; data holds the account with its new balance.
 */
public class PurchasePaymentResponse {
    String status;
    String message;
    JsonObject data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public JsonObject getData() {
        return data;
    }
}
