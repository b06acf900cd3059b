package com.facebook;

/**
 * Stand-in for the Facebook SDK's GraphResponse: the error or the raw JSON text of an answer, and
 * the request for the next batch of an edge.
 */
public class GraphResponse {
    private final FacebookRequestError error;
    private final String json;
    private final GraphRequest next;

    GraphResponse(FacebookRequestError error, String json, GraphRequest next) {
        this.error = error;
        this.json = json;
        this.next = next;
    }

    /** The error, or null. */
    public FacebookRequestError getError() {
        return error;
    }

    public String getRawResponse() {
        return json;
    }

    /** The request for the next batch, or null when there is none. */
    public GraphRequest getRequestForPagedResults(PagingDirection direction) {
        return direction == PagingDirection.NEXT ? next : null;
    }

    public enum PagingDirection {
        /**
         * Only NEXT exists here; the SDK also has PREVIOUS.
         */
        NEXT
    }
}
