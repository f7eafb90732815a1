/*
 * Serializes one activity setting as a JSON request body: a one-element array holding an object
 * with the activity type id, the enabled flag and a nested object that maps each channel name to a
 * boolean. MultipartRequest.writeBody reads its content type, sets that header, then passes it the
 * UTF-8 connection writer.
 */
package api.http;

import android.util.JsonWriter;

import androidx.core.util.Pair;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

public class ActivitySettingsBody implements MultipartRequest.BodyWriter {
    public final long activityTypeId;
    public final boolean enabled;
    public final List channelConfiguration;

    public ActivitySettingsBody(final RestApiClient restApiClient, final long activityTypeId, final boolean enabled, final List channelConfiguration) {
        this.activityTypeId = activityTypeId;
        this.enabled = enabled;
        this.channelConfiguration = channelConfiguration;
    }

    @Override
    public void writeTo(final Writer writer) throws IOException {
        final JsonWriter jsonWriter = new JsonWriter(writer);
        jsonWriter.beginArray()
                .beginObject()
                .name("user_activity_type_id").value(activityTypeId)
                .name("enabled").value(enabled)
                .name("channel_configuration")
                .beginObject();
        // Every element must be a Pair, otherwise a ClassCastException is thrown here.
        for (Pair setting : (List<Pair>) channelConfiguration) {
            // The key is Pair.first cast to String; a null or non-Boolean second is written as
            // false, because only Boolean.TRUE counts as true.
            jsonWriter.name((String) setting.first).value(Boolean.TRUE.equals(setting.second));
        }
        // Closing the JsonWriter also closes the writer passed in, so the close in writeBody's
        // finally block finds it already closed.
        jsonWriter.endObject().endObject().endArray().close();
    }

    @Override
    public String contentType() {
        return "application/json";
    }
}
