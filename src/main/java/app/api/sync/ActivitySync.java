/*
 * Loads one page of up to 25 activities for a signed-in user, optionally bounded by the after and
 * notAfter timestamps, and writes what was parsed to the database in one transaction. The parser
 * and the unread-counts header share one Bundle2, so whatever either of them collects ends up in
 * the same change set applied at the end. Credentials are checked before any URL is built, so a
 * missing token raises the auth exception and no request is sent. After sync, hasMore carries the
 * parser's badgeMissing flag back to the caller.
 */
package app.api.sync;

import android.content.Context;

import api.http.RestApiClient;
import api.http.MultipartRequest.Header;
import app.android.client.core.application.PepperApplication2;
import api.model.ActivityParser;
import api.model.Bundle2;
import app.net.headers.UnreadCountsHeader;
import app.preferences.PepperPreferences;
import app.badge.ChangeApplier;
import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ActivitySync extends Syncable {
    /**
     * Sent as the limit parameter and also used as the count that marks a full first page.
     */
    private static final int MAX_LOAD_COUNT = 25;
    public final PepperPreferences settings;
    /**
     * Millisecond timestamps; a value of zero or less leaves that bound out of the query.
     */
    public final long after;
    public final long notAfter;
    public final ArrayList<Long> ids;
    public final boolean background;

    /**
     * Written only when the page is non-empty, so it stays false after an empty result.
     */
    public boolean hasMore = false;

    public interface ActivitySyncCallback extends SyncListener<ActivitySync> {
    }

    public ActivitySync(Context context, PepperPreferences settings,
                        ActivitySyncCallback callback, long after, long notAfter,
                        ArrayList<Long> ids, boolean background, ActivitySyncBuilder builder) {
        super(context, callback);

        this.settings = settings;
        this.after = after;
        this.notAfter = notAfter;
        this.ids = ids;
        this.background = background;
    }

	/*	* * * METHODS * * *	*/

    @Override
    public int sync(RestApiClient client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        final Bundle2 bundle = new Bundle2();

        final ActivityParser.Builder parserBuilder = new ActivityParser.Builder(context);
        parserBuilder.cache = bundle;
        parserBuilder.activityIds = ids;
        // The bundle is shared with the counters header built below, so the parsed activities and
        // the counters are committed together.
        final ActivityParser parser = new ActivityParser(parserBuilder.context, bundle, ids);

        final UnreadCountsHeader.Builder headerBuilder = new UnreadCountsHeader.Builder(context);
        headerBuilder.bundle = bundle;
        headerBuilder.preferences = settings;
        headerBuilder.variant = 0;
        final UnreadCountsHeader countersHeader = headerBuilder.build();

        if (!client.hasCredentials()) {
            throw new AuthTokenRequiredSyncableException();
        }

        client.urlBuilder.setLength(0);
        StringBuilder urlBuilder = client.urlBuilder;
        urlBuilder.append("https://www.dealsite.example/rest_api/v2/").append("activity-v2").append('?').append("limit");
        urlBuilder.append('=').append(MAX_LOAD_COUNT);
        // Timestamps are sent in seconds
        if (after > 0L) {
            // Integer division drops the sub-second part; for example after = 12345 ms is sent as
            // after=12.
            client.urlBuilder.append('&').append("after").append('=').append(after / 1000L);
        }
        if (notAfter > 0L) {
            client.urlBuilder.append('&').append("not_after").append('=').append(notAfter / 1000L);
        }
        String url = client.urlBuilder.toString();

        Header extraHeader = countersHeader.newHardwareIdHeader();
        // Slots are the counters header, the default header, the background flag when background
        // is set, and the hardware id header when there is one. For example, a background request
        // with a hardware id uses 4 slots and a foreground request without one uses 2, so the
        // hardware id header lands at index 3 or 2.
        int headerCount = background ? 3 : 2;
        Header[] headers = new Header[extraHeader != null ? headerCount + 1 : headerCount];
        headers[0] = countersHeader.newCountersHeader();
        headers[1] = RestApiClient.defaultHeader(client.urlBuilder);
        if (background) {
            headers[2] = new Header("Pepper-Background-Request", "true");
            if (extraHeader != null) {
                headers[3] = extraHeader;
            }
        } else if (extraHeader != null) {
            headers[2] = extraHeader;
        }

        try {
            client.get(new URL(url), parser, headers, countersHeader);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        int count = parser.objectCount;
        // An empty page still commits the bundle, so anything the counters header gathered is
        // saved; the method then returns 2.
        if (count == 0) {
            ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);
            return 2;
        }

        // A full first page replaces the stored activities
        if (after == 0L && count == MAX_LOAD_COUNT) {
            // For example, after = 0 with 25 items sets the flag, while 24 items or any after > 0
            // leaves it unset.
            bundle.replaceExisting = true;
        }

        hasMore = parser.badgeMissing;

        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);
        return 1;
    }

    /**
     * The builder the constructor takes; its callers pass none.
     */
    public static class ActivitySyncBuilder {
    }
}
