/*
 * Resolves a URL into a destination by sending it, UTF-8 encoded, as the url parameter of a GET
 * with JSON headers. A DestinationParser fills a fresh Bundle2, and that bundle is written to the
 * shared database in one transaction. sync returns 2 when the parser counted no objects and 1
 * otherwise, and a 404 status gets its own result code.
 */
package app.api.sync;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import app.badge.ChangeApplier;
import app.android.client.core.application.PepperApplication2;
import api.model.Bundle2;
import api.model.DestinationParser;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class DestinationFromUrlRequest extends Syncable {

    /**
     * Set by sync from the parser's last URL, and only when the response held at least one object.
     */
    public String resolvedUrl;
    public final String url;

    public DestinationFromUrlRequest(final Context context, final String url) {
        super(context);
        this.url = url;
    }

    @Override
    public int sync(final RestApiClient client) {
        try {
            final Bundle2 target = new Bundle2();
            final DestinationParser.DestinationParserBuilder parserBuilder =
                    new DestinationParser.DestinationParserBuilder(context);
            parserBuilder.target = target;
            final DestinationParser parser = parserBuilder.build();
            final String url = this.url;

            try {
                client.urlBuilder.setLength(0);
                client.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("destination").append('/')
                        .append("from-url").append('?').append("url").append('=')
                        .append(URLEncoder.encode(url, "UTF-8"));
                final URL requestUrl = new URL(client.urlBuilder.toString());
                final JsonFormatHeaders headers = new JsonFormatHeaders(client.urlBuilder);
                headers.withCodedMessage();
                client.get(requestUrl, parser, headers.toHeaderArray());
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            } catch (UnsupportedEncodingException e) {
                throw new ErrorSyncableException(e);
            }

            // An empty result returns 2 before the apply step, so nothing is written to the
            // database and resolvedUrl keeps its previous value.
            if (parser.objectCount == 0) {
                return 2;
            }

            resolvedUrl = parser.lastUrl;

            ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, target);
            return 1;
        } catch (final Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public int handleHttpStatusError(final HttpStatusCodeSyncableException exception, final int httpStatusCode,
                                     final ErrorCode errorCode) {
        // The error code is not checked, so any 404 maps to 61459 whatever code the server sent.
        if (httpStatusCode == 404) {
            return 61459;
        }

        return super.handleHttpStatusError(exception, httpStatusCode, errorCode);
    }

    // rethrows checked exceptions of the request without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
