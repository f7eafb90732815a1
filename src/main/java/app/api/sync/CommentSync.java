/*
 * Fetches a single comment by id, with its report data, and writes the parsed result to the shared
 * database in one transaction. It also copies four report flags into public fields, which callers
 * read after sync returns. sync returns 2 when the response holds no objects and 1 otherwise. On
 * HTTP 400, two specific error codes map to their own result codes, and every other error goes to
 * the base class.
 */
package app.api.sync;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.RestApiClient;
import api.model.Bundle2;
import api.model.CommentReader;
import app.badge.ChangeApplier;
import app.badge.CoroutineUtilsKt;
import app.android.client.core.application.PepperApplication2;

import java.net.MalformedURLException;
import java.net.URL;

public class CommentSync extends Syncable {
	
	public final long threadId;
	public final long commentId;
	
	/**
	 * These four fields are only updated by a sync that returns 1; until then they keep their
	 * previous values.
	 */
	public boolean canReportOther;
	public boolean canReportSpam;
	public boolean reportedOther;
	public boolean reportedSpam;

	public CommentSync(Context context, long threadId, long commentId) {
		super(context);
		
		this.threadId = threadId;
		this.commentId = commentId;
	}

	@Override
	public int sync(RestApiClient restApiClient) throws ErrorSyncableException {
		// Changes from the parser collect in this bundle and reach the database only in the
		// transaction at the end of sync.
		final Bundle2 bundle = new Bundle2();

		final CommentReader.Builder responseBuilder = new CommentReader.Builder(context);
		responseBuilder.bundle = bundle;
		responseBuilder.sticky = true;
		responseBuilder.withReports = true;
		final CommentReader response = responseBuilder.build();
		
		restApiClient.urlBuilder.setLength(0);
		final StringBuilder urlBuilder = restApiClient.urlBuilder;
		urlBuilder.append("https://www.deals.example/rest_api/v2/").append("comment").append('/');
		urlBuilder.append(commentId);

		try {
			restApiClient.get(new URL(urlBuilder.toString()), response, RestApiClient.commentHeaders(urlBuilder));
		} catch (MalformedURLException e) {
			throw new ErrorSyncableException(e);
		}
		
		// An empty response returns before the flags are copied and before the bundle is applied,
		// so nothing is written.
		if (response.objectCount == 0) {
			return 2;
		}
		
		canReportOther = response.canReportOther;
		canReportSpam = response.canReportSpam;
		reportedOther = response.reportedOther;
		reportedSpam = response.reportedSpam;
		
		ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);

		return 1;
	}

	@Override
	public int handleHttpStatusError(
			HttpStatusCodeSyncableException e,
			int statusCode,
			ErrorCode errorCode) {

		if (statusCode == 400) {
			// For error 20009 the comment is gone on the server, so it goes here too before the code
			// is returned.
			if (errorCode == ErrorCode.ERROR_CODE_20009) {
				
				CoroutineUtilsKt.onCommentSynced(threadId, commentId);
				return 61453;
				
			} else if (errorCode == ErrorCode.ERROR_CODE_20015) {
				// Unlike 20009, this code returns without any side effect.
				return 61486;
			}
		}
		
		// Any other status, or a 400 with a different code, uses the base class mapping.
		return super.handleHttpStatusError(e, statusCode, errorCode);
	}

}
