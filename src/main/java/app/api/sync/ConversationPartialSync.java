/*
 * Fetches a partial sync of conversations from the REST API through the authenticated client and
 * stores what it parses. The constructor only keeps its arguments. sync wires a ReplyReader to a
 * fresh Bundle2, requires an auth token, builds the URL in the client's shared buffer, and sends a
 * GET with JSON format headers. It applies the collected changes to the shared database in one
 * transaction, and only when the reply held objects.
 */
package app.api.sync;

import android.content.Context;

import api.http.JsonFormatHeaders;
import api.http.MultipartRequest;
import api.http.RestApiClient;
import api.model.Bundle2;
import api.model.ReplyReader;
import app.badge.ChangeApplier;
import app.android.client.core.application.PepperApplication2;
import app.util.ContentHelper;
import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ConversationPartialSync extends Syncable {

    public final StringBuilder builder;

    public final String token;

    public final ArrayList<Long> threadIds;

    public final boolean includeHistory;

    public final long afterMs;

    public final long notAfterMs;

    public final long referenceDate;

    public final boolean backgroundRequest;

    public ConversationPartialSync(Context context, StringBuilder builder, String token, long afterMs, long notAfterMs, long referenceDate, ArrayList threadIds, boolean includeHistory, boolean backgroundRequest) {
        super(context);
        this.builder = builder;
        this.token = token;
        this.afterMs = afterMs;
        this.notAfterMs = notAfterMs;
        this.referenceDate = referenceDate;
        this.threadIds = threadIds;
        this.includeHistory = includeHistory;
        this.backgroundRequest = backgroundRequest;
    }

    @Override
    public int sync(RestApiClient client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        // Parsed objects collect in this bundle during the request and reach the database only
        // through the applyInTransaction call below.
        final Bundle2 cache = new Bundle2();
        final ReplyReader.Builder replyBuilder = new ReplyReader.Builder(context);
        replyBuilder.bundle = cache;
        replyBuilder.builder = builder;
        replyBuilder.key = token;
        replyBuilder.ids = threadIds;
        replyBuilder.flushOnDone = includeHistory;
        final ReplyReader reply = new ReplyReader(replyBuilder.context, replyBuilder.bundle, replyBuilder.builder,
                replyBuilder.key, replyBuilder.ids, replyBuilder.flushOnDone);

        // The reader is already built at this point, but without a token nothing is sent and the
        // caller gets AuthTokenRequiredSyncableException.
        if (!client.hasAuthToken()) {
            throw new AuthTokenRequiredSyncableException();
        }

        client.buffer.setLength(0);
        ContentHelper.appendRestApiUrl(client.buffer, "https://www.deals.example/rest_api/v2/", "conversation", '/', "partial-sync");
        ContentHelper.appendUrlQueryParameter(client.buffer, '?', "mark_as_seen", '=', "false");
        // Unlike after and not_after, reference_date is always sent, as milliseconds cut to whole
        // seconds: 1500 gives 1 and 0 gives 0.
        ContentHelper.appendUrlQueryParameter(client.buffer, '&', "reference_date", '=', referenceDate / 1000L);

        // "after" is moved one second later and "not_after" one second earlier; both are sent in seconds.
        if (afterMs > 0L) {
            // With afterMs 5500 this sends (5500 + 1000) / 1000 = 6, because integer division
            // drops the remainder.
            client.buffer.append('&').append("after").append('=').append((afterMs + 1000L) / 1000L);
        }

        if (notAfterMs > 0L) {
            // With notAfterMs 5500 this sends (5500 - 1000) / 1000 = 4.
            client.buffer.append('&').append("not_after").append('=').append((notAfterMs - 1000L) / 1000L);
        }

        // The URL has to be copied out here, because the header builder below writes into the same
        // client buffer.
        final String url = client.buffer.toString();

        final MultipartRequest.Header[] headers = new MultipartRequest.Header[backgroundRequest ? 2 : 1];
        headers[0] = new JsonFormatHeaders(client.buffer).append("user", "full").append("badge", "user").withFormattedHtml().withCodedMessage().header();

        if (backgroundRequest) {
            headers[1] = new MultipartRequest.Header("Pepper-Background-Request", "true");
        }

        try {
            client.get(new URL(url), reply, headers);
            // Result 2 means the reply had no objects, and the bundle is then dropped without
            // touching the database; 1 means the changes were applied.
            if (reply.objectCount == 0) {
                return 2;
            }

            ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, cache);
            return 1;
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
    }

}
