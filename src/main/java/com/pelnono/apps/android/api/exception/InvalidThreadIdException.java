/*
 * Exception holding the thread id it was built with. reset records that id as a long "APP PARAM"
 * crash key, and getError returns the exception itself.
 */
package com.pelnono.apps.android.api.exception;

import app.di.factory.AppUtils;
import app.error.ErrorHandler;

public class InvalidThreadIdException extends Exception implements ErrorHandler {

  private static final String PARAM_THREAD_ID = "threadId";

  public final long threadId;

  public InvalidThreadIdException(long threadId) {
    this.threadId = threadId;
  }

  @Override
  public void reset() {
    AppUtils.setCrashKeyLong("APP PARAM", PARAM_THREAD_ID, threadId);
  }

  @Override
  public Throwable getError() {
    return this;
  }
}
