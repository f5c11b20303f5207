/*
 * Turns the purchase calls into typed results. Both public methods hand the ready JSON to one
 * shared post, which records it as the last request, sends it through ApiClient and parses the
 * reply with Gson into the given class.
 */
package unnamed;

import android.util.Log;

import com.google.gson.Gson;

import daltabex.com.earnmoney_in2.purchase.model.LookNumberResponse;
import daltabex.com.earnmoney_in2.purchase.model.PurchasePaymentResponse;

/**
 * The purchase calls: posts a ready request and reads the backend's answer, or null on failure.
 */
public class ApiRepository {
    public LookNumberResponse lookupNumber(String requestJson) {
        return post(requestJson, LookNumberResponse.class);
    }

    public PurchasePaymentResponse submitPurchase(String requestJson) {
        return post(requestJson, PurchasePaymentResponse.class);
    }

    private <T> T post(String requestJson, Class<T> type) {
        try {
            AppState.lastRequest = requestJson;
            return new Gson().fromJson(ApiClient.sendRequest(requestJson), type);
        } catch (Exception e) {
            Log.e("ApiRepository", e.toString());
            // Network, HTTP and parse errors all give null, so callers must check for null before
            // reading status or data.
            return null;
        }
    }
}
