/*
 * Loads one page of the thread list from the REST API and writes it to the shared database,
 * filtered by order, type, group, user, merchant, event, expiry and location. The constructor
 * derives a type filter and a cache query key from its arguments. sync wires a
 * ThreadListPageParser to a fresh Bundle2 and chooses optional request headers from the auth state
 * and stored preferences. It then builds the URL in the client's shared buffer and sends a GET
 * whose header handlers read values back from the response. handleHttpStatusError turns some
 * bad-request error codes into message string ids.
 */
package app.api.sync;

import android.content.Context;
import android.text.TextUtils;

import api.http.MultipartRequest;
import api.http.RestApiClient;
import api.model.Bundle2;
import api.model.ThreadListPageParser;
import app.badge.ChangeApplier;
import app.android.client.core.application.PepperApplication2;
import app.cache.CacheKeys;
import app.net.headers.ConfigHashHeader;
import app.net.headers.MascotcardHeader;
import app.net.headers.PrevNextIdHeader;
import app.net.headers.UnreadCountsHeader;
import app.net.headers.base.HeaderHandler;
import app.preferences.PepperPreferences;
import app.util.ContentHelper;
import com.pelnono.apps.android.R;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ThreadListSync extends BaseStringSync {

    public final StringBuilder builder;

    public final ArrayList<Long> excludedIds;

    /**
     * Key built by CacheKeys.threadListId from the order and the id filters, handed to the parser
     * as its searchQuery.
     */
    public final String queryKey;

    public final long notAfter;

    public final long referenceDate;

    public final PepperPreferences config;

    public final long typeId;

    public final long groupId;

    public final int orderBy;

    public final long merchantId;

    public final long eventId;

    public final boolean expired;

    public final String locationIds;

    public final boolean local;

    public final long after;

    public final long userId;

    /**
     * Value of the type_id query parameter; when it is null or empty, the parameter is left out.
     */
    public final String typeFilter;

    public final boolean silent;

    public final boolean dedupe;

    public final boolean expiredOnly;

    public final boolean sorted;

    public final boolean cached;

    public final boolean showMascot;

    public ThreadListSync(Context context, Factory listener, PepperPreferences config, StringBuilder b, long typeId, long groupId, int orderBy, long userId, long merchantId, long eventId, boolean expired, boolean isLocal, String locationIds, boolean expiredOnly, boolean isSaved, long after, long notAfter, long referenceDate, boolean dedupe, boolean cached, boolean silent, boolean sorted, int limit, ArrayList excludedIds, boolean showMascot) {
        super(context, listener);

        this.config = config;
        this.builder = b;
        this.typeId = typeId;
        this.groupId = groupId;
        this.orderBy = orderBy;
        this.userId = userId;
        this.merchantId = merchantId;
        this.eventId = eventId;
        this.expired = expired;
        this.local = isLocal;
        this.locationIds = locationIds;
        this.expiredOnly = expiredOnly;
        this.after = after;
        this.notAfter = notAfter;
        this.referenceDate = referenceDate;
        this.silent = silent;
        this.dedupe = dedupe;
        this.cached = cached;
        this.sorted = sorted;
        this.excludedIds = excludedIds;

        // typeId selects the type filter. 0 asks CacheKeys.typeIds for a list based on orderBy,
        // and 5 gives the pair "3,4". Any other non-negative value is used as is, so 7 gives "7".
        // A negative value gives null, so no type_id is sent.
        if (typeId == 0L) {
            // The shared builder is cleared before each use, and toString copies its content into
            // a new String, so reusing the builder for queryKey below leaves typeFilter unchanged.
            b.setLength(0);
            this.typeFilter = CacheKeys.typeIds(b, orderBy);
        } else if (typeId == 5L) {
            b.setLength(0);
            this.typeFilter = b.append(3L).append(",").append(4L).toString();
        } else if (typeId > -1L) {
            this.typeFilter = String.valueOf(typeId);
        } else {
            this.typeFilter = null;
        }

        this.queryKey = CacheKeys.threadListId(b, orderBy, typeId, groupId, userId, merchantId, eventId);
        this.showMascot = showMascot;
    }

    @Override
    public int sync(RestApiClient client) throws ErrorSyncableException {
        final Bundle2 cache = new Bundle2();
        final ThreadListPageParser.Builder replyBuilder = new ThreadListPageParser.Builder(context);
        replyBuilder.syncStore = cache;
        replyBuilder.builder = builder;
        replyBuilder.searchQuery = queryKey;
        // The parser fields are filled from differently named members: eventId gets typeId,
        // contextEnabled gets silent, searchEnabled gets dedupe, loadEnabled gets cached,
        // retryOnError gets sorted and timestamp gets after.
        replyBuilder.eventId = typeId;
        replyBuilder.retry = true;
        replyBuilder.retryOnError = sorted;
        replyBuilder.contextEnabled = silent;
        replyBuilder.searchEnabled = dedupe;
        replyBuilder.loadEnabled = cached;
        replyBuilder.timestamp = after;
        replyBuilder.threadIds = excludedIds;
        final ThreadListPageParser reply = new ThreadListPageParser(replyBuilder.context, replyBuilder.syncStore,
                replyBuilder.builder, replyBuilder.searchQuery, replyBuilder.eventId, replyBuilder.retry,
                replyBuilder.timestamp, replyBuilder.threadIds, replyBuilder.contextEnabled,
                replyBuilder.searchEnabled, replyBuilder.loadEnabled, replyBuilder.retryOnError);

        final boolean clientAuthorized = client.hasAuthToken();
        final UnreadCountsHeader unreadCountsHeader;

        // Variant 0 is used for an authorized client and 1 otherwise; both builds share the same
        // bundle and preferences.
        if (clientAuthorized) {
            unreadCountsHeader = new UnreadCountsHeader.Builder(context).bundle(cache).preferences(config).variant(0).build();
        } else {
            unreadCountsHeader = new UnreadCountsHeader.Builder(context).bundle(cache).preferences(config).variant(1).build();
        }

        // The config hash header is requested only when the stored date is more than 15 minutes
        // (900000 ms) old. With no stored date, the default 0 makes the difference the whole clock
        // value, so the header is always requested.
        final long configDate = config.preferences.getLong("pepper_configuration_token_date", 0L);
        final long timeTillUpdate = 15L * 60L * 1000L;
        final ConfigHashHeader configHashHeader;

        if ((System.currentTimeMillis() - configDate) > timeTillUpdate) {
            configHashHeader = new ConfigHashHeader();
        } else {
            configHashHeader = null;
        }

        final MascotcardHeader mascotcardHeader;

        // The mascot card header needs an authorized client, showMascot set and userId exactly -1,
        // plus a stored configuration token that is neither empty nor NO_MASCOTCARD.
        if (clientAuthorized && showMascot && userId == -1) {
            final String configuration = config.getMascotcardConfigurationToken();
            if (TextUtils.isEmpty(configuration) || configuration.equals("NO_MASCOTCARD")) {
                mascotcardHeader = null;
            } else {
                mascotcardHeader = new MascotcardHeader();
            }
        } else {
            mascotcardHeader = null;
        }

        //region url built

        client.buffer.setLength(0);
        ContentHelper.appendRestApiUrl(client.buffer, "https://www.deals.example/rest_api/v2/", "thread", '/', "latest-and-partial-sync");
        ContentHelper.appendUrlQueryParameter(client.buffer,'?', "order_by", '=');

        // order_by codes 0 to 3 map to names, and any other code, such as 9, falls back to new.
        switch (orderBy) {
            case 0: {
                client.buffer.append("new");
                break;
            }
            case 1: {
                client.buffer.append("hot");
                break;
            }
            case 2: {
                client.buffer.append("discussed");
                break;
            }
            case 3: {
                client.buffer.append("featured");
                break;
            }
            default: {
                client.buffer.append("new");
            }
        }

        ContentHelper.appendUrlQueryParameter(client.buffer, '&', "include_deleted", '=', false);
        ContentHelper.appendUrlQueryParameter(client.buffer, '&', "include_moderated", '=', false);
        ContentHelper.appendUrlQueryParameter(client.buffer, '&', "include_scheduled", '=', false);

        // Expiry depends on the type. Types other than 3, 4 and 5 send expired and local, types 5
        // and 3 send expiredOnly as expired, and type 4 always sends expired=true.
        if (typeId != 5L && typeId != 3L && typeId != 4L) {
            ContentHelper.appendUrlQueryParameter(client.buffer, '&', "expired", '=', expired);
            ContentHelper.appendUrlQueryParameter(client.buffer, '&', "local", '=', local);

            // Location IDs are sent only along with local = true
            if (local && !TextUtils.isEmpty(locationIds)) {
                ContentHelper.appendUrlQueryParameter(client.buffer, '&', "location_ids", '=', locationIds);
            }
        } else if (typeId == 5L || typeId == 3L) {
            ContentHelper.appendUrlQueryParameter(client.buffer, '&', "expired", '=', expiredOnly);
        } else {
            ContentHelper.appendUrlQueryParameter(client.buffer, '&', "expired", '=', "true");
        }

        if (!TextUtils.isEmpty(typeFilter)) {
            ContentHelper.appendUrlQueryParameter(client.buffer, '&', "type_id", '=', typeFilter);
        }

        // Each id filter treats -1 or lower as unset, so groupId 0 still adds group_id=0.
        if (groupId > -1) {
            ContentHelper.appendUrlQueryParameter(client.buffer, '&', "group_id", '=');
            client.buffer.append(groupId);
        }

        if (userId > -1L) {
            ContentHelper.appendUrlQueryParameter(client.buffer, '&', "user_id", '=');
            client.buffer.append(userId);
        }

        if (merchantId > -1L) {
            ContentHelper.appendUrlQueryParameter(client.buffer, '&', "merchant_id", '=');
            client.buffer.append(merchantId);
        }

        if (eventId > -1L) {
            ContentHelper.appendUrlQueryParameter(client.buffer, '&', "event_id", '=');
            client.buffer.append(eventId);
        }

        // "after" is moved one second later and "not_after" one second earlier; both are sent in seconds.
        if (after > 0L) {
            // With after 12500 ms this sends (12500 + 1000) / 1000 = 13.
            client.buffer.append('&').append("after").append('=').append((after + 1000L) / 1000L);
        }

        if (notAfter > 0L) {
            client.buffer.append('&').append("not_after").append('=').append((notAfter - 1000L) / 1000L);
        }

        // Here reference_date is sent only when positive, in whole seconds: 12500 gives 12.
        if (referenceDate > 0L) {
            ContentHelper.appendUrlQueryParameter(client.buffer, '&', "reference_date", '=', referenceDate / 1000L);
        }

        // The page size sent to the server is always 25.
        client.buffer.append('&').append("limit").append('=').append(25);

        //endregion

        final String url = client.buffer.toString();

        // The gap info object belongs to the parser; it adds the prev/next ids header and is also
        // registered below as a response header handler.
        final PrevNextIdHeader prevNextIdHeader = reply.threadsParser.gapInfo;
        // The URL string was already taken out of client.buffer before this call, which receives
        // the same buffer.
        final MultipartRequest.Header defaultHeader = RestApiClient.defaultHeader(client.buffer);

        // Headers and handlers go into separate lists. The counters and prev/next ids parts are
        // always present, the config and mascot parts only when they were built above, and the
        // hardware id header only when it is non-null.
        final ArrayList<MultipartRequest.Header> headerList = new ArrayList<>(9);
        final ArrayList<HeaderHandler> handlerList = new ArrayList<>(9);

        headerList.add(unreadCountsHeader.newCountersHeader());
        // The hardware id header is null when the device has no id yet.
        final MultipartRequest.Header hardwareIdHeader = unreadCountsHeader.newHardwareIdHeader();
        if (hardwareIdHeader != null) {
            headerList.add(hardwareIdHeader);
        }
        handlerList.add(unreadCountsHeader);

        if (configHashHeader != null) {
            headerList.add(configHashHeader.newIncludeHeader());
            handlerList.add(configHashHeader);
        }

        if (mascotcardHeader != null) {
            headerList.add(mascotcardHeader.newMascotcardHeader());
            handlerList.add(mascotcardHeader);
        }

        headerList.add(prevNextIdHeader.newPrevNextIdsHeader());
        headerList.add(defaultHeader);
        handlerList.add(prevNextIdHeader);

        try {
            client.get(new URL(url), reply, headerList.toArray(new MultipartRequest.Header[headerList.size()]), handlerList.toArray(new HeaderHandler[handlerList.size()]));

            // After the GET, a mascot card id and a config hash are copied into the inherited
            // fields, but only when the handlers report them as present.
            if (mascotcardHeader != null && mascotcardHeader.hasMascotcard()) {
                mascotcardId = mascotcardHeader.mascotcardId;
            }

            if (configHashHeader != null && configHashHeader.hasConfigHash()) {
                name = configHashHeader.configHash;
            }

            // The bundle is applied here even when the page was empty; the result is 2 for no
            // objects and 1 otherwise.
            ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, cache);
            return (reply.objectCount == 0) ? 2 : 1;
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException error, int statusCode, ErrorCode errorCode) {
        switch (statusCode) {
            case HttpURLConnection.HTTP_BAD_REQUEST: {
                if (ErrorCode.ERROR_CODE_20014 == errorCode) {
                    return R.string.error_dialog_mascotcard_needs_birthday;
                } else if (ErrorCode.ERROR_CODE_20019 == errorCode) {
                    return R.string.error_dialog_mascotcard_financial_check;
                } else if (ErrorCode.ERROR_CODE_20020 == errorCode) {
                    return R.string.error_dialog_mascotcard_needs_address_data;
                } else if (ErrorCode.ERROR_CODE_20021 == errorCode) {
                    return R.string.error_dialog_mascotcard_contract_invalid;
                }

                break;
            }
        }

        return super.handleHttpStatusError(error, statusCode, errorCode);
    }

    /**
     * Listener type for ThreadListSync results, handed to the superclass by the constructor.
     */
    public interface Factory extends Syncable.SyncListener<ThreadListSync> {
    }

}
