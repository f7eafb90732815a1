package app.badge;

import android.app.Notification;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.preisjaeger.R;

import app.di.factory.AppUtils;
import app.preferences.DefaultPreferences;
import j.i.e.j_2;

import java.io.File;

/**
 * Applies the user's light, sound and vibration preferences to a notification builder.
 */
public final class NotificationSettingsApplier {
    public final BitmapLoader settings;

    public NotificationSettingsApplier(BitmapLoader presenter) {
        this.settings = presenter;
    }

    public final void applyLightSetting(j_2 builder, DefaultPreferences preferences, Context context) {
        if (preferences.defaultPreferences.getBoolean(context.getString(R.string.preferences_android_notifications_notification_light), false)) {
            Notification notification = builder.O;
            // 4 is DEFAULT_LIGHTS and flag 1 is FLAG_SHOW_LIGHTS; this replaces any other
            // defaults.
            notification.defaults = 4;
            notification.flags |= 1;
        }
    }

    public final void applySound(j_2 builder, DefaultPreferences preferences, Context context) {
        Uri uri;
        String ringtone = preferences.getRingtone(context);
        // An empty ringtone preference leaves the sound unset.
        if (!TextUtils.isEmpty(ringtone)) {
            try {
                Uri parse = Uri.parse(ringtone);
                // Files on external storage are shared through the FileProvider instead of a file:// URI
                if ("file".equals(parse.getScheme()) && parse.getPath().contains(Environment.getExternalStorageDirectory().getPath())) {
                    File file = new File(parse.getPath());
                    if (file.exists()) {
                        parse = FileProvider.a(context, "com.preisjaeger.fileprovider").a(file);
                    } else {
                        // A missing file means no custom sound rather than a broken URI.
                        parse = null;
                    }
                }
                uri = parse;
            } catch (Exception e) {
                AppUtils.reportError(e);
                uri = null;
            }
            if (uri != null) {
                Notification notification = builder.O;
                notification.sound = uri;
                // 5 is the notification stream; the legacy stream type and content type 4,
                // sonification, match it.
                notification.audioStreamType = 5;
                AudioAttributes.Builder attributesBuilder = new AudioAttributes.Builder();
                attributesBuilder.setContentType(4);
                attributesBuilder.setLegacyStreamType(5);
                notification.audioAttributes = attributesBuilder.build();
            }
        }
    }

    public final void applyVibration(j_2 builder, DefaultPreferences preferences, Context context) {
        if (preferences.defaultPreferences.getBoolean(context.getString(R.string.preferences_android_notifications_vibrate_key), false)) {
            // Pattern as off and on pairs in milliseconds: start now, buzz 125, pause 125, buzz
            // 125.
            builder.O.vibrate = new long[]{0, 125, 125, 125};
        }
    }
}
