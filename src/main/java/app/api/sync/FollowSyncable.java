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

/**
 * Follows or unfollows a user; also keeps a local list row for them, holding a stamp.
 */
public class FollowSyncable extends Syncable {

    public final long userId;
    public final boolean isFollow;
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

        // One stamp per call; it goes into the inserted row on follow and the updated row on
        // unfollow.
        String stamp = CacheKeys.followedUsersListId();

        if (isFollow) {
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
                restApiClient.post(url, userProfileParser, null, formatHeaders.toHeaderArray());
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }

            // store the followed user locally
            SearchRequest searchRequest = new SearchRequest();
            searchRequest.userId = this.userId;
            searchRequest.stamp = stamp;
            // Placeholder query and -1 queryId mark a row that did not come from a search.
            searchRequest.query = "NO_SEARCH_QUERY";
            searchRequest.queryId = -1;
            UserListDaoImpl dao = (UserListDaoImpl) PepperApplication2.sharedDatabase.userListDao();
            // Insert runs in a transaction; f() in finally ends it, and it is committed only if
            // i() was reached.
            dao.database.b();
            dao.database.c();
            try {
                dao.insertAdapter.a(searchRequest);
                dao.database.i();
            } finally {
                dao.database.f();
            }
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
                restApiClient.delete(url, userProfileParser, null, formatHeaders.toHeaderArray());
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }

            // update the locally stored entry of the unfollowed user
            UserListDao userListDao = PepperApplication2.sharedDatabase.userListDao();
            long unfollowedUserId = this.userId;
            UserListDaoImpl dao = (UserListDaoImpl) userListDao;
            dao.database.b();
            // The update statement is shared; it is released in finally so later callers can
            // acquire it again.
            j.a0.a.g.f statement = dao.updateStatement.a();
            // A null stamp is bound as SQL NULL, since bindString would not take it.
            if (stamp == null) {
                statement.f.bindNull(1);
            } else {
                statement.f.bindString(1, stamp);
            }
            statement.f.bindLong(2, unfollowedUserId);
            dao.database.c();
            try {
                statement.a();
                dao.database.i();
            } finally {
                dao.database.f();
                j.y.u_2 sharedStatement = dao.updateStatement;
                // The shared statement is marked free only if this call held the shared instance.
                if (statement == sharedStatement.c) {
                    sharedStatement.a.set(false);
                }
            }
        }

        // The local list row is written before this check, so it is kept even when the response is
        // empty.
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
        if (isFollow) {
            if (httpStatusCode == 403) {
                if (errorCode == ErrorCode.ERROR_CODE_20002) {
                    return 61534;
                } else if (errorCode == ErrorCode.ERROR_CODE_20033) {
                    // 20033 on follow still records the user as followed locally before reporting
                    // the error.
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
                    // 20032 on unfollow records not-followed locally, the mirror case.
                    CoroutineUtilsKt.setFollowState(userId, false);
                    return 61487;
                } else if (errorCode == ErrorCode.ERROR_CODE_20039) {
                    return 61533;
                }
            }
        }

        return super.handleHttpStatusError(e, httpStatusCode, errorCode);
    }
    
}
