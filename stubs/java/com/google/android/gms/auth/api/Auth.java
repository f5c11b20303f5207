/* Stand-in for Google's Auth entry point: the sign-in API (e) and its client (h). */
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.api.Api;

public class Auth {
    public static final Api e = new Api();
    public static final GoogleSignInApi h = new GoogleSignInApi();
}
