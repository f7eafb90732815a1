/*
 * Saves or unsaves one thread on the server and mirrors the result in the local saved-threads
 * list. When saved is true, sync POSTs the session JSON as a form field to thread/{id}/saved and,
 * if the parsed reply carries a positive saved time, inserts a "savedThreads" row for the thread.
 * Otherwise it sends a DELETE to the same URL, with the JSON as an encoded query parameter, and
 * removes that row. In both branches the parser fills one Bundle2 that is applied in a single
 * transaction at the end. handleHttpStatusError maps three 400 error codes to result codes, and
 * two of them also clear the cached thread.
 */
package app.api.sync;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.android.client.core.application.PepperApplication2;
import api.model.Bundle2;
import api.model.ThreadParser;
import api.http.RestApiClient;
import app.badge.ChangeApplier;
import app.badge.CoroutineUtilsKt;
import app.data.entity.ThreadSearch;
import app.exploration.model.JsonPayload;
import app.net.form.FormBody;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class SavedThreadSync extends Syncable
{

	public final long threadId;
	public final JsonPayload userSession;
	/**
	 * Not final, unlike the other fields: this flag alone picks the POST or DELETE branch in sync.
	 */
	public boolean saved;

	public SavedThreadSync(Context context, long threadId, boolean saved, JsonPayload userSession)
	{
		super(context);
		this.threadId = threadId;
		this.saved = saved;
		this.userSession = userSession;
	}

	@Override
	public int sync(RestApiClient client) throws AuthTokenRequiredSyncableException, ErrorSyncableException
	{
		// Parsed entities collect in this bundle and reach the database only through
		// applyInTransaction at the end of sync.
		final Bundle2 bundle = new Bundle2();
		final ThreadParser.ThreadParserBuilder parserBuilder = new ThreadParser.ThreadParserBuilder(context);
		parserBuilder.cache = bundle;
		parserBuilder.hasExtendedState = true;
		final ThreadParser parser = parserBuilder.build();

		if (saved)
		{
			// Both branches need a token and fail before building any URL, so no request is sent
			// without one.
			if (!client.hasAuthToken())
			{
				throw new AuthTokenRequiredSyncableException();
			}
			// urlBuilder belongs to the client and is reused, so it is cleared first; thread 42
			// gives .../rest_api/v2/thread/42/saved.
			client.urlBuilder.setLength(0);
			client.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("thread").append('/');
			client.urlBuilder.append(threadId).append('/').append("saved");
			final FormBody params = new FormBody();
			params.add("ocular_context", userSession.getJson(), false);
			try
			{
				// defaultHeaders receives the builder while it still holds this request's URL.
				client.post(new URL(client.urlBuilder.toString()), parser, params, RestApiClient.defaultHeaders(client.urlBuilder));
			}
			catch (MalformedURLException e)
			{
				// Wrapped so that callers only ever see the sync exception types declared on this
				// method.
				throw new ErrorSyncableException(e);
			}

			long savedAtMillis = parser.savedAtMillis;
			// With a saved time of zero or less no row is inserted, but the bundle is still
			// applied below.
			if (savedAtMillis > 0)
			{
				final ThreadSearch searchQuery = new ThreadSearch();
				searchQuery.query = "savedThreads";
				searchQuery.searchQuery = "NO_SEARCH_QUERY";
				searchQuery.since = savedAtMillis;
				// The thread id is stored in offset, so deleteThreadsFromList can later find this row
				// by "savedThreads" and the thread id.
				searchQuery.offset = threadId;
				searchQuery.count = 10;

				PepperApplication2.sharedDatabase.threadListDao().insertThreadLists(java.util.Collections.singletonList(searchQuery));
			}
		}
		else
		{
			if (!client.hasAuthToken())
			{
				throw new AuthTokenRequiredSyncableException();
			}
			try
			{
				client.urlBuilder.setLength(0);
				client.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("thread").append('/').append(threadId)
						.append('/').append("saved");
				// The DELETE carries no body (null below), so the session JSON goes into the query
				// string, URL-encoded as UTF-8.
				client.urlBuilder.append('?').append("ocular_context").append('=').append(URLEncoder.encode(userSession.getJson(), "UTF-8"));
				client.delete(new URL(client.urlBuilder.toString()), parser, null, RestApiClient.defaultHeaders(client.urlBuilder));
			}
			catch (MalformedURLException | UnsupportedEncodingException e)
			{
				throw new ErrorSyncableException(e);
			}
			// remove from saved threads
			PepperApplication2.sharedDatabase.threadListDao()
            .deleteThreadsFromList("savedThreads", java.util.Collections.singletonList(threadId));
		}

		// Reached only when the request and the list update did not throw; any exception above
		// leaves the bundle unapplied.
		ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);

		return 1;
	}

	@Override
	public int handleHttpStatusError(HttpStatusCodeSyncableException error, int statusCode, ErrorCode errorCode)
	{
		// Only status 400 with one of these three codes is handled here; every other case falls
		// through to the base class.
		if (statusCode == 400)
		{
			if (errorCode == ErrorCode.ERROR_CODE_20001)
			{
				// The 20001 and 20023 codes both clear the cached thread before returning, while
				// 20002 returns without clearing it.
				CoroutineUtilsKt.clearThreadCache(threadId);
				return 61510;
			}
			else if (errorCode == ErrorCode.ERROR_CODE_20023)
			{
				CoroutineUtilsKt.clearThreadCache(threadId);
				return 61509;
			}
			else if (errorCode == ErrorCode.ERROR_CODE_20002)
			{
				return 61511;
			}
		}

		return super.handleHttpStatusError(error, statusCode, errorCode);
	}

	/**
	 * Holds construction values with defaults saved = true and threadId = -1; it declares no build
	 * method, so the constructor still has to be called.
	 */
	public static class Builder
	{
		public final Context context;

		public boolean saved = true;
		public long threadId = -1;
		public JsonPayload userSession;

		public Builder(Context context)
		{
			this.context = context;
		}

	}
}
