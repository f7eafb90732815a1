/*
 * Applies the user's notification preferences for light, sound and vibration to a
 * NotificationCompat builder. Each method reads one setting from DefaultPreferences and changes
 * the builder only when that setting is enabled or present. An unset preference leaves the builder
 * as it was.
 */
package app.badge;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.preisjaeger.R;

import app.di.factory.AppUtils;
import app.preferences.DefaultPreferences;

import java.io.File;

public final class NotificationSettingsApplier {
    public final BitmapLoader settings;

    public NotificationSettingsApplier(BitmapLoader presenter) {
        this.settings = presenter;
    }

    /**
     * The light preference counts as false when it has not been stored.
     */
    public final void applyLightSetting(NotificationCompat.Builder builder, DefaultPreferences preferences, Context context) {
        if (preferences.defaultPreferences.getBoolean(context.getString(R.string.preferences_android_notifications_notification_light), false)) {
            // DEFAULT_LIGHTS, which also sets FLAG_SHOW_LIGHTS; this replaces any other defaults.
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
        }
    }

    public final void applySound(NotificationCompat.Builder builder, DefaultPreferences preferences, Context context) {
        Uri uri;
        // An empty or null ringtone string leaves the builder's sound untouched.
        String ringtone = preferences.getRingtone(context);
        if (!TextUtils.isEmpty(ringtone)) {
            try {
                Uri parse = Uri.parse(ringtone);
                // Files on external storage are shared through the FileProvider instead of a file:// URI
                if ("file".equals(parse.getScheme()) && parse.getPath().contains(Environment.getExternalStorageDirectory().getPath())) {
                    File file = new File(parse.getPath());
                    if (file.exists()) {
                        parse = FileProvider.getUriForFile(context, "com.preisjaeger.fileprovider", file);
                    } else {
                        // If the external file does not exist, the URI becomes null, so no sound
                        // is set rather than pointing at a missing file.
                        parse = null;
                    }
                }
                uri = parse;
            } catch (Exception e) {
                AppUtils.reportError(e);
                uri = null;
            }
            if (uri != null) {
                // 5 is the notification stream; the audio attributes get it as legacy stream type
                // and sonification as content type.
                builder.setSound(uri, 5);
            }
        }
    }

    public final void applyVibration(NotificationCompat.Builder builder, DefaultPreferences preferences, Context context) {
        if (preferences.defaultPreferences.getBoolean(context.getString(R.string.preferences_android_notifications_vibrate_key), false)) {
            // The pattern is in milliseconds: start at once, vibrate 125, pause 125, vibrate 125.
            // The preference counts as false when it is missing.
            builder.setVibrate(new long[]{0, 125, 125, 125});
        }
    }
}
