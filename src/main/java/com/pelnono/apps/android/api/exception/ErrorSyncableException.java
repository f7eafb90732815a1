package com.pelnono.apps.android.api.exception;

import api.http.FilePart;
import api.http.MultipartRequest;

import oauth.signpost.http.HttpParameters;

/**
 * A request that failed: a malformed URL, an I/O or signing failure, a missing input, or (in the
 * subclasses) an HTTP error status or an answer that could not be used.
 */
public class ErrorSyncableException extends SyncableException {

    public ErrorSyncableException(final String detailMessage) {
        super(detailMessage);
    }

    public ErrorSyncableException(final Throwable throwable) {
        super(throwable);
    }

    /**
     * Records the request that failed, for the crash report keys of reset().
     */
    public ErrorSyncableException request(final String method, final String url, final HttpParameters parameters,
                                          final FilePart[] images, final MultipartRequest.Header[] headers) {
        this.method = method;
        this.url = url;
        this.parameters = parameters;
        this.images = images;
        this.headers = headers;
        // Returns this, so the call can be chained onto a new exception right before it is thrown.
        return this;
    }

    /**
     * This overload also sets the retry flag, then records the rest through the other overload.
     * Note that the argument order differs: headers come before images here, images before headers
     * there.
     */
    public ErrorSyncableException request(final String method, final String url, final HttpParameters parameters,
                                          final MultipartRequest.Header[] headers, final boolean retry, final FilePart[] images) {
        this.retry = retry;
        return request(method, url, parameters, images, headers);
    }
}
