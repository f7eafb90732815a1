/*
 * Loads one page of the deal feed and stores its threads under the feedDealThreads list. On the
 * first page it also reads unread counters, and an optional mascot card, from the response
 * headers. sync resolves the device id and builds the optional header readers and a
 * HottestDealsParser, all of which write into one Bundle2. It then requests feed?limit=25 with
 * paging and mark_as_read parameters and applies the bundle in one transaction. The after and
 * before timestamps set in the constructor decide the paging and whether the page is the first; a
 * page is the first only when both are zero or negative.
 */
package app.api.sync;

import com.pelnono.apps.android.tools.DeviceUtils;
import api.http.MultipartRequest.Header;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import api.http.RestApiClient;
import app.android.client.core.application.PepperApplication2;
import api.model.Bundle2;
import app.net.HottestDealsParser;
import app.net.headers.MascotcardHeader;
import app.net.headers.UnreadCountsHeader;
import app.net.headers.base.HeaderHandler;
import app.preferences.PepperPreferences;
import app.badge.ChangeApplier;
import app.preferences.DefaultPreferences;
import app.di.factory.AppUtils;

public class FeedSync extends Syncable {
    public final PepperPreferences userPreferences;
    public final long after;
    public final long before;
    public final String listKey;
    /**
     * True when neither after nor before is positive; sync derives markAsRead by the same test, so
     * the two always agree.
     */
    public final boolean firstPage;

    public FeedSync(Context context, PepperPreferences userPreferences, long after, long before) {
        super(context);
        this.userPreferences = userPreferences;
        this.after = after;
        this.before = before;
        listKey = "feedDealThreads";
        firstPage = after <= 0L && before <= 0L;
    }

    @Override
    public int sync(RestApiClient client) throws ErrorSyncableException {
        String hardwareId;
        try {
            hardwareId = DeviceUtils.getDeviceId(this.context.getContentResolver());
        } catch (Exception e) {
            AppUtils.reportException(e);
            return 6;
        }
        Bundle2 operations = new Bundle2();
        // Only the first page marks the feed as read
        boolean markAsRead;
        if (this.after <= 0L && this.before <= 0L) {
            markAsRead = true;
        } else {
            markAsRead = false;
        }
        UnreadCountsHeader statsReader;
        // Only the first page carries the counters reader; variant 0 is used for an authenticated
        // client and variant 1 for an anonymous one.
        if (markAsRead) {
            if (client.isAuthenticated()) {
                Context context = this.context;
                UnreadCountsHeader.Builder builder = new UnreadCountsHeader.Builder(context);
                builder.bundle = operations;
                builder.preferences = userPreferences;
                builder.variant = 0;
                statsReader = builder.build();
            } else {
                Context context = this.context;
                UnreadCountsHeader.Builder builder = new UnreadCountsHeader.Builder(context);
                builder.bundle = operations;
                builder.preferences = userPreferences;
                builder.variant = 1;
                statsReader = builder.build();
            }
        } else {
            statsReader = null;
        }
        Context context = this.context;
        HottestDealsParser.Builder builder = new HottestDealsParser.Builder(context);
        builder.target = operations;
        builder.cacheKey = listKey;
        builder.firstPage = firstPage;
        builder.storeThreads = true;
        // A fresh StringBuilder is supplied when the Builder holds none, so the parser is never
        // constructed with a null builder.
        if (builder.urlBuilder == null) {
            builder.urlBuilder = new StringBuilder();
        }
        HottestDealsParser parser = new HottestDealsParser(builder.context, builder.urlBuilder, builder.target,
                builder.cacheKey, builder.storeThreads, builder.firstPage);
        String storedCard;
        MascotcardHeader mascotCardReader;
        // The mascot card header is sent only for a signed-in user whose stored configuration
        // token is non-empty and is not the NO_MASCOTCARD marker.
        if (client.isAuthenticated() && !TextUtils.isEmpty(storedCard = userPreferences.getMascotcardConfigurationToken())
                && !storedCard.equals("NO_MASCOTCARD")) {
            mascotCardReader = new MascotcardHeader();
        } else {
            mascotCardReader = null;
        }
        long after = this.after;
        long before = this.before;
        client.urlBuilder.setLength(0);
        StringBuilder urlBuilder = client.urlBuilder;
        urlBuilder.append("https://www.deals.example/rest_api/v2/").append("feed").append('?').append("limit");
        urlBuilder.append('=');
        urlBuilder.append(25);
        urlBuilder.append('&');
        urlBuilder.append("hardware_id");
        urlBuilder.append('=').append(hardwareId).append('&').append("platform");
        urlBuilder.append('=').append("android").append('&').append("mark_as_read");
        urlBuilder.append('=').append(markAsRead);
        // Paging timestamps are sent in seconds
        if (after > 0L) {
            // Values are milliseconds divided by 1000, so after 1500000 becomes after=1500; when
            // both timestamps are positive, only after is sent.
            client.urlBuilder.append('&').append("after").append('=').append(after / 1000L);
        } else if (before > 0L) {
            client.urlBuilder.append('&').append("before").append('=').append(before / 1000L);
        }
        String url = client.urlBuilder.toString();
        // Headers are added in a fixed order: the counters header, the optional hardware id
        // header, the mascot card header and finally this default header. Handlers are listed only
        // for the readers that are present.
        Header feedHeader = RestApiClient.defaultHeader(client.urlBuilder);
        int result = 2;
        ArrayList<Header> headers = new ArrayList<>(2);
        ArrayList<HeaderHandler> handlers = new ArrayList<>(2);
        if (statsReader != null) {
            headers.add(statsReader.newCountersHeader());
            Header hardwareIdHeader = statsReader.newHardwareIdHeader();
            if (hardwareIdHeader != null) {
                headers.add(hardwareIdHeader);
            }
            handlers.add(statsReader);
        }
        if (mascotCardReader != null) {
            headers.add(mascotCardReader.newMascotcardHeader());
            handlers.add(mascotCardReader);
        }
        headers.add(feedHeader);
        try {
            client.get(new URL(url), parser, headers.toArray(new Header[headers.size()]),
                    handlers.toArray(new HeaderHandler[handlers.size()]));
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        if (mascotCardReader != null) {
            // mascotcardId is copied after client.get returns, so it reflects the response just
            // read.
            mascotcardId = mascotCardReader.mascotcardId;
        }
        // Operations are applied even when the page was empty, so anything the header readers
        // queued is still stored.
        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, operations);
        int itemCount = parser.objectCount;
        if (itemCount != 0) {
            // Only a non-empty page stores its item count, as a string under keyword_alert_count,
            // and changes the result from 2 to 1.
            new DefaultPreferences(this.context).newEditor().editor.putString("keyword_alert_count", String.valueOf(itemCount)).apply();
            result = 1;
        }
        return result;
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException exception, int statusCode, Syncable.ErrorCode code) {
        // A 400 answer with error code 20007 returns 61460 instead of getting the base handling.
        if (statusCode == 400 && code == Syncable.ErrorCode.ERROR_CODE_20007) {
            return 61460;
        }
        return super.handleHttpStatusError(exception, statusCode, code);
    }
}
