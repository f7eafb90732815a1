/*
 * Exception keeping the pagination string it was given. reset logs it, null included, as a string
 * crash key in the "REQUEST" group, and getError returns the exception.
 */
package com.pelnono.apps.android.api.exception;

import app.di.factory.AppUtils;
import app.error.ErrorHandler;

public class PaginationBadFormatException extends Exception implements ErrorHandler {

  private final static String PARAM_PAGINATION = "pagination";

  public final String pagination;

  public PaginationBadFormatException(String pagination) {
    this.pagination = pagination;
  }

  @Override
  public void reset() {
    AppUtils.setCrashKeyString("REQUEST", PARAM_PAGINATION, pagination);
  }

  @Override
  public Throwable getError() {
    return this;
  }
}
