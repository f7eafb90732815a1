/*
 * Exception holding a validation field and a validation message as strings, not as the Exception
 * message, which stays unset. getError returns the exception itself, and reset writes both strings
 * to REQUEST crash keys.
 */
package com.pelnono.apps.android.api.exception;

import app.error.ErrorHandler;
import app.di.factory.AppUtils;

public class ValidationException extends Exception implements ErrorHandler {

    public final String validationField, validationMessage;

    public ValidationException(String validationField, String validationMessage) {
        this.validationField = validationField;
        this.validationMessage = validationMessage;
    }

    @Override
    public Throwable getError() {
        return this;
    }

    @Override
    public void reset() {
        AppUtils.setCrashKeyString("REQUEST", "validationField", validationField);
        AppUtils.setCrashKeyString("REQUEST", "validationMessage", validationMessage);
    }
}
