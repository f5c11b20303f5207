/* Stand-in for Facebook's login result. */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    /**
     * Unlike Facebook's, holds no permissions.
     */
    private final AccessToken token;

    public LoginResult(AccessToken token) {
        this.token = token;
    }

    public AccessToken getAccessToken() {
        return token;
    }
}
