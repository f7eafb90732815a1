/*
 * Exception pairing a local and a remote Firebase token, both of which reset logs as string crash
 * keys under "APP PARAM".
 */
package com.pelnono.apps.android.api.exception;

import app.di.factory.AppUtils;
import app.error.ErrorHandler;

public class MismatchFirebaseTokenException extends Exception implements ErrorHandler {

  /**
   * These key names contain spaces, unlike the camelCase key names used by most of the exceptions
   * here.
   */
  private final static String PARAM_FIREBASE_LOCAL_TOKEN = "firebase token local";
  private final static String PARAM_FIREBASE_REMOTE_TOKEN = "firebase token remote";

  public final String localToken;
  public final String remoteToken;

  public MismatchFirebaseTokenException(String localToken, String remoteToken) {
    this.localToken = localToken;
    this.remoteToken = remoteToken;
  }

  @Override
  public void reset() {
    AppUtils.setCrashKeyString("APP PARAM", PARAM_FIREBASE_LOCAL_TOKEN, localToken);
    AppUtils.setCrashKeyString("APP PARAM", PARAM_FIREBASE_REMOTE_TOKEN, remoteToken);
  }

  @Override
  public Throwable getError() {
    return this;
  }
}
