package com.facebook;

/**
 * Stand-in for the Facebook SDK's Graph response under its obfuscated name: the error or the raw
 * JSON text of an answer, and the request for the next batch of an edge.
 */
public class s {
    private final l error;
    private final String json;
    private final p next;

    s(l error, String json, p next) {
        this.error = error;
        this.json = json;
        this.next = next;
    }

    /** The error, or null. */
    public l a() {
        return error;
    }

    /** The raw JSON text. */
    public String c() {
        return json;
    }

    /** The request for the next batch, or null when there is none. */
    public p a(a_2 direction) {
        return direction == a_2.NEXT ? next : null;
    }

    /** Paging direction. */
    public enum a_2 {
        NEXT
    }
}
