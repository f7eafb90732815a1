package com.pelnono.apps.android.api.exception;

/**
 * The server answered with success but the answer could not be used: a body that is not JSON, a
 * parse failure, or a failure while storing the result.
 */
public class AfterOkSyncableException extends ErrorSyncableException {

    /**
     * Used when the answer is unusable for a reason given as text.
     */
    public AfterOkSyncableException(final String detailMessage) {
        super(detailMessage);
    }

    /**
     * Wraps the failure that made the answer unusable.
     */
    public AfterOkSyncableException(final Throwable throwable) {
        super(throwable);
    }
}
