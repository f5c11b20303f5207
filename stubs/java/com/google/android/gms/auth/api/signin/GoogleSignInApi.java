/*
 * Stand-in for Google's sign-in API: the sign-in intent opens the stand-in sign-in screen, and its
 * answer becomes the account (Cancel or an empty e-mail is a failed sign-in).
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import stubs.SignInActivity;

public class GoogleSignInApi {
    public Intent getSignInIntent(GoogleApiClient client) {
        return SignInActivity.intent(client.context);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String id = SignInActivity.idOf(data, "google");
        return new GoogleSignInResult(id == null ? null : new GoogleSignInAccount(id,
                data.getStringExtra(SignInActivity.NAME), data.getStringExtra(SignInActivity.EMAIL).trim()));
    }
}
