/*
 * Builds the counter and device-id request headers and writes each unread counter the answer
 * carries into shared preferences. The builder supplies the context, optional preferences and the
 * variant, and the constructor reads the device id once, so the header methods and processResponse
 * work from fields fixed at construction. A counter missing from the answer keeps its stored
 * value.
 */
package app.net.headers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.net.HttpURLConnection;

import api.http.MultipartRequest;
import app.di.factory.AppUtils;
import app.net.headers.base.HeaderHandler;
import app.preferences.PepperPreferences;

/**
 * Asks for the user's unread counters and stores the ones the answer holds. Variant 0 (a signed-in
 * user) asks for alerts, messages and newsletters; variant 1 only for the device's alerts.
 */
public class UnreadCountsHeader extends HeaderHandler {

    public final PepperPreferences preferences;
    public final int variant;
    public final String hardwareId;

    public UnreadCountsHeader(Builder builder) {
        // A holder passed to the builder is reused; otherwise a new one is made from the builder's
        // context.
        this.preferences = builder.preferences != null ? builder.preferences : new PepperPreferences(builder.context);
        this.variant = builder.variant;
        String id = null;
        // A failure to read the device id is reported and leaves hardwareId null, so construction
        // still succeeds and newHardwareIdHeader returns null.
        try {
            id = AppUtils.getAndroidId(builder.context.getContentResolver());
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
        this.hardwareId = id;
    }

    public MultipartRequest.Header newCountersHeader() {
        // Any variant other than 0, not only 1, asks for unread alerts alone.
        return new MultipartRequest.Header("Pepper-Include-Counters",
                variant == 0 ? "unread_alerts,unseen_messages,unread_lorlaza_newsletters" : "unread_alerts");
    }

    /**
     * The device id, by which the server counts the alerts of a device; null when there is none.
     */
    public MultipartRequest.Header newHardwareIdHeader() {
        return TextUtils.isEmpty(hardwareId) ? null : new MultipartRequest.Header("Pepper-Hardware-Id", hardwareId);
    }

    @Override
    public void processResponse(HttpURLConnection connection) {
        // All counters of one answer go through one editor and a single apply, which writes them
        // together in the background.
        SharedPreferences.Editor editor = preferences.preferences.edit();
        putCount(editor, "pepper_alert_unread_count", connection.getHeaderField("Pepper-Unread-Alert-Count"));
        putCount(editor, "pepper_message_unseen_count", connection.getHeaderField("Pepper-Unseen-Message-Count"));
        putCount(editor, "pepper_lorlaza_newsletter_unread_count", connection.getHeaderField("Pepper-Unread-Lorlaza-Newsletter-Count"));
        editor.apply();
    }

    static void putCount(SharedPreferences.Editor editor, String key, String value) {
        // An absent or empty header leaves the stored count unchanged. A value that is not a whole
        // number throws NumberFormatException out of processResponse before apply is reached, so
        // no counter of that answer is saved.
        if (!TextUtils.isEmpty(value)) editor.putInt(key, Integer.parseInt(value));
    }

    public static class Builder {
        public final Context context;
        /** The sync's change set; the counters themselves go to the preferences. */
        public Object bundle;
        public PepperPreferences preferences;
        public int variant;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder bundle(Object bundle) {
            this.bundle = bundle;
            return this;
        }

        public Builder preferences(PepperPreferences preferences) {
            this.preferences = preferences;
            return this;
        }

        public Builder variant(int variant) {
            this.variant = variant;
            return this;
        }

        public UnreadCountsHeader build() {
            return new UnreadCountsHeader(this);
        }
    }
}
