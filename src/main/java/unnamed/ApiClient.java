/*
 * Sends one body by HTTP POST and returns the reply as a UTF-8 string. The call blocks, so it must
 * not run on Android's main thread, and a failure comes back as an exception.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a request to the app's backend and returns the reply body. The address comes from the
 * system property api.url.
 */
public class ApiClient {
    public static String sendRequest(String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("api.url", "http://localhost:8080/")).openConnection();
        // Waits up to 15 s to connect and 30 s on each read before a timeout exception.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        // Any status other than 200, redirects included, throws with the code in its message.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            throw new IOException("HTTP " + connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; )
                reply.write(buffer, 0, n);
            return reply.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
