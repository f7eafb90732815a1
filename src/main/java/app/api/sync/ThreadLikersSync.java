/*
 * Requests one page of the users who liked a single info item of a thread, sorted by username, 25
 * per page, with full user data and user badges. populate and buildQuery override hooks of
 * BaseFetchSyncable. populate only sends the request into the parser it is given, and buildQuery
 * returns the cache key built from the thread and info ids.
 */
package app.api.sync;

import android.content.Context;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import api.model.UserProfileParser;
import app.cache.CacheKeys;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;

import java.net.MalformedURLException;
import java.net.URL;

public class ThreadLikersSync extends BaseFetchSyncable {
    public final long threadId;
    public final long infoId;

    public ThreadLikersSync(Context context, long threadId, long infoId, int listType) {
        super(context, listType);

        this.threadId = threadId;
        this.infoId = infoId;
    }

    @Override
    public void populate(RestApiClient client, UserProfileParser parser) throws ErrorSyncableException {
        try {
            client.urlBuilder.setLength(0);
            // listType is sent as the page number; for example, listType 2 produces
            // page=2&limit=25.
            client.urlBuilder.append("https://www.dealsite.example/rest_api/v2/").append("thread").append('/').append(threadId)
                    .append('/').append("info").append('/').append(infoId).append('/').append("likers").append('?')
                    .append("sort_by").append('=').append("username").append('&').append("page").append('=')
                    .append(listType).append('&').append("limit").append('=').append(25);
            URL url = new URL(client.urlBuilder.toString());
            JsonFormatHeaders headers = new JsonFormatHeaders(client.urlBuilder);
            headers.append("user", "full");
            headers.append("badge", "user");
            headers.withCodedMessage();
            client.get(url, parser, headers.toHeaderArray());
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
    }

    @Override
    public String buildQuery() {
        // The key depends only on threadId and infoId and not on the page, so every page shares
        // one key.
        return CacheKeys.additionalInfoLikersListId(threadId, infoId);
    }

    /*	* * * SUB CLASSES * * *	*/
    public static class ThreadLikersBuilder extends BaseFetchSyncable.Builder<ThreadLikersSync> {
        /**
         * -1 marks an id that has not been set.
         */
        public long threadId = -1L;
        public long infoId = -1L;

        public ThreadLikersBuilder(Context context) {
            super(context);
        }
    }
}
