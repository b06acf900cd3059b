package com.facebook;

/**
 * Stand-in for the Facebook SDK's request error under its obfuscated name: the Graph stand-in's
 * reason for refusing a request.
 */
public class l {
    private final String message;

    l(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
