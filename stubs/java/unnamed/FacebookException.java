/* Stand-in for Facebook's SDK error. */
package unnamed;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
