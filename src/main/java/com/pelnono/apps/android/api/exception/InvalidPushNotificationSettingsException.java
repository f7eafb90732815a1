/*
 * Exception carrying a push-notification setting's name, label and value. reset writes the three
 * as "APP PARAM" crash keys, and getError returns the exception itself.
 */
package com.pelnono.apps.android.api.exception;

import app.di.factory.AppUtils;
import app.error.ErrorHandler;

public class InvalidPushNotificationSettingsException extends Exception implements ErrorHandler {

  private final static String PARAM_SETTINGS_NAME = "settingsName";
  private final static String PARAM_SETTINGS_LABEL = "settingsLabel";
  private final static String PARAM_SETTINGS_VALUE = "settingsValue";

  public final String settingsName;
  public final String settingsLabel;
  /**
   * A boxed Boolean, so the value may be null; it is passed to setCrashKeyBoolean without being
   * unboxed here.
   */
  public final Boolean settingsValue;

  /**
   * All three values are stored as given, with no checks.
   */
  public InvalidPushNotificationSettingsException(String settingsName, String settingsLabel, Boolean settingsValue) {
    this.settingsName = settingsName;
    this.settingsLabel = settingsLabel;
    this.settingsValue = settingsValue;
  }

  @Override
  public void reset() {
    AppUtils.setCrashKeyString("APP PARAM", PARAM_SETTINGS_NAME, settingsName);
    AppUtils.setCrashKeyString("APP PARAM", PARAM_SETTINGS_LABEL, settingsLabel);
    AppUtils.setCrashKeyBoolean("APP PARAM", PARAM_SETTINGS_VALUE, settingsValue);
  }

  @Override
  public Throwable getError() {
    return this;
  }
}
