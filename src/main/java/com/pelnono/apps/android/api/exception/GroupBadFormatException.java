/*
 * Field-less exception serving as its own ErrorHandler; reset deliberately records nothing.
 */
package com.pelnono.apps.android.api.exception;

import app.error.ErrorHandler;

public class GroupBadFormatException extends Exception implements ErrorHandler {
  @Override
  public Throwable getError() {
    return this;
  }

  @Override
  public void reset() {
    // no op
  }
}
