/*
 * Exception holding one thread id, which reset records as an APP PARAM crash key; getError returns
 * the exception itself.
 */
package com.pelnono.apps.android.api.exception;

import app.error.ErrorHandler;
import app.di.factory.AppUtils;

public class ThreadWithoutTemperatureLevelException extends Exception implements ErrorHandler {

    public final long threadId;

    public ThreadWithoutTemperatureLevelException(final long threadId) {
        // No message or cause is passed to Exception, so the thread id is the only context it
        // carries.
        super();
        this.threadId = threadId;
    }

    @Override
    public Throwable getError() {
        return this;
    }

    @Override
    public void reset() {
        AppUtils.setCrashKeyLong("APP PARAM", "threadId", threadId);
    }
}
