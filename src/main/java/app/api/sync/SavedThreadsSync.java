/*
 * Fetches one page of the user's saved threads, up to 25 per request, and stores them under the
 * "savedThreads" cache name. The page position is a cursor: a positive afterId or beforeId is sent
 * as a parameter, and otherwise the first page is requested. The reader is given list keys derived
 * from the cache name and writes into a bundle, which is applied in one transaction. sync returns
 * 2 when no objects were parsed and 1 otherwise.
 */
package app.api.sync;

import app.cache.CacheKeys;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.RestApiClient;
import api.model.Bundle2;
import api.model.SearchThreadReader;
import app.badge.ChangeApplier;
import app.android.client.core.application.PepperApplication2;

import java.net.MalformedURLException;
import java.net.URL;

public class SavedThreadsSync extends Syncable {
	
	public final String cacheName;
	public final long afterId;
	public final long beforeId;
	public final boolean isInitialPage;

	public SavedThreadsSync(Context context, long afterId, long beforeId) {
		super(context);

		cacheName = "savedThreads";
		this.afterId = afterId;
		this.beforeId = beforeId;
		// Example: afterId 0 and beforeId 0 give true, while afterId 5000 and beforeId 0 give
		// false. Negative ids also count as no cursor.
		isInitialPage = afterId <= 0 && beforeId <= 0;
	}
	
	@Override
	public int sync(RestApiClient restApiClient) throws ErrorSyncableException {
		final Bundle2 bundle = new Bundle2();

		final SearchThreadReader.Builder responseBuilder = new SearchThreadReader.Builder(context);
		responseBuilder.bundle = bundle;
		responseBuilder.query = cacheName;
		responseBuilder.fromCache = true;
		responseBuilder.noSearchQuery = isInitialPage;
		responseBuilder.builder = new StringBuilder();
		// The reader is built with its constructor rather than a build call. The newest and
		// hottest list keys come from the cache name, and one argument is passed as null.
		// responseBuilder.index is never assigned here, so its default is passed.
		final SearchThreadReader response = new SearchThreadReader(responseBuilder.context, responseBuilder.builder,
				responseBuilder.bundle, responseBuilder.query, CacheKeys.newestListId(responseBuilder.query),
				CacheKeys.hottestOrderListId(responseBuilder.query), null, responseBuilder.fromCache,
				responseBuilder.noSearchQuery, responseBuilder.index);
		
		restApiClient.urlBuilder.setLength(0);
		final StringBuilder urlBuilder = restApiClient.urlBuilder;
		urlBuilder.append("https://www.deals.example/rest_api/v2/").append("thread").append('/').append("saved");
		urlBuilder.append('?').append("limit").append('=').append(25);
		// When both cursors are positive, only after is sent.
		if (afterId > 0) {
			// Both cursors are divided by 1000 with integer division, so 5999 is sent as 5.
			urlBuilder.append('&').append("after").append('=').append(afterId / 1000L);
		} else if (beforeId > 0) {
			urlBuilder.append('&').append("before").append('=').append(beforeId / 1000L);
		}

		try {
			restApiClient.get(new URL(urlBuilder.toString()), response, RestApiClient.defaultHeaders(urlBuilder));
		} catch (MalformedURLException e) {
			throw new ErrorSyncableException(e);
		}
		
		// The bundle is applied before the count check, so it is committed even for an empty page.
		ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);
		
		return response.objectCount == 0 ? 2 : 1;
	}
}
