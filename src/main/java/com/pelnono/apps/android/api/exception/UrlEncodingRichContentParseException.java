/*
 * Parse exception that also keeps a URL. The constructor passes the cause, type, author and thread
 * id on to RichContentParseException, and reset records the URL under ENCODING.
 */
package com.pelnono.apps.android.api.exception;

import app.di.factory.AppUtils;

public class UrlEncodingRichContentParseException extends RichContentParseException {

    public final String url;

    public UrlEncodingRichContentParseException(final Throwable throwable, final int type, final long author, final long threadId,
        final String url) {
        super(throwable, type, author, threadId);
        this.url = url;
    }

    @Override
    public void reset() {
        AppUtils.setCrashKeyString("ENCODING", "url", url);
    }
}
