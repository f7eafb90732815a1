package app.api.sync;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.MultipartRequest;
import api.http.RestApiClient;
import app.init.ContextParser;
import api.model.Bundle2;
import api.model.ThreadPageLoader;
import app.badge.ChangeApplier;
import app.cache.CacheKeys;
import app.android.client.core.application.PepperApplication2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * List synchronization, updating threads of a list by partial update.
 */
public class ThreadListSyncable extends Syncable {

  public final StringBuilder buffer;
  public final String cacheKey;
  public final String typeId;
  public final long listType;
  public final long groupId;
  public final int orderBy;
  public final long userId;
  public final long merchantId;
  public final long eventId;
  public final long afterTimestamp;
  public final ArrayList<Long> threadIds;
  public final boolean remote;
  public final boolean expired;
  public final boolean showExpired;
  public final boolean local;
  public final boolean background;
  public final long notAfterTimestamp;
  public final String locationIds;
  public final long referenceDate;

  /**
   * Create a new partial thread list synchronization task.
   *
   * @param context The context to allow access to file system, local database and network.
   * @param buffer The character buffer to build request url and request body.
   * @param listType The main list type or -1.
   * @param groupId The group id or -1.
   * @param orderBy The list order.
   * @param userId The user id to list threads from or -1.
   * @param merchantId The merchant id to list threads from or -1.
   * @param eventId The event id or -1.
   * @param afterTimestamp The minimum timestamp to filter results, or 0.
   * @param threadIds Mutable array list receiving all synchronized thread ids.
   * @param background Flag to send the request as a background request.
   */
  private ThreadListSyncable(Context context, StringBuilder buffer,
                             long listType, long groupId, int orderBy, long userId,
                             long merchantId, long eventId, boolean expired,
                             boolean local, String locationIds, boolean showExpired,
                             long afterTimestamp, long notAfterTimestamp, long referenceDate,
                             ArrayList<Long> threadIds, boolean remote, boolean background) {
    super(context);
    this.buffer = buffer;
    this.listType = listType;
    this.groupId = groupId;
    this.orderBy = orderBy;
    this.userId = userId;
    this.merchantId = merchantId;
    this.eventId = eventId;
    this.expired = expired;
    this.local = local;
    this.locationIds = locationIds;
    this.showExpired = showExpired;
    this.afterTimestamp = afterTimestamp;
    this.notAfterTimestamp = notAfterTimestamp;
    this.referenceDate = referenceDate;
    this.threadIds = threadIds;
    this.remote = remote;
    this.background = background;
    // Type 0 uses an order key and other non-negative types use their number. Type -1 sends no
    // type_id. The buffer is cleared only for type 0, before the order key is built into it.
    if (listType == 0L) {
      buffer.setLength(0);
      typeId = CacheKeys.typeIds(this.buffer, orderBy);
    } else if (listType > -1) {
      typeId = String.valueOf(listType);
    } else {
      typeId = null;
    }
    // The cache key is built from the same shared buffer after typeId is set.
    cacheKey = CacheKeys.threadListId(this.buffer, orderBy, listType, groupId,
        userId, merchantId, eventId);
  }

  @Override
  public int sync(RestApiClient client) throws ErrorSyncableException {
    Bundle2 synchronizedThreads = new Bundle2();
    ThreadPageLoader.Builder loaderBuilder = new ThreadPageLoader.Builder(context);
    loaderBuilder.builder = buffer;
    loaderBuilder.searchQuery = cacheKey;
    loaderBuilder.syncStore = synchronizedThreads;
    loaderBuilder.threadIds = threadIds;
    loaderBuilder.remote = remote;
    loaderBuilder.retryOnError = true;
    ContextParser threads = loaderBuilder.build();
    client.buffer.setLength(0);
    StringBuilder url = client.buffer;
    url.append("https://www.shop.example/rest_api/v2/").append("thread").append('/')
        .append("partial-sync");
    url.append('?').append("order_by").append('=');
    // Any orderBy other than 1, 2 or 3, including the default 0, requests "new".
    switch (orderBy) {
      case 1:
        client.buffer.append("hot");
        break;
      case 2:
        client.buffer.append("discussed");
        break;
      case 3:
        client.buffer.append("featured");
        break;
      default:
        client.buffer.append("new");
        break;
    }
    // The reference date is sent in seconds; with the default 0 it is sent as 0.
    client.buffer.append('&').append("reference_date").append('=').append(referenceDate / 1000L)
        .append('&').append("include_deleted").append('=').append(false)
        .append('&').append("include_moderated").append('=').append(false)
        .append('&').append("include_scheduled").append('=').append(false);
    // Types 3, 4 and 5 skip the expired and local filters. Type 4 always requests expired threads,
    // and types 3 and 5 follow showExpired.
    if (listType != 5L && listType != 3L && listType != 4L) {
      StringBuilder filter = client.buffer;
      filter.append('&').append("expired").append('=').append(expired);
      filter.append('&').append("local").append('=').append(local);
      // location_ids is appended only when local filtering is on and ids are given.
      if (local && !TextUtils.isEmpty(locationIds)) {
        client.buffer.append('&').append("location_ids").append('=').append(locationIds);
      }
    } else if (listType != 5L && listType != 3L) {
      client.buffer.append('&').append("expired").append('=').append("true");
    } else {
      client.buffer.append('&').append("expired").append('=').append(showExpired);
    }
    if (!TextUtils.isEmpty(typeId)) {
      client.buffer.append('&').append("type_id").append('=').append(typeId);
    }
    if (groupId > -1L) {
      client.buffer.append('&').append("group_id").append('=').append(groupId);
    }
    if (userId > -1L) {
      client.buffer.append('&').append("user_id").append('=').append(userId);
    }
    if (merchantId > -1L) {
      client.buffer.append('&').append("merchant_id").append('=').append(merchantId);
    }
    if (eventId > -1L) {
      client.buffer.append('&').append("event_id").append('=').append(eventId);
    }
    // the api expects seconds, bounds are moved inwards by one second
    if (afterTimestamp > 0L) {
      client.buffer.append('&').append("after").append('=')
          .append((afterTimestamp + 1000L) / 1000L);
    }
    if (notAfterTimestamp > 0L) {
      client.buffer.append('&').append("not_after").append('=')
          .append((notAfterTimestamp - 1000L) / 1000L);
    }
    String requestUrl = client.buffer.toString();
    MultipartRequest.Header[] headers = new MultipartRequest.Header[background ? 2 : 1];
    headers[0] = RestApiClient.defaultHeader(client.buffer);
    if (background) {
      headers[1] = new MultipartRequest.Header("Pepper-Background-Request", "true");
    }
    try {
      client.get(new URL(requestUrl), threads, headers);
    } catch (MalformedURLException e) {
      throw new ErrorSyncableException(e);
    }

    // The snapshot is applied even when nothing came back; only the return value tells 1 (threads
    // received) from 2.
    ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, synchronizedThreads);
    if (threads.objectCount > 0) {
      return 1;
    }
    return 2;
  }

  @Override
  public int handleHttpStatusError(HttpStatusCodeSyncableException exception, int statusCode,
                                   ErrorCode errorCode) {
    if (statusCode == 400) {
      if (errorCode == ErrorCode.ERROR_CODE_20019) {
        return 61534;
      } else if (errorCode == ErrorCode.ERROR_CODE_20020) {
        return 61520;
      } else if (errorCode == ErrorCode.ERROR_CODE_20021) {
        return 61519;
      }
    }
    return super.handleHttpStatusError(exception, statusCode, errorCode);
  }

  /**
   * Builder collecting the configuration of a thread list synchronization task.
   */
  @SuppressWarnings("WeakerAccess")
  public static class Builder {
    public final Context context;
    public StringBuilder buffer;
    public long listType = -1;
    public long groupId = -1;
    public int orderBy = 0;
    public long userId = -1;
    public long merchantId = -1;
    public long eventId = -1;
    public long afterTimestamp = 0;
    public ArrayList<Long> threadIds;
    public boolean remote = true;
    public boolean background = false;
    public boolean expired = true;
    public boolean showExpired = true;
    public boolean local = true;
    public String locationIds;
    public long notAfterTimestamp = 0;
    /**
     * Fields left at their default send no filter, except expired, local and order_by, which are
     * always sent.
     */
    public long referenceDate = 0;

    /**
     * Create a new synchronization object builder.
     *
     * @param context The context to allow access to file system, local database and network.
     */
    public Builder(Context context) {
      this.context = context;
    }

    /**
     * Build a new thread list synchronization object with the determined configuration.
     *
     * @return A new synchronization object.
     */
    public ThreadListSyncable build() {
      // A missing buffer is replaced by a fresh one, since the constructor writes cache keys into
      // it.
      if (buffer == null) {
        buffer = new StringBuilder();
      }
      return new ThreadListSyncable(context, buffer, listType, groupId, orderBy,
          userId, merchantId, eventId, expired, local, locationIds, showExpired,
          afterTimestamp, notAfterTimestamp, referenceDate, threadIds, remote, background);
    }
  }
}
