/*
 * Sends a mark-read call for one id, together with the device's hardware id, and then commits
 * whatever the unread-counts header collected. The header variant depends on whether the client
 * holds credentials: 0 when signed in and 1 otherwise. If the device id cannot be read, the error
 * is reported and 6 is returned without contacting the server. Any other exception during the call
 * is wrapped in AfterOkSyncableException.
 */
package app.api.sync;

import com.pelnono.apps.android.tools.DeviceUtils;
import android.content.Context;

import api.http.RestApiClient;
import app.android.client.core.application.PepperApplication2;
import app.di.factory.AppUtils;
import api.model.Bundle2;
import app.net.headers.UnreadCountsHeader;
import app.badge.ChangeApplier;
import com.pelnono.apps.android.api.exception.AfterOkSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

public class CompetitionSync extends Syncable {
    public final long id;

	/*	* * * CONSTRUCTORS * * *	*/

    public CompetitionSync(Context context, long id,
                           CompetitionBuilder builder) {
        super(context);

        this.id = id;
    }

	/*	* * * SYNC METHODS * * *	*/

    @Override
    public int sync(RestApiClient client) throws AfterOkSyncableException {
        try {
            String hardwareId;

            try {
                // Has its own try so that a device id failure returns 6 instead of reaching the
                // outer catch.
                hardwareId = DeviceUtils.getDeviceId(context.getContentResolver());
            } catch (Exception e) {
                AppUtils.reportError(e);

                return 6;
            }

            final Bundle2 origin = new Bundle2();
            final UnreadCountsHeader countersHeader;

            if (client.hasCredentials()) {
                UnreadCountsHeader.Builder headerBuilder = new UnreadCountsHeader.Builder(context);
                headerBuilder.bundle = origin;
                headerBuilder.variant = 0;
                countersHeader = headerBuilder.build();
            } else {
                UnreadCountsHeader.Builder headerBuilder = new UnreadCountsHeader.Builder(context);
                headerBuilder.bundle = origin;
                headerBuilder.variant = 1;
                countersHeader = headerBuilder.build();
            }

            // The counters header is built on the origin bundle, which is committed right after
            // this call.
            client.markFeedRead(countersHeader, hardwareId, id);

            ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, origin);

            return 2;
        } catch (Exception e) {
            // Catches every exception, runtime ones included, so callers only ever see
            // AfterOkSyncableException.
            throw new AfterOkSyncableException(e);
        }
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException error, int statusCode, ErrorCode code) {
        // Only a 400 status paired with ERROR_CODE_20007 maps to 0xF014; every other status or
        // code goes to the base handler.
        if (statusCode == 400 && code == ErrorCode.ERROR_CODE_20007) {
            return 0xF014;
        }
        return super.handleHttpStatusError(error, statusCode, code);
    }

    /**
     * The builder the constructor takes; its callers pass none.
     */
    public static class CompetitionBuilder {
    }
}
