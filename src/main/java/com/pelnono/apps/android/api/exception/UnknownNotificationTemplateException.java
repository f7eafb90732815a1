/*
 * Exception holding a notification's display template, push message type and push message subtype,
 * all as strings. getError returns the exception itself, and reset writes each of the three values
 * to its own APP PARAM crash key. No message is set on the exception, so those keys are where the
 * values are recorded.
 */
package com.pelnono.apps.android.api.exception;

import app.error.ErrorHandler;
import app.di.factory.AppUtils;

public class UnknownNotificationTemplateException extends Exception implements ErrorHandler {

    public final String displayTemplate, pushMessageType, pushMessageSubtype;

    public UnknownNotificationTemplateException(String displayTemplate, String pushMessageType, String pushMessageSubtype) {
        this.displayTemplate = displayTemplate;
        this.pushMessageType = pushMessageType;
        this.pushMessageSubtype = pushMessageSubtype;
    }

    @Override
    public Throwable getError() {
        return this;
    }

    @Override
    public void reset() {
        AppUtils.setCrashKeyString("APP PARAM", "displayTemplate", displayTemplate);
        AppUtils.setCrashKeyString("APP PARAM", "pushMessageType", pushMessageType);
        AppUtils.setCrashKeyString("APP PARAM", "pushMessageSubtype", pushMessageSubtype);
    }
}
