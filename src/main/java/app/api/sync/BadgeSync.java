/*
 * Fetches the full badge list when the sync is forced or when the stored last-sync time says one
 * is due, then stores the parsed badges in one transaction. The last-sync time is written after
 * every request that completes, including one that returns no badges, so an empty answer also
 * pushes back the next due check. When the sync is neither forced nor due, nothing is sent and 1
 * is returned.
 */
package app.api.sync;

import android.content.Context;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import api.http.MultipartRequest.Header;
import app.android.client.core.application.PepperApplication2;
import api.model.BadgeParser;
import api.model.Bundle2;
import app.init.ContextParser;
import app.preferences.PepperPreferences;
import app.badge.ChangeApplier;
import app.badge.CoroutineUtilsKt;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

public class BadgeSync extends Syncable {
    public final PepperPreferences settings;
    public final boolean force;
    public final boolean background;

    public BadgeSync(Context context, PepperPreferences settings, boolean force, boolean background, BadgeSyncBuilder builder) {
        super(context);

        this.force = force;
        this.background = background;

        // A null settings argument is replaced by preferences built from the context, so sync can
        // always read and write the last-sync time.
        if (settings == null) {
            this.settings = new PepperPreferences(context);
        } else {
            this.settings = settings;
        }
    }

	/* 	* * * METHODS * * *	*/

    @Override
    public int sync(RestApiClient client) throws ErrorSyncableException {
        // Reads 0 when badges have never been synced; that stored time is what isSyncDue decides
        // on.
        if (force || CoroutineUtilsKt.isSyncDue(settings.preferences.getLong("last_date_sync_badges", 0L))) {
            final Bundle2 bundle = new Bundle2();
            final BadgeParser.BadgeParserBuilder parserBuilder = new BadgeParser.BadgeParserBuilder(context);
            parserBuilder.parent = bundle;
            final ContextParser parser = new BadgeParser(parserBuilder.context, bundle);

            client.urlBuilder.setLength(0);
            client.urlBuilder.append("https://www.dealsite.example/rest_api/v2/").append("badge");
            String url = client.urlBuilder.toString();
            // One format header, plus a slot for the background flag when this is a background
            // request.
            Header[] headers = new Header[background ? 2 : 1];
            JsonFormatHeaders formatHeaders = new JsonFormatHeaders(client.urlBuilder);
            formatHeaders.append("badge", "full");
            formatHeaders.withCodedMessage();
            headers[0] = formatHeaders.header();
            if (background) {
                headers[1] = new Header("Pepper-Background-Request", "true");
            }

            try {
                client.get(new URL(url), parser, headers);
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }

            PepperPreferences.PepperEditor editor = settings.newEditor();
            // Written before the object count is checked, so an empty response also counts as a
            // sync. If get throws, this line is never reached and the old time stays.
            editor.editor.putLong("last_date_sync_badges", System.currentTimeMillis());
            editor.editor.apply();

            // An empty result returns 2 without committing the bundle.
            if (parser.objectCount == 0) {
                return 2;
            }

            ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);
        }

        return 1;
    }

    /**
     * The builder the constructor takes; its callers pass none.
     */
    public static class BadgeSyncBuilder {
    }
}
