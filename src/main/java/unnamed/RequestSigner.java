package unnamed;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * Registers the push token: posts the Base64-encoded registration to the backend.
 */
public class RequestSigner {
    public static String send(String encoded) throws TimeoutException {
        try {
            return ApiClient.sendRequest(encoded);
        } catch (SocketTimeoutException e) {
            throw new TimeoutException(e.toString());
        } catch (Exception e) {
            return null;
        }
    }
}
