/*
 * Exception keeping a thread id, a thread type id and a user id held as a string. Its message
 * names the type id, and reset records all three under the REQUEST crash-key group rather than APP
 * PARAM.
 */
package com.pelnono.apps.android.api.exception;

import app.error.ErrorHandler;
import app.di.factory.AppUtils;

public class UnexpectedThreadTypeException extends Exception implements ErrorHandler {

    public final long threadId;
    public final long threadTypeId;
    public final String userId;

    public UnexpectedThreadTypeException(long threadId, long threadTypeId, String userId) {
        // For example, a threadTypeId of 5 gives the message "Received thread type 5".
        super("Received thread type " + threadTypeId);
        this.threadId = threadId;
        this.threadTypeId = threadTypeId;
        this.userId = userId;
    }

    @Override
    public Throwable getError() {
        return this;
    }

    @Override
    public void reset() {
        AppUtils.setCrashKeyLong("REQUEST", "threadId", threadId);
        AppUtils.setCrashKeyLong("REQUEST", "threadTypeId", threadTypeId);
        AppUtils.setCrashKeyString("REQUEST", "userId", userId);
    }
}
