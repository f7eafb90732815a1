/*
 * Fetches one page of the users who liked a comment, sorted by username with 25 per page, into a
 * parser the caller supplies. populate builds the URL in the client's shared StringBuilder, adds
 * JSON-format headers that request full user data and user badges, and issues a GET. buildQuery
 * returns the cache list key derived from the comment id.
 */
package app.api.sync;

import app.cache.CacheKeys;
import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import api.model.UserProfileParser;

import java.net.MalformedURLException;
import java.net.URL;

public class CommentLikersSync extends BaseFetchSyncable {
	
	public final long commentId;
	public final int page;
	
	public CommentLikersSync(Context context, final long commentId, final int page) {
		super(context, page);
		
		this.commentId = commentId;
		this.page = page;
	}
	
	@Override
	public void populate(RestApiClient restApiClient, UserProfileParser response) throws ErrorSyncableException {
		try {
			// The client's builder is shared between requests, so it is cleared before anything is
			// appended; without this the new URL would follow the previous request's text.
			restApiClient.urlBuilder.setLength(0);
			restApiClient.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("comment").append('/').append(commentId)
					.append('/').append("likers").append('?').append("sort_by").append('=').append("username")
					.append('&').append("page").append('=').append(page).append('&').append("limit").append('=')
					.append(25);
			final URL url = new URL(restApiClient.urlBuilder.toString());

			final JsonFormatHeaders headers = new JsonFormatHeaders(restApiClient.urlBuilder);
			headers.append("user", "full");
			headers.append("badge", "user");
			headers.withCodedMessage();

			restApiClient.get(url, response, headers.toHeaderArray());

		} catch (MalformedURLException e) {
			// A malformed URL is wrapped so that callers only have to handle
			// ErrorSyncableException.
			throw new ErrorSyncableException(e);
		}
	}

	@Override
	public String buildQuery() {
		return CacheKeys.commentLikersListId(commentId);
	}

	public static class Builder extends BaseFetchSyncable.Builder<CommentLikersSync> {
		
		/**
		 * Stays -1 until a caller assigns it.
		 */
		public long commentId = -1L;
		
		public Builder(Context context) {
			super(context);
		}
	}
}
