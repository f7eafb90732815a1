/*
 * Exception holding a thread id and a thread type id, with no message or cause set. getError
 * returns the exception itself, and reset records both ids as long crash keys under APP PARAM.
 */
package com.pelnono.apps.android.api.exception;

import app.error.ErrorHandler;
import app.di.factory.AppUtils;

public class ThreadWithoutDescriptionException extends Exception implements ErrorHandler {

    public final long threadId;
    public final long threadTypeId;

    public ThreadWithoutDescriptionException(long threadId, long threadTypeId) {
        this.threadId = threadId;
        this.threadTypeId = threadTypeId;
    }

    @Override
    public Throwable getError() {
        return this;
    }

    @Override
    public void reset() {
        AppUtils.setCrashKeyLong("APP PARAM", "threadId", threadId);
        AppUtils.setCrashKeyLong("APP PARAM", "threadTypeId", threadTypeId);
    }
}
