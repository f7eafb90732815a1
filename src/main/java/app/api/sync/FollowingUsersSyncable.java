/*
 * Fetches one page of the users the signed-in account follows and stores it in the local database.
 * The page is sorted by username with 25 entries per page. sync builds a TagItemLoader keyed by
 * the followed-users list id, which parses the reply into a fresh Bundle2. It then requests the
 * page with user and badge detail headers and applies the bundle in one transaction. The result is
 * 2 when the page held no objects and 1 otherwise, while a missing auth token or a bad URL ends
 * the call with an exception.
 */
package app.api.sync;

import android.content.Context;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import api.model.Bundle2;
import api.model.ItemLoader;
import api.model.TagItemLoader;
import app.android.client.core.application.PepperApplication2;
import app.badge.ChangeApplier;
import app.cache.CacheKeys;
import app.init.ContextParser;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

public class FollowingUsersSyncable extends Syncable {
    public final boolean forceRefresh;
    public final int page;

    public FollowingUsersSyncable(final Context context, final boolean forceRefresh, final int page) {
        super(context);
        this.forceRefresh = forceRefresh;
        this.page = page;
    }

    @Override
    public int sync(final RestApiClient client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        final Bundle2 cache = new Bundle2();

        final String query = CacheKeys.followedUsersListId();
        final ItemLoader.Builder builder = new TagItemLoader.Factory(context);
        builder.query = query;
        // forceRefresh marks the load as the first one, and only page 1 is flagged as the last
        // one.
        builder.isFirst = forceRefresh;
        builder.container = cache;
        builder.isLast = page == 1;
        builder.page = page;
        final ContextParser parser = (TagItemLoader) builder.build();

        final int page = this.page;
        // The token check runs after the parser is built but before any URL work, so no request is
        // made without a token.
        if (!client.hasAuthToken()) {
            throw new AuthTokenRequiredSyncableException();
        }

        try {
            // The client's URL buffer is reused across requests, so it is emptied before the path
            // is appended.
            client.urlBuilder.setLength(0);
            client.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("user").append('/').append("following")
                .append('?').append("sort_by").append('=').append("username").append('&').append("limit")
                .append('=').append(25).append('&').append("page").append('=').append(page);
            final URL url = new URL(client.urlBuilder.toString());
            final JsonFormatHeaders headers = new JsonFormatHeaders(client.urlBuilder);
            headers.append("user", "full");
            headers.append("badge", "user");
            headers.withCodedMessage();
            client.get(url, parser, headers.toHeaderArray());
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // The bundle is applied before the count check, so an empty page still goes through the
        // transaction.
        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, cache);

        if (parser.objectCount == 0) {
            return 2;
        }

        return 1;
    }
}
