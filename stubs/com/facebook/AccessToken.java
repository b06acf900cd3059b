package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessToken. There is no sign-in here, so there is no current
 * token.
 */
public class AccessToken {

    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
