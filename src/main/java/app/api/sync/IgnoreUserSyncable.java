/*
 * Sets or clears the connected user's ignore flag for another user through the REST API and stores
 * the user profile the server returns. Both directions call /user/{userId}/ignore with the same
 * format headers: setting the flag sends a POST and clearing it sends a DELETE, and each parses
 * the response into one change set. handleHttpStatusError maps 403 and 404 responses by direction,
 * and for each 403 code it handles it writes the matching local ignore flag before returning.
 */
package app.api.sync;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import app.android.client.core.application.PepperApplication2;
import api.model.Bundle2;
import api.model.UserProfileParser;
import app.init.ContextParser;
import app.badge.ChangeApplier;
import app.badge.CoroutineUtilsKt;

import java.net.MalformedURLException;
import java.net.URL;

public class IgnoreUserSyncable extends Syncable {

    public final long userId;

    public final boolean ignore;

    public IgnoreUserSyncable(Context context, long userId, boolean ignore) {
        super(context);
        this.userId = userId;
        this.ignore = ignore;
    }

    @Override
    public int sync(RestApiClient apiClient) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        // The parser writes the returned profile, with badges and statistics, into this change
        // set.
        Bundle2 changeSet = new Bundle2();
        UserProfileParser.Builder builder = new UserProfileParser.Builder(context);
        builder.syncStore = changeSet;
        builder.trackBadges = true;
        builder.trackStatistics = true;
        ContextParser userReader = builder.build();

        if (ignore) {
            long userId = this.userId;
            if (!apiClient.hasAuthToken()) {
                throw new AuthTokenRequiredSyncableException();
            }
            // The client's shared urlBuilder is cleared before the path is written.
            apiClient.urlBuilder.setLength(0);
            StringBuilder urlBuilder = apiClient.urlBuilder;
            urlBuilder.append("https://www.dealportal.example/rest_api/v2/").append("user").append('/');
            urlBuilder.append(userId).append('/').append("ignore");
            try {
                // The URL string is taken before the buffer is passed to JsonFormatHeaders, so
                // later writes to the buffer cannot alter it.
                URL url = new URL(apiClient.urlBuilder.toString());
                JsonFormatHeaders headers = new JsonFormatHeaders(apiClient.urlBuilder);
                headers.append("user", "full");
                headers.append("badge", "user");
                headers.withCodedMessage();
                apiClient.post(url, userReader, null, headers.toHeaderArray());
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        } else {
            long userId = this.userId;
            if (!apiClient.hasAuthToken()) {
                throw new AuthTokenRequiredSyncableException();
            }
            apiClient.urlBuilder.setLength(0);
            StringBuilder urlBuilder = apiClient.urlBuilder;
            urlBuilder.append("https://www.dealportal.example/rest_api/v2/").append("user").append('/');
            urlBuilder.append(userId).append('/').append("ignore");
            try {
                URL url = new URL(apiClient.urlBuilder.toString());
                JsonFormatHeaders headers = new JsonFormatHeaders(apiClient.urlBuilder);
                headers.append("user", "full");
                headers.append("badge", "user");
                headers.withCodedMessage();
                // Unignoring uses DELETE on the same URL, with the same headers and parser.
                apiClient.delete(url, userReader, null, headers.toHeaderArray());
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        }

        // If the parser read nothing, the change set is dropped and 2 is returned.
        if (userReader.objectCount == 0) {
            return 2;
        }

        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, changeSet);
        return 1;
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException exception,
                                     int statusCode, ErrorCode errorCode) {
        if (ignore) {
            // When ignoring, a 403 with code 20034 still records the user as ignored locally; a
            // 404 with code 20002 maps to the same result in both directions.
            if (statusCode == 403) {
                if (errorCode == ErrorCode.ERROR_CODE_20034) {
                    CoroutineUtilsKt.setUserIgnored(userId, true);
                    return 61517;
                } else if (errorCode == ErrorCode.ERROR_CODE_20047) {
                    return 61482;
                }
            } else if (statusCode == 404) {
                if (errorCode == ErrorCode.ERROR_CODE_20002) {
                    return 61534;
                }
            }
        } else {
            if (statusCode == 403) {
                if (errorCode == ErrorCode.ERROR_CODE_20032) {
                    // When unignoring, a 403 with code 20032 records the user as not ignored
                    // locally.
                    CoroutineUtilsKt.setUserIgnored(userId, false);
                    return 61536;
                }
            } else if (statusCode == 404) {
                if (errorCode == ErrorCode.ERROR_CODE_20002) {
                    return 61534;
                }
            }
        }

        return super.handleHttpStatusError(exception, statusCode, errorCode);
    }

}
