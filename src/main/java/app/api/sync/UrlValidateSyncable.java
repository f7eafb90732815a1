/*
 * Asks the server to validate a URL by posting it as a form to the thread URL validation endpoint.
 * The response is read by a TextBlockParser, whose values are copied into canonicalUrl, message
 * and valid. sync returns 1 whenever the post completes without throwing.
 */
package app.api.sync;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.RestApiClient;
import api.model.TextBlockParser;
import app.net.form.FormBody;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlValidateSyncable extends Syncable {

  public final String url;
  public final long threadId;
  public String canonicalUrl;
  public String message;
  public boolean valid;

  public UrlValidateSyncable(Context context, String url, long threadId) {
    super(context);
    this.url = url;
    this.threadId = threadId;
  }

  /**
   * Request synchronization implementation.
   *
   * @param client The API client to use for requests.
   */
  @Override
  public int sync(RestApiClient client) throws ErrorSyncableException {
    TextBlockParser validation = new TextBlockParser(null);
    client.buffer.setLength(0);
    StringBuilder requestUrl = client.buffer;
    requestUrl.append("https://www.shop.example/rest_api/v2/").append("thread").append('/')
        .append("url");
    requestUrl.append('/').append("validate");
    FormBody form = new FormBody();
    form.add("url", url, false);
    // A threadId of -1 means no thread, so the thread_id field is left out of the form.
    if (threadId != -1L) {
      form.add("thread_id", String.valueOf(threadId), false);
    }
    try {
      client.post(new URL(client.buffer.toString()), validation, form);
    } catch (MalformedURLException e) {
      throw new ErrorSyncableException(e);
    }
    // These fields are assigned only after the post returns, so a thrown exception leaves their
    // earlier values in place.
    canonicalUrl = validation.displayType;
    message = validation.text;
    valid = validation.canBeSubmitted;
    return 1;
  }
}
