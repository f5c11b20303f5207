/*
 * Holds the backend's reply to a number lookup: a status, a message and, in data, the LookNumber
 * with the operator and country found.
 */
package daltabex.com.earnmoney_in2.purchase.model;

/**
 * The backend's answer to Purchase.LookNumber.
 */
public class LookNumberResponse {
    String status;
    String message;
    LookNumber data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public LookNumber getData() {
        return data;
    }
}
