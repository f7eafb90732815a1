package com.pelnono.apps.android.api;

/**
 * Reads the HTTP status of a finished request for the background jobs: a client error (4xx) comes
 * back the same on every try, so such a request is not sent again.
 */
public final class ResponseUtils {

    private ResponseUtils() {
    }

    public static boolean isNonRetryable(int statusCode) {
        // E.g. 404 and 429 give true; 399 and 500 give false.
        return statusCode >= 400 && statusCode < 500;
    }
}
