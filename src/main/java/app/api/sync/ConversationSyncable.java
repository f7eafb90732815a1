package app.api.sync;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.JsonFormatHeaders;
import api.http.MultipartRequest;
import api.http.RestApiClient;
import app.init.ContextParser;
import api.model.Bundle2;
import api.model.ThreadReader;
import app.badge.ChangeApplier;
import app.android.client.core.application.PepperApplication2;
import app.net.headers.UnreadCountsHeader;
import app.preferences.PepperPreferences;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Conversation list synchronization, fetching one page of conversations.
 */
public class ConversationSyncable extends Syncable {

  public final String conversationKey;
  public final StringBuilder buffer;
  public final long afterId;
  public final long notAfterId;
  public final ArrayList<Long> conversationIds;
  public final boolean background;
  public final PepperPreferences preferences;

  /**
   * Create a new conversation synchronization task.
   *
   * @param context The context to allow access to file system, local database and network.
   * @param listener The callback to receive synchronization events.
   * @param buffer The character buffer to build request url and request body.
   * @param conversationKey The key handed to the reader and marked when a full first page
   *                        arrives.
   * @param preferences The application preferences, or null to create the default ones.
   * @param afterId The lower bound of the requested page in milliseconds, or 0.
   * @param notAfterId The upper bound of the requested page in milliseconds, or 0.
   * @param conversationIds Mutable array list receiving all synchronized conversation ids.
   * @param background Flag to send the request as a background request.
   */
  public ConversationSyncable(Context context, Factory listener, StringBuilder buffer,
                               String conversationKey, PepperPreferences preferences, long afterId,
                               long notAfterId, ArrayList<Long> conversationIds,
                               boolean background) {
    super(context, listener);
    this.buffer = buffer;
    this.conversationKey = conversationKey;
    this.afterId = afterId;
    this.notAfterId = notAfterId;
    this.conversationIds = conversationIds;
    this.background = background;
    // A null preferences argument makes the task build its own PepperPreferences from the context.
    if (preferences == null) {
      this.preferences = new PepperPreferences(context);
    } else {
      this.preferences = preferences;
    }
  }

  @Override
  public int sync(RestApiClient client)
      throws AuthTokenRequiredSyncableException, ErrorSyncableException {
    Bundle2 snapshot = new Bundle2();
    ThreadReader.Builder readerBuilder = new ThreadReader.Builder(context);
    readerBuilder.bundle = snapshot;
    readerBuilder.builder = buffer;
    readerBuilder.name = conversationKey;
    readerBuilder.ids = conversationIds;
    ContextParser messages = readerBuilder.build();
    UnreadCountsHeader.Builder unreadBuilder = new UnreadCountsHeader.Builder(context);
    unreadBuilder.bundle = snapshot;
    unreadBuilder.preferences = preferences;
    unreadBuilder.variant = 0;
    UnreadCountsHeader unread = unreadBuilder.build();
    // The authorization check comes after the parsers are built, so an unauthorized call does
    // nothing beyond building them.
    if (!client.isAuthorized()) {
      throw new AuthTokenRequiredSyncableException();
    }
    // The client's shared buffer is reset here because the URL is built in place in it.
    client.buffer.setLength(0);
    StringBuilder url = client.buffer;
    url.append("https://www.shop.example/rest_api/v2/").append("conversation").append('?')
        .append("limit");
    url.append('=').append(25).append('&').append("mark_as_seen").append('=').append("false");
    // the api expects seconds
    if (afterId > 0L) {
      // Milliseconds are divided down with integer division, so 1999 ms becomes 1 second.
      client.buffer.append('&').append("after").append('=').append(afterId / 1000L);
    }
    if (notAfterId > 0L) {
      client.buffer.append('&').append("not_after").append('=').append(notAfterId / 1000L);
    }
    String requestUrl = client.buffer.toString();
    MultipartRequest.Header unreadHeader = unread.newHardwareIdHeader();
    int headerCount;
    // The array holds the unread header and the format header, one more for a background request,
    // and the unread extra header last when present.
    if (background) {
      headerCount = 3;
    } else {
      headerCount = 2;
    }
    MultipartRequest.Header[] headers =
        new MultipartRequest.Header[unreadHeader != null ? headerCount + 1 : headerCount];
    headers[0] = unread.newCountersHeader();
    // The format headers reuse client.buffer, which is safe only because requestUrl was already
    // copied out as a String.
    JsonFormatHeaders format = new JsonFormatHeaders(client.buffer);
    format.append("user", "full");
    format.append("badge", "user");
    format.withFormattedHtml();
    format.withCodedMessage();
    headers[1] = format.header();
    if (background) {
      headers[2] = new MultipartRequest.Header("Pepper-Background-Request", "true");
      if (unreadHeader != null) {
        headers[3] = unreadHeader;
      }
    } else if (unreadHeader != null) {
      headers[2] = unreadHeader;
    }
    try {
      client.get(new URL(requestUrl), messages, headers, unread);
    } catch (MalformedURLException e) {
      throw new ErrorSyncableException(e);
    }
    int count = messages.objectCount;
    // An empty page still applies the snapshot, then returns 2.
    if (count == 0) {
      ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, snapshot);
      return 2;
    }
    // A full first page (afterId 0 and exactly 25 results) replaces the stored rows of the
    // conversationKey list.
    boolean isFirstSync = (afterId == 0);
    if (isFirstSync && count == 25) {
      if (snapshot.clearedConversationLists == null) {
        snapshot.clearedConversationLists = new ArrayList<>();
      }
      snapshot.clearedConversationLists.add(conversationKey);
    }
    ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, snapshot);
    return 1;
  }

  @Override
  public int handleHttpStatusError(HttpStatusCodeSyncableException exception, int statusCode,
                                   ErrorCode errorCode) {
    if (statusCode == 400 && errorCode == ErrorCode.ERROR_CODE_20005) {
      return 61535;
    }
    return super.handleHttpStatusError(exception, statusCode, errorCode);
  }

  /**
   * Callback type for conversation synchronization tasks.
   */
  public interface Factory extends SyncListener<ConversationSyncable> {
  }
}
