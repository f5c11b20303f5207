/* Stand-in for Google Play services' API handle: the sign-in API passed to GoogleApiClient. */
package com.google.android.gms.common.api;

public class Api {
}
