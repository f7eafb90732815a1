/*
 * Exception wrapping another throwable, with three optional details that reset writes as "APP
 * PARAM" crash keys.
 */
package com.pelnono.apps.android.api.exception;

import app.di.factory.AppUtils;
import app.error.ErrorHandler;

public class RichContentException extends Exception implements ErrorHandler {

  private final static String PARAM_SEQUENCE_ADDED = "sequenceAdded";
  private final static String PARAM_SEQUENCE_DELETED = "sequenceDeleted";
  private final static String PARAM_START = "start";

  public Boolean sequenceAdded;
  public Boolean sequenceDeleted;
  public Integer start;

  /**
   * All three details start as null. Only start has a setter, so sequenceAdded and sequenceDeleted
   * are assigned directly through their public fields.
   */
  public RichContentException(Throwable throwable) {
    super(throwable);
    sequenceAdded = null;
    sequenceDeleted = null;
    start = null;
  }

  /**
   * Boxes the int into start and returns this, so the call chains onto the constructor.
   */
  public RichContentException setStart(int start) {
    this.start = start;
    return this;
  }

  @Override
  public void reset() {
    AppUtils.setCrashKeyBoolean("APP PARAM", PARAM_SEQUENCE_ADDED, sequenceAdded);
    AppUtils.setCrashKeyBoolean("APP PARAM", PARAM_SEQUENCE_DELETED, sequenceDeleted);
    // start stays an Integer here and may still be null, which is why the nullable-int setter is
    // used.
    AppUtils.setCrashKeyNullableInt("APP PARAM", PARAM_START, start);
  }

  @Override
  public Throwable getError() {
    return this;
  }
}
