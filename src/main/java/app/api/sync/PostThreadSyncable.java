/*
 * Creates a new thread or edits an existing one through client.saveThread, optionally attaching an
 * image that is first copied to a temporary file. A non-negative threadId selects a ThreadParser,
 * and otherwise a ThreadListTask is used; either parser fills a Bundle2 snapshot that is applied
 * to the shared database only when it produced objects. After saving, the parser's ids, flagged
 * state and moderation status are copied into public result fields for the caller. An IOException
 * becomes an ErrorSyncableException carrying the submitted values, and the temporary image is
 * deleted on every exit path. handleHttpStatusError maps status 400 error codes and status 413 to
 * numeric results.
 */
package app.api.sync;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.RestApiClient;
import api.model.Bundle2;
import api.model.ThreadListTask;
import api.model.ThreadParser;
import app.badge.AnalyticsLogger;
import app.badge.ChangeApplier;
import app.badge.CoroutineUtilsKt;
import app.cache.CacheKeys;
import app.android.client.core.application.PepperApplication2;
import app.di.factory.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class PostThreadSyncable extends Syncable {

  public final String title;
  public final long type;
  public final long threadId;
  public final long groupId;
  public final String kind;
  public final String subject;
  public final List<String> tagNames;
  public String reference;
  public final String source;
  public final String extra;
  public final String category;
  public final String label;
  public final String code;
  public final long merchantId;
  public final String body;
  public final boolean isPublic;
  public final boolean isPrivate;
  public final boolean isDraft;
  public final Uri imageUri;
  public final File imageFile;
  public final String note;
  public final long score;
  public final long extraId;
  public final boolean isFree;
  public final long[] tags;
  public final String sessionToken;
  public final boolean notify;
  /**
   * Result fields are written by sync only after saveThread returns, so they keep false and -1
   * when the request fails.
   */
  public boolean isModerated = false;
  public boolean isFlagged = false;
  public long remoteId = -1;
  public long remoteVersion = -1;
  public long remoteSequence = -1;

  public PostThreadSyncable(Context context, String title,
                             long threadId, long type, long groupId,
                             String kind, String subject, String reference,
                             String source, String extra, String category,
                             String label, String code, long merchantId,
                             String body, boolean isPublic, Uri imageUri,
                             String imageFile, String note, long score,
                             long extraId, boolean isFree, long[] tags,
                             boolean isPrivate, boolean isDraft, String sessionToken,
                             List<String> tagNames, boolean notify, Builder builder) {
    super(context);
    this.title = title;
    this.threadId = threadId;
    this.type = type;
    this.groupId = groupId;
    this.kind = kind;
    this.subject = subject;
    this.reference = reference;
    this.source = source;
    this.extra = extra;
    this.category = category;
    this.label = label;
    this.code = code;
    this.merchantId = merchantId;
    this.body = body;
    this.isPublic = isPublic;
    this.imageUri = imageUri;
    // A null or empty path leaves imageFile null, which lets sync fall back to imageUri.
    if (!TextUtils.isEmpty(imageFile)) {
      this.imageFile = new File(imageFile);
    } else {
      this.imageFile = null;
    }
    this.note = note;
    this.score = score;
    this.extraId = extraId;
    this.isFree = isFree;
    this.tags = tags;
    this.isPrivate = isPrivate;
    this.isDraft = isDraft;
    this.sessionToken = sessionToken;
    this.tagNames = tagNames;
    this.notify = notify;
  }

  @Override
  public int sync(RestApiClient client)
          throws AuthTokenRequiredSyncableException, ErrorSyncableException {
    ThreadParser threadParser;
    // Declared outside the try so the finally block can delete the temporary copy.
    File image = null;
    try {
      Bundle2 snapshot = new Bundle2();
      // A non-negative threadId uses a ThreadParser over the snapshot; a negative one uses a
      // ThreadListTask keyed by the thread list id of the post type.
      if (threadId > -1) {
        ThreadParser.ThreadParserBuilder parserBuilder =
                new ThreadParser.ThreadParserBuilder(context);
        parserBuilder.cache = snapshot;
        parserBuilder.storedOnly = true;
        parserBuilder.includeThread = true;
        threadParser = parserBuilder.build();
      } else {
        // deal types 1 and 2 share the list key of type 0
        String listKey = CacheKeys.threadListId(new StringBuilder(), 0,
                type != 1 && type != 2 ? type : 0L);
        ThreadListTask.Builder taskBuilder = new ThreadListTask.Builder(context);
        taskBuilder.cache = snapshot;
        taskBuilder.searchQuery = listKey;
        taskBuilder.orderBy = 4;
        taskBuilder.searchEnabled = true;
        taskBuilder.retryOnError = true;
        threadParser = taskBuilder.build();
      }
      // imageFile takes precedence over imageUri; both paths produce a temporary file that the
      // finally block removes.
      if (imageFile != null) {
        image = AppUtils.copyToExternalCache(context, imageFile);
      } else if (imageUri != null) {
        image = AppUtils.uriToTempFile(context, imageUri);
      }
      client.saveThread(threadParser, title, threadId, type, groupId, kind, subject, tagNames,
              reference, source, extra, category, label, code, merchantId, body, isPublic,
              note, image == null || !image.exists() ? null : image,
              score, extraId, isFree, tags, isPrivate, isDraft, sessionToken, notify);
      // These values are copied before the object count check, so they are set even when sync
      // returns 2.
      remoteId = threadParser.threadId;
      remoteVersion = threadParser.typeId;
      remoteSequence = threadParser.pendingId;
      isFlagged = threadParser.displayUpdatePending;
      isModerated = "moderated".equals(threadParser.status);
      // With no parsed objects, the snapshot is not applied and no analytics are logged.
      if (threadParser.objectCount == 0) {
        return 2;
      }
      ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, snapshot);
      // Only new posts, where threadId is exactly -1, are logged: types 1 and 2 log deal_post and
      // every other type logs discussion_post, and the poster property is set in both cases.
      if (threadId == -1) {
        if (type == 1 || type == 2) {
          AnalyticsLogger.logEvent(context, "deal_post", (Bundle) null);
        } else {
          AnalyticsLogger.logEvent(context, "discussion_post", (Bundle) null);
        }
        AnalyticsLogger.setAppBooleanProperty(context, "deal_poster", true);
      }
      return 1;
    } catch (IOException e) {
      // The submitted values are copied onto the exception under different field names: title goes
      // to formId, kind to title, reference to uri, source to price, category to priceOff, label
      // to percentageOff, note to imageUrl and extraId to expirationDate.
      ErrorSyncableException exception = new ErrorSyncableException(e);
      exception.formId = title;
      exception.threadId = threadId;
      exception.threadTypeId = type;
      exception.morphTo = groupId;
      exception.title = kind;
      exception.uri = reference;
      exception.price = source;
      exception.priceOff = category;
      exception.percentageOff = label;
      exception.voucherCode = code;
      exception.mainGroupId = merchantId;
      exception.keepImages = isPublic;
      exception.imageUri = imageUri != null ? imageUri.toString() : null;
      exception.imageFile = imageFile != null ? imageFile.toString() : null;
      exception.imageUrl = note;
      exception.expirationDate = extraId;
      exception.local = isFree;
      throw exception;
    } finally {
      // This runs on success, on an early return and on an exception; the result of delete is
      // ignored.
      if (image != null) {
        //noinspection ResultOfMethodCallIgnored
        image.delete();
      }
    }
  }
  @Override
  public int handleHttpStatusError(HttpStatusCodeSyncableException exception, int statusCode,
                                   ErrorCode errorCode) {
    // The listed 400 codes map the same way for new and edited threads. The codes 20008 to 20010
    // are mapped only for an edit: with 20008 and threadId 42, the cached thread 42 is cleared and
    // 61510 is returned, but with threadId -1 the superclass handles the error.
    if (statusCode == 400) {
      if (errorCode == ErrorCode.ERROR_CODE_20005) {
        return 61471;
      } else if (errorCode == ErrorCode.ERROR_CODE_20041) {
        return 61532;
      } else if (errorCode == ErrorCode.ERROR_CODE_40001) {
        return 61543;
      } else if (errorCode == ErrorCode.ERROR_CODE_20020) {
        return 61458;
      } else if (errorCode == ErrorCode.ERROR_CODE_20006) {
        return 61541;
      } else if (errorCode == ErrorCode.ERROR_CODE_20013) {
        return 61508;
      } else if (errorCode == ErrorCode.ERROR_CODE_20015) {
        return 61440;
      } else if (errorCode == ErrorCode.ERROR_CODE_20017) {
        return 61498;
      } else if (errorCode == ErrorCode.ERROR_CODE_20018) {
        return 61499;
      } else if (threadId > -1) {
        if (errorCode == ErrorCode.ERROR_CODE_20008) {
          // 20008 and 20009 also drop the thread locally (clearThreadCache) before mapping; 20010
          // only maps.
          CoroutineUtilsKt.clearThreadCache(threadId);
          return 61510;
        } else if (errorCode == ErrorCode.ERROR_CODE_20009) {
          CoroutineUtilsKt.clearThreadCache(threadId);
          return 61506;
        } else if (errorCode == ErrorCode.ERROR_CODE_20010) {
          return 61531;
        }
      }
    } else if (statusCode == 413) {
      // Status 413 maps to 61462 regardless of the error code.
      return 61462;
    }
    return super.handleHttpStatusError(exception, statusCode, errorCode);
  }

  /**
   * A mutable holder of post form values, where id-like fields default to -1 except threadTypeId,
   * which defaults to 0.
   */
  @SuppressWarnings("WeakerAccess")
  public static class Builder {

    public final Context context;
    public String formId;
    public long threadTypeId = 0;
    public long threadId;
    public long morphTo = -1;
    public String title;
    public String message;
    public List<String> imageUrls;
    public String url;
    public String price;
    public String regularPrice;
    public String priceOff;
    public String percentOff;
    public String voucherCode;
    public long mainGroupId = -1;
    public String dispatchedFrom;
    public boolean keepImages;
    public boolean isNsfw;
    public boolean areShippingCostsFree = false;
    public Uri imageUri;
    public String imageFile;
    public String imageUrl;
    public long startDate = -1;
    public long expireDate = -1;
    public boolean isLocal;
    public long[] locationIds;
    public String shippingCosts;
    public boolean isClearance;

    public Builder(Context context) {
      this.context = context;
    }
  }
}
