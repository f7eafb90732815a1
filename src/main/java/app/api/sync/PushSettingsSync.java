/*
 * Downloads the device's push notification settings, mirrors three of them into local boolean
 * preferences, and checks that the server's Firebase token matches this device. sync fetches the
 * settings by device id and writes the matched flags. When the server sent no token it schedules a
 * device sync at once; otherwise it compares the tokens asynchronously on the main thread. The
 * parsed list is kept in settings and decides the return value.
 */
package app.api.sync;

import com.pelnono.apps.android.tools.DeviceUtils;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.exception.MismatchFirebaseTokenException;
import com.pelnono.apps.android.api.exception.MissingFirebaseTokenException;
import com.pelnono.apps.android.api.exception.SyncableException;
import com.pelnono.apps.android.api.object.PepperPushNotificationSetting;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.tools.DeviceUtils.NullBuildSerialException;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import api.http.RestApiClient;
import api.model.PushSettingsReader;
import app.backgroundjob.scheduler.DeviceSyncScheduler;
import app.preferences.DefaultPreferences;
import app.di.factory.AppUtils;

public class PushSettingsSync extends Syncable {
    public ArrayList<PepperPushNotificationSetting> settings;

    public PushSettingsSync(Context context) {
        super(context);
    }

    @Override
    public int sync(RestApiClient client) throws SyncableException {
        PushSettingsReader parser = new PushSettingsReader();
        try {
            // The device id lookup and the fetch share this try, so a missing build serial, an
            // unsupported encoding or an unavailable algorithm becomes an ErrorSyncableException
            // before any setting is written.
            client.fetchPushSettings(parser, DeviceUtils.getDeviceId(context.getContentResolver()));
            ArrayList<PepperPushNotificationSetting> received = parser.pushSettings;
            if (received != null) {
                // Mirror the server-side push preferences into the local settings
                for (PepperPushNotificationSetting setting : received) {
                    // Labels other than these three are ignored (the label is the setting's name, as
                    // PushSettingsReader reads it), and each matched one overwrites the stored flag,
                    // so a duplicate leaves the last value seen.
                    if ("push_private_message".equals(setting.label)) {
                        new DefaultPreferences(context).newEditor().editor.putBoolean("enable_notif_messages", setting.enabled).apply();
                        continue;
                    }
                    if ("push_keyword_alerts".equals(setting.label)) {
                        new DefaultPreferences(context).newEditor().editor.putBoolean("enable_notif_keyword", setting.enabled).apply();
                        continue;
                    }
                    if ("push_community".equals(setting.label)) {
                        new DefaultPreferences(context).newEditor().editor.putBoolean("enable_notif_community", setting.enabled).apply();
                    }
                }
            }
        } catch (NullBuildSerialException | UnsupportedEncodingException | NoSuchAlgorithmException e) {
            throw new ErrorSyncableException(e);
        }
        String serverToken = parser.firebaseToken;
        // An empty or null token from the server is logged as missing, and a device sync is queued
        // right away.
        if (TextUtils.isEmpty(serverToken)) {
            AppUtils.logError(new MissingFirebaseTokenException());
            DeviceSyncScheduler.enqueue(context);
        } else {
            // The local token arrives later; sync returns before the listener runs, so its result
            // never depends on this comparison.
            Task<InstanceIdResult> task = FirebaseInstanceId.getInstance().getInstanceId();
            // Re-register when the server knows a different token than this device
            OnSuccessListener<InstanceIdResult> listener = result -> {
                String localToken = result.getToken();
                // An empty local token is ignored; only a non-empty token that differs from the
                // server's logs a mismatch and queues a device sync.
                if (!TextUtils.isEmpty(localToken) && !localToken.equals(serverToken)) {
                    AppUtils.logError(new MismatchFirebaseTokenException(localToken, serverToken));
                    DeviceSyncScheduler.enqueue(context);
                }
            };
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
        }
        ArrayList<PepperPushNotificationSetting> settings = parser.pushSettings;
        // settings is assigned even when the reader returned null; 1 is returned only for a
        // non-empty list, and 2 for a null or empty one.
        this.settings = settings;
        return settings != null && !settings.isEmpty() ? 1 : 2;
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException exception, int statusCode, Syncable.ErrorCode code) {
        // A 400 answer with error code 20001 returns 61460, the same code FeedSync returns for
        // error 20007.
        if (statusCode == 400 && code == Syncable.ErrorCode.ERROR_CODE_20001) {
            return 61460;
        }
        return super.handleHttpStatusError(exception, statusCode, code);
    }
}
