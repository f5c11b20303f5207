/* Stand-in for Facebook's access token: it carries the profile typed in the stand-in sign-in screen. */
package com.facebook;

public class AccessToken {
    final String userId, name, email;

    public AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }
}
