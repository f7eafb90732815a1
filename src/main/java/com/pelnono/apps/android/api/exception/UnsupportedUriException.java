/*
 * Exception with no fields, message or cause; getError returns the exception itself.
 */
package com.pelnono.apps.android.api.exception;

import app.error.ErrorHandler;

public class UnsupportedUriException extends Exception implements ErrorHandler {

    @Override
    public Throwable getError() {
        return this;
    }

    @Override
    public void reset() {
        // Always fails with a NullPointerException
        throw null;
    }
}
