/*
 * Registers this device with the server. It first compares the current tokens, device id, push
 * token, Firebase instance id and batch id with the values stored in "post_device_preferences" at
 * the last registration. If nothing changed and the call is not forced, no request is made: only
 * the request time and the app instance id are stored, and a repeat within five minutes from the
 * same app instance is reported as an error. Otherwise it works out the first-install date, calls
 * registerDevice, passes the returned push settings and the server device id on to analytics and
 * preferences, and stores all current values for the next comparison.
 */
package app.api.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import api.http.RestApiClient;
import app.android.client.core.application.PepperApplication2;
import app.di.factory.AppUtils;
import api.model.PushSettingsReader;
import app.preferences.DefaultPreferences;
import app.badge.AnalyticsLogger;
import app.exploration.model.JsonPayload;
import com.google.firebase.iid.FirebaseInstanceId;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.SamePostDeviceAlreadyDoneException;
import com.pelnono.apps.android.api.object.PepperPushNotificationSetting;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.tools.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * Registers this device and its push token with the server, skipping the call when nothing changed
 * since the last registration and the request is not forced.
 */
public class DeviceRegistrationSync extends Syncable {
    /**
     * When true, the comparison with the stored values is skipped and the request is always sent.
     */
    public final boolean forceRequest;
    public final String oauthToken;
    public final String oauthTokenSecret;
    public final String token;
    public final JsonPayload pushProvider;
    /**
     * A non-empty value also forces the request.
     */
    public String pendingDeviceId;
    public String batchId;
    /** The push settings as "label=enabled" pairs that the device call carries, or null. */
    public String queryParameters;

    /**
     * queryParameters is not a constructor argument; the Builder sets it after construction.
     */
    public DeviceRegistrationSync(Context context,
                                  boolean forceRequest,
                                  String oauthToken,
                                  String oauthTokenSecret,
                                  String token,
                                  String batchId,
                                  String pendingDeviceId,
                                  JsonPayload pushProvider) {
        super(context);

        this.forceRequest = forceRequest;
        this.oauthToken = oauthToken;
        this.oauthTokenSecret = oauthTokenSecret;
        this.token = token;
        this.pendingDeviceId = pendingDeviceId;
        this.pushProvider = pushProvider;
        this.batchId = batchId;
    }

    @Override
    public int sync(RestApiClient client) throws ErrorSyncableException {
        try {
            String deviceId = DeviceUtils.getDeviceId(context.getContentResolver());
            String firebaseInstanceId = FirebaseInstanceId.getInstance().getId();
            long requestTime = System.currentTimeMillis();
            // Stored with each request and compared later to tell whether the previous request
            // came from this same app instance.
            long applicationId = PepperApplication2.startTime;

            SharedPreferences preferences = context.getSharedPreferences("post_device_preferences", Context.MODE_PRIVATE);
            // On a first run the stored version code reads 0 and never matches, so the request is
            // sent even when every stored string is null and the current one is null too.
            int previousVersionCode = preferences.getInt("version_code", 0);
            String previousOauthToken = preferences.getString("oauth_token", null);
            String previousOauthTokenSecret = preferences.getString("oauth_token_secret", null);
            String previousDeviceId = preferences.getString("device_id", null);
            String previousToken = preferences.getString("token", null);
            String previousFirebaseInstanceId = preferences.getString("firebase_instance_id", null);
            String previousBatchId = preferences.getString("batch_id", null);

            // The call is skipped only when not forced, with no pending device id, every value equal
            // to the stored one, and the stored version code matching 52601.
            if (!forceRequest && TextUtils.isEmpty(pendingDeviceId)
                    && TextUtils.equals(oauthToken, previousOauthToken)
                    && TextUtils.equals(oauthTokenSecret, previousOauthTokenSecret)
                    && TextUtils.equals(deviceId, previousDeviceId)
                    && TextUtils.equals(token, previousToken)
                    && TextUtils.equals(firebaseInstanceId, previousFirebaseInstanceId)
                    && TextUtils.equals(batchId, previousBatchId)
                    && previousVersionCode == 52601) {

                // 0 means no request was recorded, and the duplicate check is skipped.
                long lastDate = preferences.getLong("last_date_request_done", 0);

                if (lastDate > 0) {
                    long delta = requestTime - lastDate;

                    // 1000 * 60 * 5 = 300000 ms. For example, a delta of 120000 with the same
                    // application id is reported, while a delta of 400000 or a different
                    // application id is not. Reporting does not stop the method, which still
                    // returns 1 without sending a request.
                    if (delta < 1000 * 60 * 5
                            && applicationId == preferences.getLong("application_instance_id", 0)) {
                        // Same registration already sent by this app instance less than five minutes ago
                        AppUtils.reportSyncableError(new SamePostDeviceAlreadyDoneException(
                                AppUtils.getUserIdOrDefault(context), oauthToken, oauthTokenSecret,
                                delta, deviceId, token, firebaseInstanceId));
                    }
                }

                // Refreshed on a skipped call too, so the five-minute window always counts from
                // the latest attempt.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong("last_date_request_done", requestTime);
                editor.putLong("application_instance_id", applicationId);
                editor.apply();
            } else {
                PushSettingsReader parser = new PushSettingsReader();
                DefaultPreferences appPreferences = new DefaultPreferences(context);
                // 0 means no first-install date has been stored yet.
                long firstInstallDate = appPreferences.defaultPreferences.getLong("first_install_date", 0L);

                if (firstInstallDate == 0) {
                    PackageManager packageManager = context.getPackageManager();

                    if (packageManager != null) {
                        try {
                            // Reads the install info of a fixed package name; the result is cached
                            // in the default preferences so this lookup runs only until a date is
                            // stored.
                            PackageInfo packageInfo = packageManager.getPackageInfo("com.preisjaeger", 0);

                            if (packageInfo != null) {
                                long installTime = packageInfo.firstInstallTime;

                                // A non-positive install time falls back to the current time.
                                if (installTime <= 0) {
                                    installTime = System.currentTimeMillis();
                                }

                                firstInstallDate = installTime;
                                DefaultPreferences.DefaultEditor editor = appPreferences.newEditor();
                                editor.editor.putLong("first_install_date", installTime);
                                editor.editor.apply();
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            // The failure is reported and firstInstallDate stays 0, which is the
                            // value sent to the server.
                            AppUtils.reportError(e);
                        }
                    }
                }

                // The parser collects the push settings and the server device id from the
                // response.
                client.registerDevice(parser, forceRequest, oauthToken, oauthTokenSecret, deviceId,
                        token, firebaseInstanceId, batchId, pendingDeviceId, firstInstallDate,
                        pushProvider, queryParameters);

                ArrayList<PepperPushNotificationSetting> pushNotificationSettings = parser.pushSettings;

                // A null list is skipped; labels other than these three are ignored.
                if (pushNotificationSettings != null) {
                    for (PepperPushNotificationSetting pushNotificationSetting : pushNotificationSettings) {
                        if ("push_private_message".equals(pushNotificationSetting.label)) {
                            AnalyticsLogger.setAppBooleanProperty(context, "enable_notif_messages", pushNotificationSetting.enabled);
                        } else if ("push_keyword_alerts".equals(pushNotificationSetting.label)) {
                            AnalyticsLogger.setAppBooleanProperty(context, "enable_notif_keyword", pushNotificationSetting.enabled);
                        } else if ("push_community".equals(pushNotificationSetting.label)) {
                            AnalyticsLogger.setAppBooleanProperty(context, "enable_notif_community", pushNotificationSetting.enabled);
                        }
                    }
                }

                long deviceIdFromServer = parser.deviceId;

                // Only non-negative ids are stored and sent to analytics.
                if (deviceIdFromServer > -1) {
                    SharedPreferences pepperPreferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pepperPreferences.edit();
                    editor.putLong("device_id_from_server", deviceIdFromServer);
                    editor.apply();

                    AnalyticsLogger.setAppIdProperty(context, deviceIdFromServer);
                }

                // The snapshot is saved only after registerDevice returns. If it throws, the old
                // values stay, and the next run differs from them and tries again.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong("last_date_request_done", requestTime);
                editor.putLong("application_instance_id", applicationId);
                editor.putInt("version_code", 52601);
                editor.putString("oauth_token", oauthToken);
                editor.putString("oauth_token_secret", oauthTokenSecret);
                editor.putString("device_id", deviceId);
                editor.putString("token", token);
                editor.putString("firebase_instance_id", firebaseInstanceId);
                editor.putString("batch_id", batchId);
                editor.apply();
            }

            return 1;
        } catch (DeviceUtils.NullBuildSerialException | UnsupportedEncodingException
                | NoSuchAlgorithmException e) {
            // The failure is reported first, then rethrown to the caller.
            ErrorSyncableException exception = new ErrorSyncableException(e);
            AppUtils.reportSyncableError(exception);
            throw exception;
        }
    }

    /**
     * Builds a registration from the values the workers and job services set.
     */
    public static class Builder {
        public final Context context;
        public final boolean forceFullSync;
        public String token;
        public String userId;
        public String userPassword;
        public String codesHash;
        public String queryParameters;
        public JsonPayload ocularContext;

        public Builder(Context context, boolean forceFullSync) {
            this.context = context;
            this.forceFullSync = forceFullSync;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setUserPassword(String userPassword) {
            this.userPassword = userPassword;
            return this;
        }

        public Builder setCodesHash(String codesHash) {
            this.codesHash = codesHash;
            return this;
        }

        public Builder setQueryParameters(String queryParameters) {
            this.queryParameters = queryParameters;
            return this;
        }

        public Builder setOcularContext(JsonPayload ocularContext) {
            this.ocularContext = ocularContext;
            return this;
        }

        /**
         * Argument mapping: userId becomes oauthToken, userPassword becomes oauthTokenSecret,
         * token becomes the push token, codesHash becomes batchId and ocularContext becomes
         * pushProvider. pendingDeviceId is always null, so only forceFullSync or a changed value
         * makes a built sync send its request.
         */
        public DeviceRegistrationSync build() {
            DeviceRegistrationSync sync = new DeviceRegistrationSync(context, forceFullSync, userId, userPassword, token,
                    codesHash, null, ocularContext);
            // Set after construction because the constructor has no parameter for it.
            sync.queryParameters = queryParameters;
            return sync;
        }
    }
}
