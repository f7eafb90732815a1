/*
 * Fetches new entries for a thread and applies them to the shared database. sync builds a
 * ThreadUpdateParser over a Bundle2. It sends a GET to the thread's updates path with JSON format
 * headers asking for full thread updates, formatted HTML and coded messages. The bundle is applied
 * in one transaction only when something was parsed.
 */
package app.api.sync;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.model.Bundle2;
import api.model.ThreadUpdateParser;
import app.android.client.core.application.PepperApplication2;
import app.badge.ChangeApplier;
import app.util.ContentHelper;
import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import api.http.MultipartRequest.Header;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Updates a thread with new entries.
 */
public class ThreadUpdatesSyncable2 extends Syncable {

    public static class Marker {

    }

    public final long threadId;

	public ThreadUpdatesSyncable2 (final Context context,
                                   final long threadId,
                                   final Marker mark) {
        super(context);
        this.threadId = threadId;
	}

	@Override
	public int sync (final RestApiClient client) throws ErrorSyncableException {
		final Bundle2 bundle = new Bundle2();
        final ThreadUpdateParser.Builder parserBuilder = new ThreadUpdateParser.Builder(context);
        parserBuilder.syncStore = bundle;
        parserBuilder.startTime = threadId;
        final ThreadUpdateParser parser = parserBuilder.build();

        // create url
        client.buffer.setLength(0);
        // The client reuses this buffer, so it is emptied first; for thread 42 the path ends in
        // thread/42/updates.
        ContentHelper.appendTextChar(client.buffer, "https://www.deals.example/rest_api/v2/", "thread", '/');
        ContentHelper.appendLongChars(client.buffer, threadId, '/', "updates");

        try {
            final URL url = new URL(client.buffer.toString());
            // The URL was copied out of the buffer on the line before, since the format headers
            // are handed the same buffer.
            final JsonFormatHeaders formatHeaders = new JsonFormatHeaders(client.buffer);
            formatHeaders.append("thread_update", "full");
            formatHeaders.withFormattedHtml();
            formatHeaders.withCodedMessage();
            final Header[] headers = formatHeaders.toHeaderArray();

            client.get(url, parser, headers);

        } catch (MalformedURLException exception) {
            throw new ErrorSyncableException(exception);
        }

        // With no parsed objects 2 is returned and nothing is written.
        if (parser.objectCount == 0) {
            return 2;
        }

        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);

		return 1;
	}

    @Override
    public int handleHttpStatusError (final HttpStatusCodeSyncableException exception,
                                      final int statusCode,
                                      final ErrorCode parsedCode) {
        // Adds no handling of its own; every status goes to the superclass.
        return super.handleHttpStatusError(exception, statusCode, parsedCode);
    }
}
