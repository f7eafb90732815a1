/*
 * Fetches one thread by id with a GET and stores it locally. sync builds a ThreadParser writing
 * into a Bundle2. When the client has credentials it adds an unread-counts header and, unless the
 * mascot card token is empty or NO_MASCOTCARD, a mascot card header; both also act as handlers for
 * the response headers. A hardware id header is sent only when no other header carries the device
 * id. After the request the parsed bundle is applied in one transaction, and the page ids and any
 * mascot card id are kept on the instance.
 */
package app.api.sync;

import com.pelnono.apps.android.tools.DeviceUtils;
import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;

import api.model.Bundle2;
import api.model.ThreadParser;
import app.android.client.core.application.PepperApplication2;
import app.badge.ChangeApplier;
import app.badge.CoroutineUtilsKt;
import app.di.factory.AppUtils;
import app.net.headers.MascotcardHeader;
import app.net.headers.UnreadCountsHeader;
import app.net.headers.base.HeaderHandler;
import app.preferences.PepperPreferences;
import app.sync.base.LongSyncable;
import app.util.ContentHelper;
import api.http.RestApiClient;
import api.http.MultipartRequest.Header;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Syncable that fetches a thread.
 */
public class ThreadFetchSyncable extends LongSyncable {

    /**
     * Read only for the mascot card token that ConfigSyncable stores.
     */
    public final PepperPreferences configStore;

    /**
     * The thread requested.
     */
    public final long threadId3;

    /**
     * Both stay -1 unless a response with at least one parsed object arrives; they then take the
     * parser's threadId and typeId.
     */
    public long firstPageId = -1;

    public long lastPageId = -1;

    public static class Marker {

    }

    public ThreadFetchSyncable (final Context context,
                                final PepperPreferences mConfigStore,
                                final long threadId,
                                final Marker marker) {
        super(context);
        this.configStore = mConfigStore;
        this.threadId3 = threadId;
    }

    @Override
    public int sync (final RestApiClient client) throws ErrorSyncableException {
		/* build parser */
        final Bundle2 bundle = new Bundle2();
        final ThreadParser.ThreadParserBuilder builder = new ThreadParser.ThreadParserBuilder(this.context);
        builder.cache = bundle;
        builder.includeThread = true;
        // The page's full thread: its metadata (what the user may do on it) is stored too.
        builder.hasExtendedState = true;
        final ThreadParser parser2 = builder.build();

        /* prepare header infos */
        final UnreadCountsHeader unreadCountsHeader;
        final MascotcardHeader mascotcardHeader;

        // Logged-out requests send neither header, so the hardware id header below is their only
        // identification.
        if (client.hasCredentials()) {
            final UnreadCountsHeader.Builder unreadCountsBuilder = new UnreadCountsHeader.Builder(this.context);
            unreadCountsBuilder.bundle = bundle;
            unreadCountsBuilder.variant = 0;
            unreadCountsHeader = unreadCountsBuilder.build();

            final String mascotcardToken = configStore.getMascotcardConfigurationToken();
            // NO_MASCOTCARD is the marker ConfigSyncable stores when there is no mascot card; with
            // it, or with no token, no mascot card header is sent.
            if (!TextUtils.isEmpty(mascotcardToken) && !mascotcardToken.equals("NO_MASCOTCARD")) {
                mascotcardHeader = new MascotcardHeader();
            } else {
                mascotcardHeader = null;
            }

        } else {
            mascotcardHeader = null;
            unreadCountsHeader = null;
        }

        String key = null;

        // A missing device id is only reported here; the request still goes out, just without the
        // hardware id header.
        try {
            key = DeviceUtils.getDeviceId(context.getContentResolver());
        } catch (Exception e) {
            AppUtils.reportError(e);
        }

        final long currentThreadId2 = threadId3;

        {
            // build url
            client.buffer.setLength(0);
            // The client reuses this buffer, so it is emptied first; for thread 42 the path ends
            // in thread/42.
            ContentHelper.appendTextChar(client.buffer, "https://www.deals.example/rest_api/v2/", "thread", '/');
            client.buffer.append(currentThreadId2);

            // The URL is copied out before the same buffer is passed to defaultHeader.
            final String url = client.buffer.toString();
            final Header additionHeader = RestApiClient.defaultHeader(client.buffer);

            final List<Header> headers = new ArrayList<Header>(2);
            final List<HeaderHandler> handlers = new ArrayList<HeaderHandler>(2);
            boolean userIdentificationRequired = true;

            if (unreadCountsHeader != null) {
                headers.add(unreadCountsHeader.newCountersHeader());
                final Header deviceIdHeader = unreadCountsHeader.newHardwareIdHeader();
                // When the unread-counts header supplies its own device id header, this flag turns
                // false and the separate hardware id header is left out.
                userIdentificationRequired = deviceIdHeader == null;

                if (deviceIdHeader != null) headers.add(deviceIdHeader);

                handlers.add(unreadCountsHeader);
            }

            if (mascotcardHeader != null) {
                headers.add(mascotcardHeader.newMascotcardHeader());
                handlers.add(mascotcardHeader);
            }

            // Example: logged out with a device id, the flag is still true and the id goes out
            // here; logged in with an id header from unread counts, this is skipped.
            if (userIdentificationRequired && !TextUtils.isEmpty(key)) {
                headers.add(new Header("Pepper-Hardware-Id", key));
            }

            headers.add(additionHeader);

            try {
                client.get(new URL(url), parser2, (Header[]) headers.toArray(new Header[headers.size()]),
                        (HeaderHandler[]) handlers.toArray(new HeaderHandler[handlers.size()]));
            } catch (MalformedURLException exception) {
                throw new ErrorSyncableException(exception);
            }

            // check for mascotcard
            if (mascotcardHeader != null && mascotcardHeader.hasMascotcard()) {
                // mascotcardId is inherited; it changes only when the response reported a mascot
                // card.
                this.mascotcardId = mascotcardHeader.mascotcardId;
            }
        }

        // No parsed objects: returns 2 and leaves the page ids and the database untouched.
        if (parser2.objectCount == 0) {
            return 2;
        }

        this.firstPageId = parser2.threadId;
        this.lastPageId = parser2.typeId;

        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);

        return 1;
    }

    @Override
    public int handleHttpStatusError (final HttpStatusCodeSyncableException exception,
                                      final int statusCode,
                                      final ErrorCode parsedCode) {
        // Only status 404 with ERROR_CODE_20001 is handled here: the thread's cache is cleared and
        // 61510 is returned. Other 404 codes fall through into default and, like every other
        // status, go to the superclass.
        switch (statusCode) {
            case 404:
                if (parsedCode == ErrorCode.ERROR_CODE_20001) {
                    CoroutineUtilsKt.clearThreadCache(threadId3);
                    return 61510;
                }

            default:
                return super.handleHttpStatusError(exception, statusCode, parsedCode);
        }
    }
}
