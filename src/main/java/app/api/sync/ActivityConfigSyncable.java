/*
 * Sends one user's activity settings (an enabled flag and a list of named boolean preferences) to
 * the REST API as a POST, with the ocular context JSON URL-encoded into the query string. sync
 * checks credentials first, then builds the URL in the client's shared buffer, wraps the settings
 * in an ActivitySettingsBody and adds JSON headers with a coded message. URL or encoding failures
 * are rethrown as ErrorSyncableException. The nested Builder collects the same values and passes
 * them to the constructor.
 */
package app.api.sync;

import android.content.Context;

import androidx.core.util.Pair;

import api.http.ActivitySettingsBody;
import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import app.exploration.model.JsonPayload;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class ActivityConfigSyncable extends Syncable {

  public final long userId;
  public boolean enabled;
  public final List<Pair<String, Boolean>> preferences;
  public final JsonPayload ocularContext;

  public ActivityConfigSyncable(
    Context context,
    long userId,
    boolean enabled,
    List<Pair<String, Boolean>> preferences,
    JsonPayload ocularContext
  ) {
    super(context);
    this.userId = userId;
    this.enabled = enabled;
    this.preferences = preferences;
    this.ocularContext = ocularContext;
  }

  @Override
  public int sync(RestApiClient client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
    long userId = this.userId;
    boolean enabled = this.enabled;
    List<Pair<String, Boolean>> preferences = this.preferences;
    JsonPayload ocularContext = this.ocularContext;
    // Fails before any URL or body is built, so a client without credentials sends nothing.
    if (!client.hasCredentials()) {
      throw new AuthTokenRequiredSyncableException();
    }
    try {
      // The buffer belongs to the client and may still hold a previous request's text, so it is
      // cleared first; builder below is that same buffer object.
      client.buffer.setLength(0);
      StringBuilder builder = client.buffer
        .append("https://www.deals.example/rest_api/v2/")
        .append("activity-v2")
        .append('/')
        .append("configuration")
        .append('?')
        .append("ocular_context")
        .append('=')
        .append(URLEncoder.encode(ocularContext.getJson(), "UTF-8"));

      ActivitySettingsBody body = new ActivitySettingsBody(
        client, userId, enabled, preferences
      );
      // The URL string is copied out of the buffer before the buffer is handed to
      // JsonFormatHeaders, so nothing that constructor does to the buffer can change the URL.
      URL url = new URL(builder.toString());
      JsonFormatHeaders headers = new JsonFormatHeaders(builder);
      headers.withCodedMessage();
      client.execute("POST", url, null, null, body, headers.toHeaderArray(), null);
      // Returns 1 whenever execute returns without throwing.
      return 1;
    } catch (final MalformedURLException | UnsupportedEncodingException e) {
      throw new ErrorSyncableException(e);
    }
  }

  public static class Builder {

    public final Context context;

    public long activityTypeId;

    public boolean enabled;

    public List<Pair<String, Boolean>> preferences;

    public JsonPayload ocularContext;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setActivityTypeId(long activityTypeId) {
      this.activityTypeId = activityTypeId;
      return this;
    }

    public Builder setEnabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    public Builder setPreferences(List<Pair<String, Boolean>> preferences) {
      this.preferences = preferences;
      return this;
    }

    public Builder setOcularContext(JsonPayload ocularContext) {
      this.ocularContext = ocularContext;
      return this;
    }

    public ActivityConfigSyncable build() {
      // The builder's activityTypeId is passed as the userId constructor argument.
      return new ActivityConfigSyncable(context, activityTypeId, enabled, preferences, ocularContext);
    }
  }
}
