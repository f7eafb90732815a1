/*
 * Follows or unfollows one user through the REST API and mirrors the change in a locally stored
 * list of followed users. sync sends a POST or a DELETE to the same user follow path with
 * identical format headers. It then inserts or deletes the matching list row and, if the response
 * parsed, applies the profile bundle and exposes the parsed id and name. handleHttpStatusError
 * maps 403 codes, and for "already in that state" codes it updates the local follow state
 * directly.
 */
package app.api.sync;

import app.cache.CacheKeys;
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
import app.badge.ChangeApplier;
import app.badge.CoroutineUtilsKt;
import app.data.dao.UserListDao;
import app.data.dao.UserListDaoImpl;
import app.data.entity.SearchRequest;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;

public class FollowSyncable extends Syncable {

    public final long userId;
    public final boolean isFollow;
    /**
     * Both this and displayName are copied from the parsed profile after a successful sync.
     * followStateId stays -1 and displayName stays null when no objects were parsed.
     */
    public long followStateId = -1;
    public String displayName;

    public FollowSyncable(Context context, long userId, boolean isFollow) {
        super(context);
        this.userId = userId;
        this.isFollow = isFollow;
    }

    @Override
    public int sync(RestApiClient restApiClient) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        Bundle2 output = new Bundle2();
        UserProfileParser.Builder builder = new UserProfileParser.Builder(context);
        builder.syncStore = output;
        builder.trackBadges = true;
        builder.trackStatistics = true;
        UserProfileParser userProfileParser = builder.build();

        // The followed users list: the row is inserted into it on follow and removed on unfollow.
        String stamp = CacheKeys.followedUsersListId();

        if (isFollow) {
            long userId = this.userId;
            // The authentication check comes before the shared URL builder is cleared, so an
            // unauthenticated client sends nothing and the local list is left unchanged.
            if (!restApiClient.isAuthenticated()) {
                throw new AuthTokenRequiredSyncableException();
            }
            restApiClient.urlBuilder.setLength(0);
            StringBuilder urlBuilder = restApiClient.urlBuilder;
            // For userId 7 the path is the API root plus user/7/follow; the unfollow branch builds
            // the same URL.
            urlBuilder.append("https://www.deals.example/rest_api/v2/").append("user").append('/');
            urlBuilder.append(userId).append('/').append("follow");
            try {
                URL url = new URL(restApiClient.urlBuilder.toString());
                // The headers come from the same builder after the URL string was taken from it,
                // asking for the full user format, user badges and coded messages.
                JsonFormatHeaders formatHeaders = new JsonFormatHeaders(restApiClient.urlBuilder);
                formatHeaders.append("user", "full");
                formatHeaders.append("badge", "user");
                formatHeaders.withCodedMessage();
                // Follow is a POST with no form body, and the profile parser writes what it reads
                // into output.
                restApiClient.post(url, userProfileParser, null, formatHeaders.toHeaderArray());
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }

            // store the followed user locally
            SearchRequest searchRequest = new SearchRequest();
            // This runs only if the POST returned without throwing. It also runs before the
            // objectCount check, so the row is inserted even when sync then returns 2. offset
            // holds the followed user's id, and category holds the list id.
            searchRequest.offset = this.userId;
            searchRequest.category = stamp;
            // Placeholder query and -1 order mark a row that did not come from a search.
            searchRequest.searchQuery = "NO_SEARCH_QUERY";
            searchRequest.limit = -1;
            PepperApplication2.sharedDatabase.userListDao().insertAll(Collections.singletonList(searchRequest));
        } else {
            long userId = this.userId;
            if (!restApiClient.isAuthenticated()) {
                throw new AuthTokenRequiredSyncableException();
            }
            restApiClient.urlBuilder.setLength(0);
            StringBuilder urlBuilder = restApiClient.urlBuilder;
            urlBuilder.append("https://www.deals.example/rest_api/v2/").append("user").append('/');
            urlBuilder.append(userId).append('/').append("follow");
            try {
                URL url = new URL(restApiClient.urlBuilder.toString());
                JsonFormatHeaders formatHeaders = new JsonFormatHeaders(restApiClient.urlBuilder);
                formatHeaders.append("user", "full");
                formatHeaders.append("badge", "user");
                formatHeaders.withCodedMessage();
                // Unfollow is a DELETE on the same URL with the same headers and parser.
                restApiClient.delete(url, userProfileParser, null, formatHeaders.toHeaderArray());
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }

            // remove the unfollowed user from the locally stored list
            long unfollowedUserId = this.userId;
            // Like the follow insert, this delete happens before the objectCount check and is
            // skipped only if the request threw.
            PepperApplication2.sharedDatabase.userListDao().deleteByListAndUser(stamp, unfollowedUserId);
        }

        // With nothing parsed, the profile bundle is not applied and both output fields keep their
        // defaults.
        if (userProfileParser.objectCount == 0) {
            return 2;
        }

        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, output);

        followStateId = userProfileParser.userId;
        displayName = userProfileParser.username;

        return 1;
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException e, int httpStatusCode, ErrorCode errorCode) {
        // Only 403 responses are mapped. Codes 20002 and 20039 give the same results for follow
        // and unfollow. 20033 on follow and 20032 on unfollow set the local follow state to true
        // or false before returning.
        if (isFollow) {
            if (httpStatusCode == 403) {
                if (errorCode == ErrorCode.ERROR_CODE_20002) {
                    return 61534;
                } else if (errorCode == ErrorCode.ERROR_CODE_20033) {
                    CoroutineUtilsKt.setFollowState(userId, true);
                    return 61444;
                } else if (errorCode == ErrorCode.ERROR_CODE_20039) {
                    return 61533;
                }
            }
        } else {
            if (httpStatusCode == 403) {
                if (errorCode == ErrorCode.ERROR_CODE_20002) {
                    return 61534;
                } else if (errorCode == ErrorCode.ERROR_CODE_20032) {
                    CoroutineUtilsKt.setFollowState(userId, false);
                    return 61487;
                } else if (errorCode == ErrorCode.ERROR_CODE_20039) {
                    return 61533;
                }
            }
        }

        // Any other status or code is left to the base class.
        return super.handleHttpStatusError(e, httpStatusCode, errorCode);
    }
    
}
