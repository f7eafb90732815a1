/*
 * Reads push notification settings, the Firebase token and the device id from a sync response into
 * public fields. A settings entry becomes a PepperPushNotificationSetting only when it is
 * complete; incomplete entries are reported and left out.
 */
package api.model;

import android.text.TextUtils;
import android.util.JsonReader;

import app.di.factory.AppUtils;
import app.init.SyncResponseParser;
import com.pelnono.apps.android.api.exception.InvalidPushNotificationSettingsException;
import com.pelnono.apps.android.api.object.PepperPushNotificationSetting;

import java.io.IOException;
import java.util.ArrayList;

public class PushSettingsReader extends SyncResponseParser {
    public ArrayList<PepperPushNotificationSetting> pushSettings;
    public String firebaseToken;
    /**
     * Stays -1 when the response has no device_id.
     */
    public long deviceId = -1L;

    @Override
    public void readItem(JsonReader jsonReader, String key) throws IOException {
        if ("push_notification_settings".equals(key)) {
            jsonReader.beginArray();
            // A new list is made for each occurrence of the key, so a repeated key keeps only the
            // last array.
            this.pushSettings = new ArrayList<>();
            while (jsonReader.hasNext()) {
                jsonReader.beginObject();
                String name = null;
                String label = null;
                // Boxed so that a missing value, which stays null, differs from false.
                Boolean value = null;
                while (jsonReader.hasNext()) {
                    String innerKey = jsonReader.nextName();
                    if ("name".equals(innerKey)) {
                        name = jsonReader.nextString();
                    } else if ("label".equals(innerKey)) {
                        label = jsonReader.nextString();
                    } else if ("value".equals(innerKey)) {
                        value = Boolean.valueOf(jsonReader.nextBoolean());
                    } else {
                        jsonReader.skipValue();
                    }
                }
                // An entry needs a non-empty name and label and any value; for example, value
                // false with both strings set is kept, while a blank label is reported.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(label) && value != null) {
                    // The constructor takes label before name.
                    this.pushSettings.add(new PepperPushNotificationSetting(label, name, value));
                } else {
                    AppUtils.reportError((Throwable) new InvalidPushNotificationSettingsException(name, label, value));
                }
                jsonReader.endObject();
            }
            jsonReader.endArray();
        } else if ("firebase_token".equals(key)) {
            this.firebaseToken = jsonReader.nextString();
        } else if ("device_id".equals(key)) {
            this.deviceId = jsonReader.nextLong();
        } else {
            jsonReader.skipValue();
        }
    }
}
