/*
 * Searches users by a text query, one page at a time, and stores the results in the shared
 * database. sync builds a UserSearchRequest parser over a Bundle2 and decides from the stored
 * token whether to send a mascotcard header. It assembles the search URL from the constructor
 * options, then sends a GET with the JSON include header plus any mascotcard header and handler.
 * After the request the mascotcard id is copied into the inherited mascotcardId field, and the
 * container is applied only when something was parsed.
 */
package app.api.sync;

import app.android.client.core.application.PepperApplication2;
import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.SyncableException;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import api.http.JsonFormatHeaders;
import api.http.MultipartRequest;
import api.http.RestApiClient;
import app.sync.base.LongSyncable;
import app.android.client.core.application.BaseApplication;
import app.badge.ChangeApplier;
import app.preferences.PepperPreferences;
import api.model.Bundle2;
import api.model.UserSearchRequest;
import app.init.ContextParser;
import app.net.headers.MascotcardHeader;
import app.net.headers.base.HeaderHandler;
import lombok.SneakyThrows;
import app.cache.CacheKeys;

public class UserSearchSyncable extends LongSyncable {
    /**
     * Read only for the mascotcard configuration token.
     */
    public final PepperPreferences settings;
    public final String query;
    public final int page;
    public final boolean useCache;
    public final boolean locationFirst;
    public final boolean sortByName;
    public final boolean withMascot;
    public final int limit;


    public UserSearchSyncable(Context context,
                       PepperPreferences settings,
                       String query,
                       int page,
                       boolean useCache,
                       boolean locationFirst,
                       boolean sortByName,
                       boolean withMascot,
                       int limit)
    {
        super(context);

        this.settings = settings;
        this.query = query;
        this.page = page;
        this.useCache = useCache;
        this.withMascot = withMascot;
        this.limit = limit;
        this.locationFirst = locationFirst;
        this.sortByName = sortByName;
    }

    @Override
    @SneakyThrows
    public int sync(RestApiClient api) {
        final Bundle2 container = new Bundle2();
        final UserSearchRequest.UserSearchRequestBuilder requestBuilder =
                new UserSearchRequest.UserSearchRequestBuilder(context);
        // The cache key always uses id 0, whatever the query; the search text goes into title, and
        // useCache sets isFirst.
        requestBuilder.query = CacheKeys.userSearchListId(0L);
        requestBuilder.isFirst = useCache;
        requestBuilder.container = container;
        requestBuilder.title = query;
        // Page 1 is marked as last, and withMascot toggles the title.
        requestBuilder.isLast = page == 1;
        requestBuilder.page = page;
        requestBuilder.showTitle = withMascot;
        final ContextParser request = (UserSearchRequest) requestBuilder.build();

        final MascotcardHeader mascotcard;

        // A mascotcard header is sent only with credentials and a stored token that is neither
        // empty nor NO_MASCOTCARD.
        if (api.hasCredentials()) {
            final String token = settings.getMascotcardConfigurationToken();
            if (TextUtils.isEmpty(token) || token.equals("NO_MASCOTCARD")) {
                mascotcard = null;
            } else {
                mascotcard = new MascotcardHeader();
            }
        } else {
            mascotcard = null;
        }

        try {
            api.buffer.setLength(0);
            StringBuilder out = api.buffer;
            // The query is URL-encoded as UTF-8, so "tv stand" is sent as tv+stand.
            out.append("https://www.deals.example/rest_api/v2/")
               .append("user")
               .append('/')
               .append("search")
               .append('?')
               .append("query")
               .append('=')
               .append(URLEncoder.encode(query, "UTF-8"));

            if (sortByName) {
                out.append('&').append("sort_by")
                   .append('=').append("username");
            }

            if (locationFirst) {
                out.append('&').append("location").append('=').append("beginning");
            }

            // Page 0 or below omits the page parameter, while limit is always sent; for page 2,
            // limit 25 and locationFirst set, the tail is &location=beginning&page=2&limit=25.
            if (page > 0) {
                out.append('&').append("page").append('=').append(page);
            }

            out.append('&').append("limit").append('=').append(limit);

            // Captured before JsonFormatHeaders takes the same builder, so the URL text is fixed
            // first.
            String url = out.toString();
            JsonFormatHeaders jsonHeaders = new JsonFormatHeaders(out);
            jsonHeaders.append("user", "full");
            jsonHeaders.append("badge", "user");
            jsonHeaders.withCodedMessage();
            MultipartRequest.Header jsonInclude = jsonHeaders.header();

            ArrayList<MultipartRequest.Header> headers = new ArrayList<>(1);
            ArrayList<HeaderHandler> handlers = new ArrayList<>(1);

            // The mascotcard header goes first, and its object is also registered as a header
            // handler; the JSON include header is always last.
            if (mascotcard != null) {
                headers.add(mascotcard.newMascotcardHeader());
                handlers.add(mascotcard);
            }

            headers.add(jsonInclude);

            api.get(new URL(url), request,
                    headers.toArray(new MultipartRequest.Header[headers.size()]),
                    handlers.toArray(new HeaderHandler[handlers.size()]));
        } catch (MalformedURLException|UnsupportedEncodingException e) {
            // The error is tagged with the query, page and useCache value of this search.
            SyncableException syncError = new ErrorSyncableException(e);
            syncError.query = query;
            syncError.page = page;
            syncError.getBadges = useCache;
            throw syncError;
        }

        // mascotcardId is overwritten only when a mascotcard header was sent.
        if (mascotcard != null) {
            mascotcardId = mascotcard.mascotcardId;
        }

        // Nothing parsed returns 2 and skips the database write; otherwise the result is 1.
        if (request.objectCount == 0) {
            return 2;
        }

        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, container);

        return 1;
    }


    public static class Builder {
        public final Context context;

        public String query;
        /**
         * Defaults are 25 per page and page index 0, with results included and cache, mascot and
         * sort off.
         */
        public int pageSize = 25;
        public int pageIndex = 0;
        public boolean includeResults = true;
        public boolean useCache = false;
        public boolean withMascot = false;
        public boolean withSort = false;

        public PepperPreferences settings;

        public Builder(Context context) { this.context  = context; }
    }
}
