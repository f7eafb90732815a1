/*
 * Exception naming a shared-preference key. reset writes it under "APP PARAM" with the spaced key
 * name it shares with the null-context variant, so both report into one key.
 */
package com.pelnono.apps.android.api.exception;

import app.di.factory.AppUtils;
import app.error.ErrorHandler;

public class OnSharedPreferenceChangedNullResourcesException extends Exception implements ErrorHandler {

  private final static String PARAM_SHARED_PREFERENCE_KEY = "shared preference key";

  public final String sharedPreferenceKey;

  public OnSharedPreferenceChangedNullResourcesException(String sharedPreferenceKey) {
    this.sharedPreferenceKey = sharedPreferenceKey;
  }

  @Override
  public void reset() {
    AppUtils.setCrashKeyString("APP PARAM", PARAM_SHARED_PREFERENCE_KEY, sharedPreferenceKey);
  }

  @Override
  public Throwable getError() {
    return this;
  }
}
