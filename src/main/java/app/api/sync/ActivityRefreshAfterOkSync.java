/*
 * Fetches activity data through the REST client, with an UnreadCountsHeader writing into a fresh
 * Bundle2, and applies the bundle to the shared database in one transaction. Every exception is
 * wrapped in AfterOkSyncableException.
 */
package app.api.sync;

import android.content.Context;

import api.http.RestApiClient;
import app.badge.ChangeApplier;
import app.android.client.core.application.PepperApplication2;
import api.model.Bundle2;
import app.net.headers.UnreadCountsHeader;
import com.pelnono.apps.android.api.exception.AfterOkSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.HttpURLConnection;

public class ActivityRefreshAfterOkSync extends Syncable {
    @Override
    public int sync(RestApiClient apiClient) throws AfterOkSyncableException {
        try {
            Bundle2 bundle = new Bundle2();

            UnreadCountsHeader.Builder headerBuilder = new UnreadCountsHeader.Builder(context);
            headerBuilder.bundle = bundle;
            headerBuilder.variant = 0;

            apiClient.fetchActivity(headerBuilder.build());

            // Applied without checking how many objects were parsed, so sync returns 1 whenever no
            // exception occurs.
            ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);

            return 1;
        } catch (Exception e) {
            throw new AfterOkSyncableException(e);
        }
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException syncableException, int statusCode, ErrorCode errorCode) {

        switch (statusCode) {
            case HttpURLConnection.HTTP_BAD_REQUEST:
                // Only a 400 with error code 20002 is mapped here, to 61449.
                // ActivityReadAfterOkSync maps 20001 to that value instead.
                if (errorCode == ErrorCode.ERROR_CODE_20002) {
                    return 61449;
                }
        }
        return super.handleHttpStatusError(syncableException, statusCode, errorCode);
    }

    public ActivityRefreshAfterOkSync(Context context) {
        super(context);
    }
}
