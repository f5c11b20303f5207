/*
 * Stand-in for Facebook's callback manager: it hands the stand-in sign-in screen's answer to the
 * login callback. OK with an e-mail is a success, Cancel a cancel, an empty e-mail an error.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;

import stubs.SignInActivity;

public class CallbackManager {
    static final int REQUEST_LOGIN = 7001;
    FacebookCallback<LoginResult> callback;

    public static class CallbackManagerFactory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_LOGIN || callback == null)
            return false;
        String id = SignInActivity.idOf(data, "facebook");
        if (resultCode != Activity.RESULT_OK)
            callback.onCancel();
        else if (id == null)
            callback.onError(new FacebookException("No e-mail given"));
        else
            callback.onSuccess(new LoginResult(new AccessToken(id,
                    data.getStringExtra(SignInActivity.NAME), data.getStringExtra(SignInActivity.EMAIL).trim())));
        return true;
    }
}
