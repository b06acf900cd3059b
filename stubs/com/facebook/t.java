package com.facebook;

/**
 * Stand-in for the Facebook SDK's HTTP method under its obfuscated name.
 */
public enum t {
    GET
}
