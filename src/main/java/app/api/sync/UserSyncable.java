/*
 * Loads a user profile through the REST API, choosing one of three requests: by numeric id, by
 * username, or the signed-in user's own profile when neither is given. The parsed profile is
 * applied to the local database. For the own account, permission flags and the email are also
 * saved to shared preferences, and results are left in public fields for the caller.
 * handleHttpStatusError maps 404 codes, with one extra code when an id was given.
 */
package app.api.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import app.android.client.core.application.PepperApplication2;
import api.model.Bundle2;
import api.model.UserProfileParser;
import app.badge.ChangeApplier;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class UserSyncable extends Syncable {

    public final long userId;
    public final String username;
    public final boolean isOwnAccount;
    public final boolean includeStats;
    /**
     * These four fields are outputs of sync. canMessage and accountCanAccessInbox are set only for
     * the own account, hasBadge only when badges were counted, and ownUserId only when userId is
     * -1.
     */
    public boolean canMessage;
    public boolean hasBadge;
    public boolean accountCanAccessInbox;
    public long ownUserId;

    public UserSyncable(Context context,
                         long userId,
                         String username,
                         boolean isOwnAccount,
                         boolean includeStats) {
        super(context);
        this.canMessage = false;
        this.hasBadge = false;
        this.accountCanAccessInbox = false;
        this.ownUserId = -1;
        this.userId = userId;
        this.username = username;
        this.isOwnAccount = isOwnAccount;
        this.includeStats = includeStats;
    }

    @Override
    public int sync(RestApiClient restApiClient) throws ErrorSyncableException {
        Bundle2 output = new Bundle2();
        // Badges are tracked only when an id or a username is given; on the own-profile path
        // hasBadge stays false.
        boolean countBadges = userId > -1 || !TextUtils.isEmpty(username);
        UserProfileParser.Builder builder = new UserProfileParser.Builder(context);
        builder.trackStatistics = true;
        builder.trackBadges = countBadges;
        builder.syncStore = output;
        UserProfileParser userProfileParser = builder.build();

        // An id wins over a username, and the username is used only when non-empty.
        if (userId > -1) {
            restApiClient.urlBuilder.setLength(0);
            StringBuilder urlBuilder = restApiClient.urlBuilder;
            urlBuilder.append("https://www.deals.example/rest_api/v2/").append("user").append('/');
            urlBuilder.append(userId);
            if (includeStats) {
                // '?' is used here because the id path has no query string yet.
                restApiClient.urlBuilder.append('?').append("include_stats").append('=').append("true");
            }
            try {
                URL url = new URL(restApiClient.urlBuilder.toString());
                JsonFormatHeaders formatHeaders = new JsonFormatHeaders(restApiClient.urlBuilder);
                // The private format is requested only when this is the own account.
                formatHeaders.append("user", isOwnAccount ? "full_private" : "full");
                formatHeaders.append("badge", "user");
                formatHeaders.withCodedMessage();
                restApiClient.get(url, userProfileParser, formatHeaders.toHeaderArray());
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        } else if (!TextUtils.isEmpty(username)) {
            restApiClient.urlBuilder.setLength(0);
            try {
                restApiClient.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("user").append('/').append("find")
                        .append('?').append("username").append('=').append(URLEncoder.encode(username, "UTF-8"));
                if (includeStats) {
                    // '&' is used because the username query has already opened the query string.
                    restApiClient.urlBuilder.append('&').append("include_stats").append('=').append("true");
                }
                URL url = new URL(restApiClient.urlBuilder.toString());
                JsonFormatHeaders formatHeaders = new JsonFormatHeaders(restApiClient.urlBuilder);
                formatHeaders.append("user", "full");
                formatHeaders.append("badge", "user");
                formatHeaders.withCodedMessage();
                restApiClient.get(url, userProfileParser, formatHeaders.toHeaderArray());
            } catch (MalformedURLException | UnsupportedEncodingException e) {
                throw new ErrorSyncableException(e);
            }
        } else {
            restApiClient.urlBuilder.setLength(0);
            // With neither id nor username, the bare user path is fetched, always in the full
            // private format and without stats.
            restApiClient.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("user");
            try {
                URL url = new URL(restApiClient.urlBuilder.toString());
                JsonFormatHeaders formatHeaders = new JsonFormatHeaders(restApiClient.urlBuilder);
                formatHeaders.append("user", "full_private");
                formatHeaders.append("badge", "user");
                formatHeaders.withCodedMessage();
                restApiClient.get(url, userProfileParser, formatHeaders.toHeaderArray());
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        }

        // With nothing parsed, no field, preference or database row is updated.
        if (userProfileParser.objectCount == 0) {
            return 2;
        }


        // Own-account data is copied into the fields and the account_preferences file before the
        // database transaction.
        if (isOwnAccount) {
            canMessage = userProfileParser.canMessage;
            accountCanAccessInbox = userProfileParser.canAccessInbox;

            SharedPreferences preferences = context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("user_email", userProfileParser.email);
            edit.putBoolean("can_message", canMessage);
            edit.putBoolean("account_can_access_inbox", accountCanAccessInbox);
            edit.putBoolean("account_can_change_email", userProfileParser.canChangeEmail);
            edit.putBoolean("account_can_change_password", userProfileParser.canChangePassword);
            edit.putBoolean("should_send_google_token_when_updating_email_or_password", userProfileParser.shouldSendGoogleToken);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            edit.apply();
        }

        if (countBadges) {
            // A null badge tracker counts as no fresh badge.
            hasBadge = userProfileParser.badgeTracker != null
                    ? userProfileParser.badgeTracker.hasFreshBadge : false;
        }

        // This is set only when userId is exactly -1; a smaller negative id takes the same request
        // path but leaves ownUserId at -1.
        if (this.userId == -1) {
            ownUserId = userProfileParser.userId;
        }

        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, output);

        return 1;
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException e, int httpStatusCode, ErrorCode errorCode) {
        // Only 404 responses are mapped. 20002 is mapped on both paths, and 20043 only when an id
        // was given.
        if (userId > -1) {
            if (httpStatusCode == 404) {
                if (errorCode == ErrorCode.ERROR_CODE_20002) {
                    return 61534;
                } else if (errorCode == ErrorCode.ERROR_CODE_20043) {
                    return 61520;
                }
            }
        } else {
            if (httpStatusCode == 404) {
                if (errorCode == ErrorCode.ERROR_CODE_20002) {
                    return 61534;
                }
            }
        }

        return super.handleHttpStatusError(e, httpStatusCode, errorCode);
    }
    
}
