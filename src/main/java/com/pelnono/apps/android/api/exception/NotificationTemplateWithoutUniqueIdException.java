/*
 * Exception holding a notification's display template, push message type and subtype. reset logs
 * all three as "APP PARAM" string keys under names shared with
 * NotificationTemplateWithoutPushMessageTypeException, and getError returns the exception itself.
 */
package com.pelnono.apps.android.api.exception;

import app.di.factory.AppUtils;
import app.error.ErrorHandler;

public class NotificationTemplateWithoutUniqueIdException extends Exception implements ErrorHandler {

  private final static String PARAM_DISPLAY_TEMPLATE = "displayTemplate";
  private final static String PARAM_PUSH_MESSAGE_TYPE = "pushMessageType";
  private final static String PARAM_PUSH_MESSAGE_SUBTYPE = "pushMessageSubtype";

  public final String displayTemplate;
  public final String pushMessageType;
  public final String pushMessageSubtype;

  /**
   * Each value is kept exactly as passed, null included, and is only read back in reset.
   */
  public NotificationTemplateWithoutUniqueIdException(String displayTemplate, String pushMessageType, String pushMessageSubtype) {
    this.displayTemplate = displayTemplate;
    this.pushMessageType = pushMessageType;
    this.pushMessageSubtype = pushMessageSubtype;
  }

  @Override
  public void reset() {
    AppUtils.setCrashKeyString("APP PARAM", PARAM_DISPLAY_TEMPLATE, displayTemplate);
    AppUtils.setCrashKeyString("APP PARAM", PARAM_PUSH_MESSAGE_TYPE, pushMessageType);
    AppUtils.setCrashKeyString("APP PARAM", PARAM_PUSH_MESSAGE_SUBTYPE, pushMessageSubtype);
  }

  @Override
  public Throwable getError() {
    return this;
  }
}
