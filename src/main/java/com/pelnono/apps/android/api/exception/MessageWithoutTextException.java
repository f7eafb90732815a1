/*
 * Exception with no fields, so reset always writes 0L to both the conversation id and message id
 * crash keys. getError returns the exception itself.
 */
package com.pelnono.apps.android.api.exception;

import app.di.factory.AppUtils;
import app.error.ErrorHandler;

public class MessageWithoutTextException extends Exception implements ErrorHandler {

  private static final String PARAM_CONVERSATION_ID = "conversationId";
  private static final String PARAM_MESSAGE_ID = "messageId";

  @Override
  public void reset() {
    AppUtils.setCrashKeyLong("APP PARAM", PARAM_CONVERSATION_ID, 0L);
    AppUtils.setCrashKeyLong("APP PARAM", PARAM_MESSAGE_ID, 0L);
  }

  @Override
  public Throwable getError() {
    return this;
  }
}
