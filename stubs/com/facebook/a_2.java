package com.facebook;

/**
 * Stand-in for the Facebook SDK's access token under its obfuscated name. There is no sign-in
 * here, so there is no current token.
 */
public class a_2 {

    /** The current access token: none. */
    public static a_2 a() {
        return null;
    }
}
