/*
 * Exception holding a user id, an OAuth token and secret, a last-request value, a device id, and a
 * Firebase push token and instance id. reset writes all seven to "APP PARAM" crash keys. The two
 * OAuth values are replaced by a fixed marker when present and by null when absent, so reset never
 * passes the raw credentials on. getError returns the exception itself.
 */
package com.pelnono.apps.android.api.exception;

import app.di.factory.AppUtils;
import app.error.ErrorHandler;

public class SamePostDeviceAlreadyDoneException extends Exception implements ErrorHandler {

  private final static String PARAM_USER_ID = "userId";
  private final static String PARAM_OAUTH_TOKEN = "oauthToken";
  private final static String PARAM_OAUTH_TOKEN_SECRET = "oauthTokenSecret";
  private final static String PARAM_DATE_SINCE_LAST_REQUEST = "dateSinceLastRequest";
  /**
   * The last three key names use snake_case, while the earlier ones use camelCase.
   */
  private final static String PARAM_DEVICE_ID = "device_id";
  private final static String PARAM_FIREBASE_PUSH_TOKEN = "firebase_push_token";
  private final static String PARAM_FIREBASE_INSTANCE_ID = "firebase_instance_id";

  public final long userId;
  public final String oauthToken;
  public final String oauthTokenSecret;
  /**
   * Logged through the long setter as the raw stored number.
   */
  public final long dateSinceLastRequest;
  public final String deviceId;
  public final String firebasePushToken;
  public final String firebaseInstanceId;

  /**
   * Arguments are stored as given, so the object still holds the full OAuth values even though
   * reset logs only the marker.
   */
  public SamePostDeviceAlreadyDoneException(long userId, String oauthToken, String oauthTokenSecret, long dateSinceLastRequest, String deviceId, String firebasePushToken, String firebaseInstanceId) {
    this.userId = userId;
    this.oauthToken = oauthToken;
    this.oauthTokenSecret = oauthTokenSecret;
    this.dateSinceLastRequest = dateSinceLastRequest;
    this.deviceId = deviceId;
    this.firebasePushToken = firebasePushToken;
    this.firebaseInstanceId = firebaseInstanceId;
  }

  @Override
  public void reset() {
    AppUtils.setCrashKeyLong("APP PARAM", PARAM_USER_ID, userId);
    // credentials are only reported as present or absent
    AppUtils.setCrashKeyString("APP PARAM", PARAM_OAUTH_TOKEN, oauthToken != null ? "<redacted>" : null);
    AppUtils.setCrashKeyString("APP PARAM", PARAM_OAUTH_TOKEN_SECRET, oauthTokenSecret != null ? "<redacted>" : null);
    AppUtils.setCrashKeyLong("APP PARAM", PARAM_DATE_SINCE_LAST_REQUEST, dateSinceLastRequest);
    // The device id and both Firebase values are logged verbatim, unlike the OAuth fields.
    AppUtils.setCrashKeyString("APP PARAM", PARAM_DEVICE_ID, deviceId);
    AppUtils.setCrashKeyString("APP PARAM", PARAM_FIREBASE_PUSH_TOKEN, firebasePushToken);
    AppUtils.setCrashKeyString("APP PARAM", PARAM_FIREBASE_INSTANCE_ID, firebaseInstanceId);
  }

  @Override
  public Throwable getError() {
    return this;
  }
}
