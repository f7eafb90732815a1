/*
 * Exception with the fixed message "Bitmap is null." that keeps the canvas width and height, so
 * that reset can log both as int crash keys under "APP PARAM".
 */
package com.pelnono.apps.android.api.exception;

import app.di.factory.AppUtils;
import app.error.ErrorHandler;

public class NullBitmapException extends Exception implements ErrorHandler {

  private static final String PARAM_CANVAS_WIDTH = "canvasWidth";
  private static final String PARAM_CANVAS_HEIGHT = "canvasHeight";

  public final int canvasWidth;
  public final int canvasHeight;

  /**
   * Width and height are stored as given; zero or negative sizes are not rejected.
   */
  public NullBitmapException(int canvasWidth, int canvasHeight) {
    super("Bitmap is null.");
    this.canvasWidth = canvasWidth;
    this.canvasHeight = canvasHeight;
  }

  @Override
  public void reset() {
    AppUtils.setCrashKeyInt("APP PARAM", PARAM_CANVAS_WIDTH, canvasWidth);
    AppUtils.setCrashKeyInt("APP PARAM", PARAM_CANVAS_HEIGHT, canvasHeight);
  }

  @Override
  public Throwable getError() {
    return this;
  }
}
