/*
 * Loads one page of a thread list through one of three endpoints and stores the parsed result. The
 * constructor derives typeIdText and the list key queryString from the filters. sync then takes
 * the hottest endpoint when useDirectUrl is set, the search endpoint when query is non-empty, and
 * otherwise the filtered list through client.fetchThreads. Each path feeds a parser that fills one
 * Bundle2, and that bundle is applied to the shared database in one transaction before the result
 * is picked. Several steps reuse one StringBuilder, and the hottest and search paths clear the
 * client's URL builder before writing into it.
 */
package app.api.sync;

import app.cache.CacheKeys;
import api.http.MultipartRequest.Header;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.exception.SyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.RestApiClient;
import app.badge.ChangeApplier;
import app.android.client.core.application.PepperApplication2;
import app.preferences.PepperPreferences;
import api.model.Bundle2;
import app.net.HottestDealsParser;
import api.model.SearchPageParser;
import api.model.ThreadListParser;
import app.net.headers.ConfigHashHeader;
import app.net.headers.MascotcardHeader;
import app.net.headers.UnreadCountsHeader;
import app.net.headers.base.HeaderHandler;
import app.init.ContextParser;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ThreadListRequest extends BaseStringSync {

    /**
     * Scratch builder handed to CacheKeys while the constructor runs and to the hottest and list
     * parsers in sync, so all of one request's steps use the same buffer. Builder.build supplies a
     * new one when none is set.
     */
    public final StringBuilder urlBuilder;
    /**
     * Type filter: 0 derives the type list from orderBy through CacheKeys, 5 expands to the pair
     * 3,4, any other value of 0 or above is sent as is, and a negative value leaves typeIdText
     * null.
     */
    public final long typeId;
    public final long groupId;
    public final long categoryId;
    public final long merchantId;
    /**
     * Type list text derived once in the constructor; when it is null or empty, the search URL
     * omits type_id.
     */
    public final String typeIdText;
    public final int orderBy;
    public final String query;
    /**
     * List key chosen in the constructor from CacheKeys: the hottest id for the direct URL, a
     * search id when query is set, and otherwise a thread list id. The hottest, search and list
     * parsers each receive it as their cache, query or list key.
     */
    public final String queryString;
    public final boolean expiredFlag;
    public final long priceLimit;
    public final boolean local;
    public final boolean includeExpired;
    public final String locationIds;
    public final boolean clearance;
    public final int page;
    public final long minPrice;
    public final long maxPrice;
    /**
     * Read only by the list path, where it goes to client.fetchThreads; the hottest and search
     * paths ignore it.
     */
    public final long fallbackValue;
    public final long rangeFlag;
    /**
     * Given to ThreadListParser as maxOrder and put into no URL.
     */
    public final long sortFallback;
    /**
     * showDetails, showMerchants and showCategories reach only the list parser, as addGapEntries,
     * includeHeader and forceRefresh.
     */
    public final boolean showDetails;
    public final boolean showMerchants;
    public final boolean showCategories;
    /**
     * Read only as ThreadListParser's trackExtras flag; whether a mascotcard header is built
     * depends on showMascot instead.
     */
    public final boolean addMascotcardHeader;
    public final boolean useDirectUrl; // if true, use hottest url instead of list url
    /**
     * Hottest window in days; 0 is sent as days=overall.
     */
    public final int days;
    /**
     * Passed to the list parser as threadIds; the hottest and search paths do not use it.
     */
    public final ArrayList<Long> excludedIds;
    public final boolean showMascot;
    /**
     * Consulted only on the hottest path, where it decides whether an unread-counts header is
     * built.
     */
    public final boolean useSearchFilter;
    public final PepperPreferences settings;

    /**
     * Builder.build is the usual entry point and passes a null listener. The derivations at the
     * end read fields assigned above, among them this.query, this.expiredFlag, this.local and
     * this.days, so the assignments must stay before them.
     */
    public ThreadListRequest(final Context context, final Listener listener,
            final PepperPreferences settings, final StringBuilder urlBuilder,
            final long typeId, final long groupId, final int orderBy,
            final String query, final long categoryId, final long merchantId,
            final long priceLimit, final boolean expiredFlag, final boolean local,
            final String locationIds, final boolean includeExpired,
            final boolean clearance, final int page, final long minPrice,
            final long maxPrice, final long fallbackValue, final long rangeFlag,
            final long sortFallback, final boolean showDetails, final boolean showMerchants,
            final boolean showCategories, final boolean addMascotcardHeader, final boolean useDirectUrl,
            final int days, final ArrayList excludedIds, final boolean showMascot,
            final boolean useSearchFilter) {
        super(context, listener);
        this.settings = settings;
        this.urlBuilder = urlBuilder;
        this.typeId = typeId;
        this.groupId = groupId;
        this.orderBy = orderBy;
        this.query = query;
        this.categoryId = categoryId;
        this.merchantId = merchantId;
        this.priceLimit = priceLimit;
        this.expiredFlag = expiredFlag;
        this.local = local;
        this.locationIds = locationIds;
        this.includeExpired = includeExpired;
        this.clearance = clearance;
        this.page = page;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.fallbackValue = fallbackValue;
        this.rangeFlag = rangeFlag;
        this.sortFallback = sortFallback;
        this.showCategories = showCategories;
        this.showDetails = showDetails;
        this.showMerchants = showMerchants;
        this.addMascotcardHeader = addMascotcardHeader;
        this.useDirectUrl = useDirectUrl;
        this.days = days;
        this.excludedIds = excludedIds;
        this.showMascot = showMascot;
        this.useSearchFilter = useSearchFilter;

        if (typeId == 0) {
            // The builder comes from the caller and may still hold text, so it is emptied before
            // CacheKeys.typeIds receives it.
            urlBuilder.setLength(0);
            this.typeIdText = CacheKeys.typeIds(this.urlBuilder, orderBy);
        } else if (typeId == 5L) {
            urlBuilder.setLength(0);
            // typeId 5 yields typeIdText "3,4"; the builder is cleared first so only that pair
            // ends up in the string.
            this.typeIdText = this.urlBuilder.append(3L).append(",").append(4L).toString();
        } else if (typeId > -1) {
            // With 0 and 5 handled above, this covers every other non-negative id, sent as decimal
            // text: for example 2 becomes "2".
            this.typeIdText = String.valueOf(typeId);
        } else {
            // Any negative typeId, including the Builder default of -1, sets no type filter.
            this.typeIdText = null;
        }

        // The branch order matches sync (direct URL, then search, then the plain list), so
        // queryString keys the same kind of list that sync fetches.
        if (this.useDirectUrl) {
            this.queryString = CacheKeys.hottestListId(this.urlBuilder, this.days, this.groupId);
        } else if (!TextUtils.isEmpty(this.query)) {
            this.queryString = CacheKeys.searchListId(this.urlBuilder,
                    orderBy, typeId, groupId, merchantId, this.expiredFlag, this.local);
        } else {
            this.queryString = CacheKeys.threadListId(this.urlBuilder,
                    orderBy, typeId, groupId, categoryId, merchantId, priceLimit);
        }
    }

    /**
     * Every path writes into the same target bundle. The database apply runs only after the
     * request has returned normally, because any throw skips it and goes through rethrow
     * unchanged.
     */
    @Override
    public int sync(final RestApiClient client) {
        try {
            final Bundle2 target = new Bundle2();
            final ContextParser parser;

            if (useDirectUrl) {
                final HottestDealsParser.Builder parserBuilder = new HottestDealsParser.Builder(context);
                parserBuilder.target = target;
                parserBuilder.urlBuilder = urlBuilder;
                parserBuilder.cacheKey = this.queryString;
                parserBuilder.storeThreads = true;
                // Only page 1 is flagged as the first page, so the Builder default page 0 is not.
                parserBuilder.firstPage = page == 1;
                // This covers a request constructed directly with a null builder; Builder.build
                // never leaves the builder null.
                if (parserBuilder.urlBuilder == null) {
                    parserBuilder.urlBuilder = new StringBuilder();
                }
                parser = new HottestDealsParser(parserBuilder.context, parserBuilder.urlBuilder, parserBuilder.target,
                        parserBuilder.cacheKey, parserBuilder.storeThreads, parserBuilder.firstPage);
                final UnreadCountsHeader header;
                // Unread counts are requested on this path only when useSearchFilter is set.
                // Variant 0 is used with credentials and 1 without; the two builders differ in
                // nothing else.
                if (useSearchFilter) {
                    if (client.hasCredentials()) {
                        final UnreadCountsHeader.Builder headerBuilder = new UnreadCountsHeader.Builder(context);
                        headerBuilder.bundle = target;
                        headerBuilder.preferences = settings;
                        headerBuilder.variant = 0;
                        header = headerBuilder.build();
                    } else {
                        final UnreadCountsHeader.Builder headerBuilder = new UnreadCountsHeader.Builder(context);
                        headerBuilder.bundle = target;
                        headerBuilder.preferences = settings;
                        headerBuilder.variant = 1;
                        header = headerBuilder.build();
                    }
                } else {
                    header = null;
                }

                final int daysValue = days;
                final long groupIdValue = groupId;
                final boolean localValue = local;
                // location_ids is only sent for local requests, so non-local ones drop the ids
                // here.
                final String locationIdsValue = localValue ? locationIds : null;
                final int pageValue = page;

                try {
                    client.urlBuilder.setLength(0);
                    client.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("thread").append('/')
                            .append("hottest").append('?');
                    // Example: days 0, groupId -1, page 2 and local false give
                    // hottest?days=overall&page=2&local=false&limit=25.
                    if (daysValue == 0) {
                        client.urlBuilder.append("days").append('=').append("overall").append('&');
                    } else {
                        client.urlBuilder.append("days").append('=').append(daysValue).append('&');
                    }
                    // -1 is the unset value for ids, so only ids of 0 or more are sent.
                    if (groupIdValue > -1L) {
                        client.urlBuilder.append("group_id").append('=').append(groupIdValue).append('&');
                    }
                    client.urlBuilder.append("page").append('=').append(pageValue).append('&').append("local").append('=')
                            .append(localValue);
                    if (localValue && !TextUtils.isEmpty(locationIdsValue)) {
                        client.urlBuilder.append('&').append("location_ids").append('=').append(locationIdsValue);
                    }
                    client.urlBuilder.append('&').append("limit").append('=').append(25);
                    final String url = client.urlBuilder.toString();
                    final Header defaultHeader = RestApiClient.defaultHeader(client.urlBuilder);
                    final Header[] headers;
                    // Without an unread-counts header, only the default header goes out. With one,
                    // the order is the counters header, then the default header, then the hardware
                    // id header when newHardwareIdHeader returns one, so the array has 2 or 3
                    // slots.
                    if (header == null) {
                        headers = new Header[]{defaultHeader};
                    } else {
                        final Header optionalHeader = header.newHardwareIdHeader();
                        headers = new Header[optionalHeader == null ? 2 : 3];
                        headers[0] = header.newCountersHeader();
                        headers[1] = defaultHeader;
                        if (optionalHeader != null) {
                            headers[2] = optionalHeader;
                        }
                    }
                    // The unread-counts header object is passed again after the header array; it
                    // is null when useSearchFilter is off.
                    client.get(new URL(url), parser, headers, header);
                } catch (MalformedURLException e) {
                    throw new ErrorSyncableException(e);
                }
            } else {

                // On the search path, the parser gets queryString as its key, the raw query text
                // as its category and the page as its offset; search is enabled only for page 1.
                if (!TextUtils.isEmpty(query)) {
                    final SearchPageParser.SearchPageBuilder searchBuilder = new SearchPageParser.SearchPageBuilder(context);
                    searchBuilder.parent = target;
                    searchBuilder.query = this.queryString;
                    searchBuilder.category = query;
                    searchBuilder.pinnedOnly = true;
                    searchBuilder.searchEnabled = page == 1;
                    searchBuilder.pageOffset = page;
                    parser = new SearchPageParser(searchBuilder.context, searchBuilder.parent, searchBuilder.query,
                            searchBuilder.category, searchBuilder.pinnedOnly, searchBuilder.searchEnabled,
                            searchBuilder.pageOffset);
                    final MascotcardHeader mascotcardHeader;
                    // The mascotcard header is added only for clients with credentials and
                    // showMascot set, and only when the stored configuration token is non-empty
                    // and not the NO_MASCOTCARD marker.
                    if (client.hasCredentials() && showMascot) {
                        final String token = settings.getMascotcardConfigurationToken();
                        if (!TextUtils.isEmpty(token) && !token.equals("NO_MASCOTCARD")) {
                            mascotcardHeader = new MascotcardHeader();
                        } else {
                            mascotcardHeader = null;
                        }
                    } else {
                        mascotcardHeader = null;
                    }

                    // The fields are copied into locals so that the URL code and both catch blocks
                    // read the same values.
                    final String typeIdTextValue = this.typeIdText;
                    final long typeIdValue = typeId;
                    final int orderByValue = this.orderBy;
                    final String queryValue = query;
                    final long groupIdValue = groupId;
                    final long merchantIdValue = merchantId;
                    final boolean expiredFlagValue = expiredFlag;
                    final boolean localValue = local;
                    final boolean includeExpiredValue = includeExpired;
                    final boolean clearanceValue = clearance;
                    final int pageValue = this.page;

                    try {
                        client.urlBuilder.setLength(0);
                        client.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("thread")
                                .append('/').append("search").append('?').append("order_by").append('=');
                        // orderBy 1, 2 and 3 select hot, discussed and featured; any other value,
                        // including the default 0, selects new.
                        switch (orderByValue) {
                            case 1:
                                client.urlBuilder.append("hot");
                                break;
                            case 2:
                                client.urlBuilder.append("discussed");
                                break;
                            case 3:
                                client.urlBuilder.append("featured");
                                break;
                            default:
                                client.urlBuilder.append("new");
                                break;
                        }
                        if (!TextUtils.isEmpty(typeIdTextValue)) {
                            client.urlBuilder.append('&').append("type_id").append('=').append(typeIdTextValue);
                        }
                        // query is non-empty on this path, so it is always sent, form-encoded as
                        // UTF-8; for example "usb c" becomes usb+c.
                        if (!TextUtils.isEmpty(queryValue)) {
                            client.urlBuilder.append('&').append("query").append('=')
                                    .append(URLEncoder.encode(queryValue, "UTF-8"));
                        }
                        // Page 0 leaves the page parameter out entirely.
                        if (pageValue > 0) {
                            client.urlBuilder.append('&').append("page").append('=').append(pageValue);
                        }
                        if (groupIdValue > -1L) {
                            client.urlBuilder.append('&').append("group_id").append('=').append(groupIdValue);
                        }
                        if (merchantIdValue > -1L) {
                            client.urlBuilder.append('&').append("merchant_id").append('=').append(merchantIdValue);
                        }
                        client.urlBuilder.append('&').append("limit").append('=').append(25);
                        // Types 3, 4 and 5 send only expired, taken from includeExpired. Every
                        // other type sends expired from expiredFlag together with local and
                        // clearance. The search URL never carries locationIds.
                        if (typeIdValue == 5L || typeIdValue == 3L || typeIdValue == 4L) {
                            client.urlBuilder.append('&').append("expired").append('=').append(includeExpiredValue);
                        } else {
                            client.urlBuilder.append('&').append("expired").append('=').append(expiredFlagValue)
                                    .append('&').append("local").append('=').append(localValue)
                                    .append('&').append("clearance").append('=').append(clearanceValue);
                        }
                        final String url = client.urlBuilder.toString();
                        final Header defaultHeader = RestApiClient.defaultHeader(client.urlBuilder);
                        // The mascotcard header comes first when present, then the default header;
                        // the mascotcard header is also the only entry in the handler array.
                        final ArrayList<Header> headers = new ArrayList<>(1);
                        final ArrayList<HeaderHandler> handlers = new ArrayList<>(1);
                        if (mascotcardHeader != null) {
                            headers.add(mascotcardHeader.newMascotcardHeader());
                            handlers.add(mascotcardHeader);
                        }
                        headers.add(defaultHeader);
                        client.get(new URL(url), parser,
                                headers.toArray(new Header[headers.size()]),
                                handlers.toArray(new HeaderHandler[handlers.size()]));

                        // The mascotcard id is copied into the inherited field after the request
                        // returns.
                        if (mascotcardHeader != null) {
                            mascotcardId = mascotcardHeader.mascotcardId;
                        }
                    } catch (MalformedURLException e) {
                        // Both catch blocks attach the full search filter to the exception before
                        // throwing it; includeExpired is reported as showExpiredDiscussions.
                        final SyncableException error = new ErrorSyncableException(e);
                        error.types = typeIdTextValue;
                        error.orderBy = orderByValue;
                        error.query = queryValue;
                        error.groupId = groupIdValue;
                        error.merchantId = merchantIdValue;
                        error.showExpiredDeals = expiredFlagValue;
                        error.showLocalDeals = localValue;
                        error.showExpiredDiscussions = includeExpiredValue;
                        error.page = pageValue;
                        throw error;
                    } catch (UnsupportedEncodingException e) {
                        final SyncableException error = new ErrorSyncableException(e);
                        error.types = typeIdTextValue;
                        error.orderBy = orderByValue;
                        error.query = queryValue;
                        error.groupId = groupIdValue;
                        error.merchantId = merchantIdValue;
                        error.showExpiredDeals = expiredFlagValue;
                        error.showLocalDeals = localValue;
                        error.showExpiredDiscussions = includeExpiredValue;
                        error.page = pageValue;
                        throw error;
                    }
                } else {
                    // The default order holds only when minPrice, maxPrice and rangeFlag are all
                    // 0. Any price or range filter turns off pinned and banner fetching and both
                    // the unread-counts and config hash headers.
                    final boolean defaultOrder;
                    if (maxPrice == 0 && minPrice == 0 && rangeFlag == 0) {
                        defaultOrder = true;
                    } else {
                        defaultOrder = false;
                    }
                    // The parser shares the request's builder as sqlBuilder, keys the list by
                    // queryString and starts ordering at typeId; here forceAll is always false and
                    // keepOrder always true.
                    final ThreadListParser.Builder builder = new ThreadListParser.Builder(context);
                    builder.syncStore = target;
                    builder.sqlBuilder = urlBuilder;
                    builder.listId = queryString;
                    builder.startOrder = typeId;
                    builder.trackExtras = addMascotcardHeader;
                    builder.keepOrder = true;
                    builder.addGapEntries = showDetails;
                    builder.includeHeader = showMerchants;
                    builder.forceRefresh = showCategories;
                    builder.maxOrder = sortFallback;
                    builder.threadIds = excludedIds;
                    builder.forceAll = false;
                    builder.fetchPinned = defaultOrder;
                    builder.fetchBanners = defaultOrder;
                    final ThreadListParser listParser = builder.build();

                    final UnreadCountsHeader unreadCountsHeader;
                    final boolean conditions;
                    conditions = client.hasCredentials();
                    final ConfigHashHeader configHashHeader;

                    if (defaultOrder) {
                        // add optional headers
                        if (conditions) {
                            // As on the hottest path, variant 0 is for clients with credentials
                            // and 1 for clients without.
                            final UnreadCountsHeader.Builder headerBuilder = new UnreadCountsHeader.Builder(context);
                            headerBuilder.bundle = target;
                            headerBuilder.preferences = settings;
                            headerBuilder.variant = 0;
                            unreadCountsHeader = headerBuilder.build();
                        } else {
                            final UnreadCountsHeader.Builder headerBuilder = new UnreadCountsHeader.Builder(context);
                            headerBuilder.bundle = target;
                            headerBuilder.preferences = settings;
                            headerBuilder.variant = 1;
                            unreadCountsHeader = headerBuilder.build();
                        }

                        // check if update is due
                        final long lastUpdate = settings.preferences.getLong("pepper_configuration_token_date", 0);
                        // Example: a token date stored 16 minutes ago gives 960000 ms, which is
                        // above the 900000 ms limit, so a config hash header is sent. A missing
                        // date reads as 0, which always makes the update due.
                        if ((System.currentTimeMillis() - lastUpdate > 15 * 60 * 1000)) {
                            configHashHeader = new ConfigHashHeader();
                        } else {
                            configHashHeader = null;
                        }
                    } else {
                        unreadCountsHeader = null;
                        configHashHeader = null;
                    }

                    final MascotcardHeader mascotcardHeader;
                    // Unlike search, the list path also requires categoryId to be -1, so any
                    // category filter suppresses the mascotcard header.
                    if (conditions && showMascot && categoryId == -1) {
                        final String token = settings.getMascotcardConfigurationToken();
                        if (!TextUtils.isEmpty(token) && !token.equals("NO_MASCOTCARD")) {
                            mascotcardHeader = new MascotcardHeader();
                        } else {
                            mascotcardHeader = null;
                        }
                    } else {
                        mascotcardHeader = null;
                    }

                    final String typeIdTextValue = this.typeIdText;
                    final long typeIdValue = typeId;
                    final long groupIdValue = groupId;
                    final int orderByValue = orderBy;
                    final long categoryIdValue = categoryId;
                    final long merchantIdValue = merchantId;
                    final long priceLimitValue = priceLimit;
                    final boolean expiredFlagValue = expiredFlag;
                    final boolean localValue = local;
                    // As on the hottest path, locationIds is forwarded only for local lists.
                    final String locationIdsValue = localValue ? locationIds : null;
                    final boolean includeExpiredValue = includeExpired;
                    final int pageValue = page;
                    final long minPriceValue = minPrice;
                    final long maxPriceValue = maxPrice;
                    final long rangeFlagValue = rangeFlag;

                    // sortFallback (the list's latest stored order) only bounds the parser's gap
                    // check; the request's not_after bound is fallbackValue alone, so a refresh of
                    // the list's head still gets the threads newer than what is stored.
                    client.fetchThreads(listParser, unreadCountsHeader, mascotcardHeader, configHashHeader, typeIdTextValue, typeIdValue,
                            groupIdValue, orderByValue, categoryIdValue, merchantIdValue, priceLimitValue,
                            expiredFlagValue, localValue, locationIdsValue, includeExpiredValue,
                            pageValue, minPriceValue, maxPriceValue, fallbackValue, rangeFlagValue);

                    // keep the values returned in the response headers
                    if (mascotcardHeader != null && mascotcardHeader.hasMascotcard()) {
                        // The field is overwritten only when the header actually carried a
                        // mascotcard, so an earlier id stays when the response has none.
                        mascotcardId = mascotcardHeader.mascotcardId;
                    }
                    if (configHashHeader != null && configHashHeader.hasConfigHash()) {
                        // The config hash is kept in the inherited name field.
                        name = configHashHeader.configHash;
                    }
                    // The list parser becomes the parser whose objectCount decides the result
                    // below.
                    parser = listParser;
                }
            }

            // The bundle is applied even when the parser counted no objects, so whatever it
            // collected is stored before the empty check.
            ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, target);
            if (parser.objectCount == 0) {
                // An empty search page past the first counts as success (1), not as no results (2).
                if (parser instanceof SearchPageParser && ((SearchPageParser) parser).basePage > 0) {
                    return 1;
                } else {
                    // Every empty hottest or list page returns 2, as does an empty search page
                    // whose basePage is 0.
                    return 2;
                }
            }


            return 1;
        } catch (final Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Only status 400 with one of four server error codes maps to a request-specific result. A 400
     * with any other code, and every other status, go to the default handling.
     */
    @Override
    public int handleHttpStatusError(final HttpStatusCodeSyncableException exception,
                                     final int httpStatusCode, final ErrorCode errorCode) {
        if (httpStatusCode == 400) {
            if (errorCode == ErrorCode.ERROR_CODE_20014) {
                return 61502;
            } else if (errorCode == ErrorCode.ERROR_CODE_20019) {
                return 61534;
            } else if (errorCode == ErrorCode.ERROR_CODE_20020) {
                return 61520;
            } else if (errorCode == ErrorCode.ERROR_CODE_20021) {
                return 61519;
            }
        }
        return super.handleHttpStatusError(exception, httpStatusCode, errorCode);
    }

    // rethrows checked exceptions of the request without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to the type parameter is erased, so the original throwable propagates
        // unchanged; the RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }


    /**
     * Collects optional filters with defaults and builds the request. build supplies a new
     * StringBuilder and a new preferences object when none were given.
     */
    public static class Builder {

        public final Context context;

        public ArrayList<Long> excludedIds = null;

        public boolean addMascotcardHeader = false;

        public boolean useDirectUrl = false;

        public String locationIds = null;
        public String query = null;

        /**
         * -1 means no filter: group_id and merchant_id are sent only for values of 0 or more, and
         * only categoryId -1 allows the mascotcard header on the list path.
         */
        public long categoryId = -1;
        public long groupId = -1;
        public long merchantId = -1;
        /**
         * minPrice, maxPrice and rangeFlag all at 0 keep the list path's default order, with
         * pinned threads, banners and the optional headers.
         */
        public long minPrice = 0;
        public long maxPrice = 0;
        public long priceLimit = -1;
        public long fallbackValue = 0;
        public long rangeFlag = 0;
        public long sortFallback = 0;
        /**
         * -1 gives no type filter; the constructor expands 0 and 5.
         */
        public long typeId = -1;

        public int orderBy = 0;
        /**
         * 0 leaves page out of search URLs and is not treated as the first page by the hottest
         * parser.
         */
        public int page = 0;
        /**
         * 0 requests the overall hottest list.
         */
        public int days = 0;

        /**
         * A search with type 3, 4 or 5 sends includeExpired in place of expiredFlag, local and
         * clearance.
         */
        public boolean expiredFlag = true;
        public boolean local = true;
        public boolean includeExpired = true;
        public boolean showMerchants = true;
        public boolean showCategories = false;
        public boolean clearance = true;
        public boolean showDetails = true;
        public boolean useSearchFilter = false;
        /**
         * Off by default, so no mascotcard header is sent unless this is set.
         */
        public boolean showMascot = false;

        public PepperPreferences settings;
        public StringBuilder urlBuilder;

        public Builder(final Context context) {
            super();
            this.context = context;
        }

        /**
         * The generated builder and preferences are stored in the fields, so later calls to build
         * reuse the same StringBuilder and preferences.
         */
        public ThreadListRequest build() {
            if (urlBuilder == null) {
                urlBuilder = new StringBuilder();
            }
            if (settings == null) {
                settings = new PepperPreferences(context);
            }

            // The listener passed here is always null, so requests built this way have none.
            return new ThreadListRequest(context, null,
                    settings,
                    urlBuilder,
                    typeId,
                    groupId,
                    orderBy,
                    query,
                    categoryId,
                    merchantId,
                    priceLimit,
                    expiredFlag,
                    local,
                    locationIds,
                    includeExpired,
                    clearance,
                    page,
                    minPrice,
                    maxPrice,
                    fallbackValue,
                    rangeFlag,
                    sortFallback,
                    showDetails,
                    showMerchants,
                    showCategories,
                    addMascotcardHeader,
                    useDirectUrl,
                    days,
                    excludedIds,
                    showMascot,
                    useSearchFilter);
        }
    }


    /**
     * Callback type bound to this request class through Syncable.SyncListener.
     */
    public interface Listener extends Syncable.SyncListener<ThreadListRequest> {

    }

}
