/*
 * Exception for an HTTP status code, built from the status and optionally a content type through a
 * chained setter. reset copies the status, error code, error message and content type into crash
 * keys under "REQUEST".
 */
package com.pelnono.apps.android.api.exception;

import com.pelnono.apps.android.api.sync.base.Syncable;

import app.di.factory.AppUtils;
import app.error.ErrorHandler;

import java.util.ArrayList;

public class HttpStatusCodeSyncableException extends ErrorSyncableException implements ErrorHandler {
  private static final String PARAM_STATUS_CODE = "statusCode";
  private static final String PARAM_ERROR_CODE = "errorCode";
  private static final String PARAM_ERROR_MESSAGE = "errorMessage";
  private static final String PARAM_CONTENT_TYPE = "contentType";

  public final int statusCode;

  public ArrayList<String> errors;
  public ArrayList<String> warnings;
  public String contentType;
  public Syncable.ErrorCode errorCode;
  public String errorMessage;

  public HttpStatusCodeSyncableException(int statusCode) {
    super("statusCode = " + statusCode);
    // errorCode starts as ERROR_CODE_UNDEFINED so that reset can read errorCode.code even when no
    // code was assigned. Setting it to null would make reset throw NullPointerException.
    errorCode = Syncable.ErrorCode.ERROR_CODE_UNDEFINED;
    this.statusCode = statusCode;
  }

  /**
   * Returns this so the call chains onto the constructor, e.g. new
   * HttpStatusCodeSyncableException(status).contentType(type).
   */
  public HttpStatusCodeSyncableException contentType(String contentType) {
    this.contentType = contentType;
    return this;
  }

  @Override
  public void reset() {
    AppUtils.setCrashKeyInt("REQUEST", PARAM_STATUS_CODE, statusCode);
    AppUtils.setCrashKeyInt("REQUEST", PARAM_ERROR_CODE, errorCode.code);
    AppUtils.setCrashKeyString("REQUEST", PARAM_ERROR_MESSAGE, errorMessage);
    AppUtils.setCrashKeyString("REQUEST", PARAM_CONTENT_TYPE, contentType);
  }
}
