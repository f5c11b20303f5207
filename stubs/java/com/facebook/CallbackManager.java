/*
 * Stand-in for Facebook's callback manager: it hands the stand-in sign-in screen's answer to the
 * login callback. OK with an e-mail is a success, Cancel a cancel, an empty e-mail an error.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

import stubs.SignInActivity;

public class CallbackManager {
    public static final int REQUEST_LOGIN = 7001;
    public FacebookCallback<LoginResult> callback;

    public static class Factory {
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
