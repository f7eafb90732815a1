/*
 * Marks one activity as read on the server by POSTing to its mark_read endpoint, then applies the
 * returned activity data to the local database. sync builds a Bundle2 that both the ActivityParser
 * and the UnreadCountsHeader write into and sends the request. It commits that bundle in one
 * transaction only when the parser counted at least one object. handleHttpStatusError maps two 400
 * error codes to its own result codes, deleting the local activity row for one of them. Every
 * other status goes to the Syncable default.
 */
package app.api.sync;

import api.http.MultipartRequest.Header;

import android.content.Context;

import api.http.RestApiClient;
import app.badge.ChangeApplier;
import app.android.client.core.application.PepperApplication2;
import api.model.ActivityParser;
import api.model.Bundle2;
import app.net.headers.UnreadCountsHeader;
import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Sync process for activity mark read
 */
public class ActivityMarkReadSync extends Syncable {
    /**
     * Id of the activity to mark. The constructor always overwrites the -1 initial value, and sync
     * reads it once at the start.
     */
    public long activityId = -1;

    /**
     * Returns 1 after applying the parsed changes and 2 when the response held no parsed objects.
     * When the client has no token it throws AuthTokenRequiredSyncableException and sends nothing.
     */
    @Override
    public int sync(RestApiClient apiClient) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        Bundle2 bundle = new Bundle2();

        ActivityParser.Builder parserBuilder = new ActivityParser.Builder(context);
        parserBuilder.cache = bundle;
        ActivityParser activityContextParser = new ActivityParser(parserBuilder.context, bundle, parserBuilder.activityIds);
        UnreadCountsHeader.Builder headerBuilder = new UnreadCountsHeader.Builder(context);
        headerBuilder.bundle = bundle;
        headerBuilder.variant = 0;
        UnreadCountsHeader unreadCountsHeader = headerBuilder.build();

        long activityId = this.activityId;
        if (!apiClient.hasAuthToken()) {
            throw new AuthTokenRequiredSyncableException();
        }
        // Clears the client's shared URL buffer first, because text from the previous request
        // would otherwise prefix this one. For activity 42 the path ends in
        // activity-v2/42/mark_read?return_activity=true.
        apiClient.urlBuilder.setLength(0);
        StringBuilder urlBuilder = apiClient.urlBuilder;
        urlBuilder.append("https://www.deals.example/rest_api/v2/").append("activity-v2").append('/');
        urlBuilder.append(activityId).append('/').append("mark_read");
        apiClient.urlBuilder.append('?').append("return_activity").append('=').append("true");
        // The URL is fixed as a String here, before the same buffer is passed to the header helper
        // below.
        String url = apiClient.urlBuilder.toString();

        // the optional header only takes the last slot when present
        Header optionalHeader = unreadCountsHeader.newHardwareIdHeader();
        Header[] headers = new Header[optionalHeader == null ? 2 : 3];
        headers[0] = unreadCountsHeader.newCountersHeader();
        headers[1] = RestApiClient.defaultHeader(apiClient.urlBuilder);
        if (optionalHeader != null) {
            headers[2] = optionalHeader;
        }
        try {
            apiClient.post(new URL(url), activityContextParser, null, headers, unreadCountsHeader);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // An empty response returns 2 before ChangeApplier runs, so the database is left
        // untouched.
        if (activityContextParser.objectCount == 0) {
            return 2;
        }

        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);

        return 1;
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException syncableException, int statusCode, ErrorCode errorCode) {

        switch (statusCode) {
            case HttpURLConnection.HTTP_BAD_REQUEST:
                if (errorCode == ErrorCode.ERROR_CODE_20001) {
                    return 61449;
                }
                if (errorCode == ErrorCode.ERROR_CODE_20002) {
                    // For error code 20002 the local activity row with this id is removed before
                    // returning.
                    PepperApplication2.sharedDatabase.activityDao().deleteById(activityId);
                    return 61516;
                }
        }
        // The single case has no break. A 400 with any other error code therefore reaches the
        // Syncable default, like every other status.
        return super.handleHttpStatusError(syncableException, statusCode, errorCode);
    }

    public ActivityMarkReadSync(Context context, long activityId) {
        super(context);
        this.activityId = activityId;
    }
}
