/*
 * Asks the REST client to mark activity read, collecting the response through an
 * UnreadCountsHeader into a Bundle2. It then applies that bundle to the shared database in one
 * transaction. Any exception in those steps is rethrown as AfterOkSyncableException, and
 * handleHttpStatusError maps two 400 error codes to fixed results.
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

public class ActivityReadAfterOkSync extends Syncable {
    @Override
    public int sync(RestApiClient apiClient) throws AfterOkSyncableException {
        try {
            Bundle2 bundle = new Bundle2();

            UnreadCountsHeader.Builder headerBuilder = new UnreadCountsHeader.Builder(context);
            headerBuilder.bundle = bundle;
            headerBuilder.variant = 0;

            apiClient.markActivityRead(headerBuilder.build());

            // The bundle is flagged dirty before it is applied, a step that
            // ActivityRefreshAfterOkSync does not take.
            bundle.dirty = true;
            ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);

            return 1;
        } catch (Exception e) {
            // Catching Exception also wraps runtime failures, so this method only ever throws
            // AfterOkSyncableException.
            throw new AfterOkSyncableException(e);
        }
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException syncableException, int statusCode, ErrorCode errorCode) {

        switch (statusCode) {
            // A 400 with 20001 gives 61449 and with 20002 gives 61516. Other codes fall out of the
            // switch to the Syncable default.
            case HttpURLConnection.HTTP_BAD_REQUEST:
                if (errorCode == ErrorCode.ERROR_CODE_20001) {
                    return 61449;
                }
                if (errorCode == ErrorCode.ERROR_CODE_20002) {
                    return 61516;
                }
        }
        return super.handleHttpStatusError(syncableException, statusCode, errorCode);
    }

    public ActivityReadAfterOkSync(Context context) {
        super(context);
    }
}
