/*
 * Derives device identifiers as MD5 hashes and registers the Firebase push token. getDeviceId
 * hashes the Settings.Secure "android_id" value and falls back to Build.SERIAL when it is empty.
 * getUniqueDeviceId mixes in the current time and never throws. registerDevice wraps the token in
 * a DeviceRegistrationSync task and runs it through TaskRunner.
 */
package com.pelnono.apps.android.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;

import app.api.sync.DeviceRegistrationSync;
import app.client.core.common.util.HashUtils;
import app.sync.tasks.Task;
import app.sync.tasks.TaskRunner;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public final class DeviceUtils {
    /**
     * Returns "" for null or empty input and returns the input unchanged when its first character
     * is already uppercase. Otherwise it uppercases only that character, so "abc" gives "Abc".
     */
    static String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        char charAt = str.charAt(0);
        if (Character.isUpperCase(charAt)) {
            return str;
        }
        return Character.toUpperCase(charAt) + str.substring(1);
    }

    /**
     * Throws NullBuildSerialException only when both the android id and the build serial are
     * empty.
     */
    public static String getDeviceId(ContentResolver contentResolver) throws NullBuildSerialException, UnsupportedEncodingException, NoSuchAlgorithmException {
        String string = Settings.Secure.getString(contentResolver, "android_id");
        if (TextUtils.isEmpty(string)) {
            string = getBuildSerial();
        }
        return HashUtils.md5(string);
    }

    /**
     * Each fallback layer catches the one before it, so the method never throws. Because the
     * current time is part of the input, two calls give different values.
     */
    public static String getUniqueDeviceId() {
        String deviceId;
        try {
            deviceId = HashUtils.md5(getBuildSerial() + System.currentTimeMillis());
        } catch (Exception e) {
            try {
                deviceId = HashUtils.md5(String.valueOf(System.currentTimeMillis()));
            } catch (Exception e1) {
                deviceId = String.valueOf(System.currentTimeMillis());
            }
        }
        return deviceId;
    }

    private static String getBuildSerial() throws NullBuildSerialException {
        String str = Build.SERIAL;
        // TextUtils.isEmpty is true for both null and "", so either case throws.
        if (TextUtils.isEmpty(str)) {
            throw new NullBuildSerialException();
        }
        // An "unknown" serial is replaced by a fixed value.
        return "unknown".equals(str) ? "genymotion" : str;
    }

    /**
     * An empty or missing push token counts as success and nothing is run. Otherwise the result is
     * true only when runAll() returns 1.
     */
    public static boolean registerDevice(Context context, String accessToken, String accessTokenSecret) {
        String token = FirebaseInstanceId.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return true;
        }
        DeviceRegistrationSync syncable = new DeviceRegistrationSync(context, false, accessToken, accessTokenSecret, token, null, null, null);
        return new TaskRunner(context, new Task[]{syncable}).runAll() == 1;
    }

    /**
     * Thrown by getBuildSerial when Build.SERIAL is null or empty.
     */
    public static class NullBuildSerialException extends Exception {
        public NullBuildSerialException() {
            super("Device SERIAL is null.");
        }
    }
}
