/*
 * Fetches a single group by id, stores it locally, and removes the local copy when the server
 * reports the group as gone. sync parses the reply into a fresh bundle and returns 2 if nothing
 * was parsed. Otherwise it replaces groupId with the id the parser found and applies the bundle.
 * handleHttpStatusError handles the not-found case itself and passes every other status to the
 * base class.
 */
package app.api.sync;

import android.content.Context;

import api.http.RestApiClient;
import api.model.Bundle2;
import api.model.GroupParser;
import app.android.client.core.application.PepperApplication2;
import app.badge.ChangeApplier;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

public class GroupSyncable extends Syncable {
    /**
     * Starts as the requested id and is overwritten with the parsed id after a non-empty reply.
     */
    public long groupId = -1;

    public GroupSyncable(final Context context, final long groupId) {
        super(context);
        this.groupId = groupId;
    }

    @Override
    public int sync(final RestApiClient client) throws ErrorSyncableException {
        final Bundle2 bundle = new Bundle2();

        final GroupParser.Builder builder = new GroupParser.Builder(context);
        builder.cache = bundle;
        final GroupParser parser = new GroupParser(builder.context, bundle, builder.limit, builder.track);

        final long groupId = this.groupId;
        client.urlBuilder.setLength(0);
        client.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("group").append('/')
            .append(groupId);
        final String url = client.urlBuilder.toString();

        try {
            client.get(new URL(url), parser);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        if (parser.objectCount == 0) {
            return 2;
        }

        this.groupId = parser.groupId;
        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);

        return 1;
    }

    @Override
    public int handleHttpStatusError(final HttpStatusCodeSyncableException e, final int statusCode, final ErrorCode errorCode) {
        // Only a 404 with error code 20001 is handled here. A groupId of -1 skips the delete, but
        // 61466 is still returned.
        if (statusCode == 404 && errorCode == ErrorCode.ERROR_CODE_20001) {
            if (groupId != -1) {
                PepperApplication2.sharedDatabase.getDestinationsDao().deleteGroupById(groupId);
            }

            return 61466;
        }

        return super.handleHttpStatusError(e, statusCode, errorCode);
    }
}
