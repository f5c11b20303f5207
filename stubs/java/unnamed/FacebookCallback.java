/* Stand-in for Facebook's login callback. */
package unnamed;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
