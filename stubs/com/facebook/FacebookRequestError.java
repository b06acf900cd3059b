package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookRequestError: the Graph stand-in's reason for refusing a
 * request.
 */
public class FacebookRequestError {
    private final String message;

    FacebookRequestError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
