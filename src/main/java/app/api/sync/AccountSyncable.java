/*
 * Runs one account request against the REST API, picked by the action id given at construction:
 * activation, profile update, email, Facebook or Google login, resending activation, requesting or
 * executing a password reset, or signup. sync builds each URL in the client's shared buffer, posts
 * form fields and headers, and lets a UserProfileParser fill a Bundle2 through its syncStore.
 * Branches that get a profile back hand the parser and bundle to handleLoginResult, which copies
 * the profile into this object's fields, registers the device, saves account preferences and only
 * then applies the bundle in a database transaction. handleHttpStatusError turns a failed
 * request's HTTP status and server error code into an action-specific result code, or defers to
 * the base class.
 */
package app.api.sync;

import com.pelnono.apps.android.tools.DeviceUtils;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.exception.SyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import api.http.MultipartRequest.Header;
import app.android.client.core.application.PepperApplication2;
import app.badge.AnalyticsLogger;
import app.badge.ChangeApplier;
import app.backgroundjob.scheduler.DeviceSyncScheduler;
import api.model.Bundle2;
import api.model.UserProfileParser;
import app.di.factory.AppUtils;
import app.data.dao.UserDaoImpl;
import app.net.form.FormBody;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * One instance describes a single request. actionId fixes which branch of sync and of
 * handleHttpStatusError runs. The final fields are the request's inputs, while the non-final ones
 * receive the profile after a reply with credentials.
 */
public class AccountSyncable extends Syncable {

    public boolean subscribed;
    public String imageUrl;
    public String avatarUrl;
    public String accountDescriptionText;
    /**
     * Stays -1 until handleLoginResult sees a reply with credentials and copies the parser's user
     * id in.
     */
    public long userId = -1L;
    public final int actionId;
    public String username;
    public final String password;
    public final String passwordConfirmation;
    public final String email;
    public final boolean subscribeToNewsletter;
    public final String token;
    /**
     * Holds the constructor's secret argument. It is used only as tokenSecret on the exception
     * thrown when the profile update hits an IOException.
     */
    public final String errorDetail;
    public String description;
    /**
     * Null when the constructor got a null or empty path. When set, it takes precedence over
     * imageUri in the profile update.
     */
    public final File imageFile;
    public Uri imageUri;
    public final String activationToken;
    public final String resetToken;

    public AccountSyncable(Context context, int actionId, String username, String password,
                           String passwordConfirmation, String email, boolean subscribeToNewsletter,
                           String token, String secret, String description,
                           String imageFile, Uri imageUri,
                           String activationToken, String resetToken,
                           AccountSyncableOptions options) {
        super(context);

        this.actionId = actionId;
        this.username = username;
        this.password = password;
        this.passwordConfirmation = passwordConfirmation;
        this.email = email;
        this.subscribeToNewsletter = subscribeToNewsletter;
        this.token = token;
        this.errorDetail = secret;
        this.description = description;
        this.imageFile = !TextUtils.isEmpty(imageFile) ? new File(imageFile) : null;
        this.imageUri = imageUri;
        this.activationToken = activationToken;
        this.resetToken = resetToken;
    }

    @Override
    public int sync(RestApiClient client) {
        // Every branch runs inside this one try, so any throwable, checked or not, leaves through
        // sneakyThrow with its type unchanged.
        try {
            // The parser in each branch writes parsed records into this bundle via syncStore. They
            // reach the database only when ChangeApplier.applyInTransaction later runs on it.
            Bundle2 bundle = new Bundle2();

            // An action id not listed here returns 0 without any network call.
            switch (this.actionId) {
                case 40961: { // activate
                    // trackBadges and syncStore are set on the builder before build(), so the
                    // parser has both from the start.
                    UserProfileParser.Builder builder = new UserProfileParser.Builder(this.context);
                    builder.syncStore = bundle;
                    builder.trackBadges = true;
                    UserProfileParser parser = builder.build();

                    // The client's buffer is shared by all branches. It is cleared first because
                    // leftover text from an earlier request would end up in front of the new URL.
                    client.buffer.setLength(0);
                    client.buffer
                            .append("https://www.deals.example/rest_api/v2/")
                            .append("user")
                            .append('/')
                            .append("activate")
                            .append('/')
                            .append(this.activationToken);
                    try {
                        // The URL is taken from the buffer before the buffer is handed to
                        // JsonFormatHeaders. toString copies the text, so later use of the buffer
                        // by the header builder cannot change the address.
                        URL url = new URL(client.buffer.toString());
                        JsonFormatHeaders formatHeaders = new JsonFormatHeaders(client.buffer);
                        formatHeaders.withCodedMessage();
                        // The form body is null; the activation token travels only in the path.
                        client.post(url, parser, null, formatHeaders.toHeaderArray());
                    } catch (MalformedURLException e) {
                        throw new ErrorSyncableException(e);
                    }

                    // With false, a failed device registration does not stop the session from
                    // being saved (see handleLoginResult).
                    return this.handleLoginResult(parser, bundle, false);
                }

                case 40962: { // profile update
                    // Declared outside the try so the finally block can delete the temporary copy
                    // on every exit, including the early return of 2 and a thrown exception.
                    File tempFile = null;
                    try {
                        UserProfileParser.Builder builder = new UserProfileParser.Builder(this.context);
                        builder.trackBadges = true;
                        builder.syncStore = bundle;
                        UserProfileParser parser = builder.build();

                        // A file path wins over a content Uri when both are set. With neither,
                        // tempFile stays null and null is passed as the image.
                        if (this.imageFile != null) {
                            tempFile = AppUtils.copyToExternalCache(this.context, this.imageFile);
                        } else if (this.imageUri != null) {
                            tempFile = AppUtils.uriToTempFile(this.context, this.imageUri);
                        }

                        client.updateProfile(parser, this.description, tempFile);
                        // A zero object count means the parser got no usable reply; 2 is returned
                        // before anything is written to the database or preferences.
                        if (parser.objectCount == 0) {
                            return 2;
                        }

                        // The parsed records are applied in one database transaction, and this
                        // happens before the preferences are edited.
                        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);

                        // apply() schedules the write of the three profile values, so the branch
                        // returns 1 without waiting for them to reach disk.
                        SharedPreferences.Editor editor = this.context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE).edit();
                        editor.putString("account_image", parser.accountImageUrl);
                        editor.putString("account_description", parser.description);
                        editor.putString("user_email", parser.email);
                        editor.apply();

                    } catch (IOException e) {
                        // The IOException is wrapped and the request's inputs are copied onto the
                        // exception, so whoever catches it knows the action and its arguments. The
                        // finally block still removes the temporary file.
                        SyncableException exception = new ErrorSyncableException(e);
                        exception.action = actionId;
                        exception.username = username;
                        exception.password = password;
                        exception.emailAddress = email;
                        exception.subscribe = subscribeToNewsletter;
                        exception.accessToken = token;
                        exception.tokenSecret = errorDetail;
                        exception.profileImageFile = imageFile != null ? imageFile.toString() : null;
                        exception.profileImageUri = imageUri != null ? imageUri.toString() : null;

                        throw exception;
                    } finally {
                        if (tempFile != null) {
                            tempFile.delete();
                        }
                    }

                    return 1;
                }

                case 40963: { // email login
                    UserProfileParser.Builder builder = new UserProfileParser.Builder(this.context);
                    builder.syncStore = bundle;
                    builder.trackBadges = true;
                    UserProfileParser parser = builder.build();

                    // A failure to read the device id is reported and treated as no id, so the
                    // login still goes ahead, just without the hardware header.
                    String deviceId;
                    try {
                        deviceId = DeviceUtils.getDeviceId(this.context.getContentResolver());
                    } catch (Exception e) {
                        AppUtils.reportError(e);
                        deviceId = null;
                    }

                    client.buffer.setLength(0);
                    client.buffer
                            .append("https://www.deals.example/rest_api/v2/")
                            .append("user")
                            .append('/')
                            .append("login");
                    // The URL text is copied out here because the same buffer is handed to
                    // JsonFormatHeaders next.
                    String url = client.buffer.toString();

                    FormBody params = new FormBody();
                    params.add("username", this.username, false);
                    params.add("password", this.password, false);

                    // Slot 0 always holds the format header and slot 1 the hardware id. The array
                    // has two slots only when an id was read, so no null entry is sent; with no id
                    // it has a single element.
                    Header[] headers;
                    if (!TextUtils.isEmpty(deviceId)) {
                        headers = new Header[2];
                        headers[1] = new Header("Pepper-Hardware-Id", deviceId);
                    } else {
                        headers = new Header[1];
                    }
                    JsonFormatHeaders formatHeaders = new JsonFormatHeaders(client.buffer);
                    formatHeaders.withCodedMessage();
                    headers[0] = formatHeaders.header();

                    try {
                        client.post(new URL(url), parser, params, headers);
                    } catch (MalformedURLException e) {
                        throw new ErrorSyncableException(e);
                    }

                    // With true, the session is saved only if device registration succeeds;
                    // otherwise handleLoginResult returns 2 and stores nothing.
                    return this.handleLoginResult(parser, bundle, true);
                }

                // Same flow as the email login, but the form carries only the token field.
                case 40964: { // facebook login
                    UserProfileParser.Builder builder = new UserProfileParser.Builder(this.context);
                    builder.syncStore = bundle;
                    builder.trackBadges = true;
                    UserProfileParser parser = builder.build();

                    String deviceId;
                    try {
                        deviceId = DeviceUtils.getDeviceId(this.context.getContentResolver());
                    } catch (Exception e) {
                        AppUtils.reportError(e);
                        deviceId = null;
                    }

                    client.buffer.setLength(0);
                    client.buffer
                            .append("https://www.deals.example/rest_api/v2/")
                            .append("user")
                            .append('/')
                            .append("facebook");
                    String url = client.buffer.toString();

                    FormBody params = new FormBody();
                    params.add("token", this.token, false);

                    Header[] headers;
                    if (!TextUtils.isEmpty(deviceId)) {
                        headers = new Header[2];
                        headers[1] = new Header("Pepper-Hardware-Id", deviceId);
                    } else {
                        headers = new Header[1];
                    }
                    JsonFormatHeaders formatHeaders = new JsonFormatHeaders(client.buffer);
                    formatHeaders.withCodedMessage();
                    headers[0] = formatHeaders.header();

                    try {
                        client.post(new URL(url), parser, params, headers);
                    } catch (MalformedURLException e) {
                        throw new ErrorSyncableException(e);
                    }

                    return this.handleLoginResult(parser, bundle, true);
                }

                // Same as the Facebook branch except for the last path segment.
                case 40965: { // google login
                    UserProfileParser.Builder builder = new UserProfileParser.Builder(this.context);
                    builder.syncStore = bundle;
                    builder.trackBadges = true;
                    UserProfileParser parser = builder.build();

                    String deviceId;
                    try {
                        deviceId = DeviceUtils.getDeviceId(this.context.getContentResolver());
                    } catch (Exception e) {
                        AppUtils.reportError(e);
                        deviceId = null;
                    }

                    client.buffer.setLength(0);
                    client.buffer
                            .append("https://www.deals.example/rest_api/v2/")
                            .append("user")
                            .append('/')
                            .append("google");
                    String url = client.buffer.toString();

                    FormBody params = new FormBody();
                    params.add("token", this.token, false);

                    Header[] headers;
                    if (!TextUtils.isEmpty(deviceId)) {
                        headers = new Header[2];
                        headers[1] = new Header("Pepper-Hardware-Id", deviceId);
                    } else {
                        headers = new Header[1];
                    }
                    JsonFormatHeaders formatHeaders = new JsonFormatHeaders(client.buffer);
                    formatHeaders.withCodedMessage();
                    headers[0] = formatHeaders.header();

                    try {
                        client.post(new URL(url), parser, params, headers);
                    } catch (MalformedURLException e) {
                        throw new ErrorSyncableException(e);
                    }

                    return this.handleLoginResult(parser, bundle, true);
                }

                // No parser is passed, so nothing from the reply is stored. The branch returns 1
                // once post returns without throwing.
                case 40967: { // resend activation
                    client.buffer.setLength(0);
                    client.buffer
                            .append("https://www.deals.example/rest_api/v2/")
                            .append("user")
                            .append('/')
                            .append("resend");
                    try {
                        URL url = new URL(client.buffer.toString());
                        JsonFormatHeaders formatHeaders = new JsonFormatHeaders(client.buffer);
                        formatHeaders.withCodedMessage();
                        client.post(url, null, null, formatHeaders.toHeaderArray());
                        return 1;
                    } catch (MalformedURLException e) {
                        throw new ErrorSyncableException(e);
                    }
                }

                // Like the resend branch, but the form carries the email field. Server-side
                // rejections are mapped by handleHttpStatusError.
                case 40968: { // request password reset
                    client.buffer.setLength(0);
                    client.buffer
                            .append("https://www.deals.example/rest_api/v2/")
                            .append("user")
                            .append('/')
                            .append("reset");

                    FormBody params = new FormBody();
                    params.add("email", this.email, false);

                    try {
                        URL url = new URL(client.buffer.toString());
                        JsonFormatHeaders formatHeaders = new JsonFormatHeaders(client.buffer);
                        formatHeaders.withCodedMessage();
                        client.post(url, null, params, formatHeaders.toHeaderArray());
                        return 1;
                    } catch (MalformedURLException e) {
                        throw new ErrorSyncableException(e);
                    }
                }

                // Sends the new password, its confirmation and the reset token. A reply with
                // credentials logs the user in through handleLoginResult, without making the save
                // depend on device registration.
                case 40969: { // execute password reset
                    UserProfileParser.Builder builder = new UserProfileParser.Builder(this.context);
                    builder.syncStore = bundle;
                    builder.trackBadges = true;
                    UserProfileParser parser = builder.build();

                    client.buffer.setLength(0);
                    client.buffer
                            .append("https://www.deals.example/rest_api/v2/")
                            .append("user")
                            .append('/')
                            .append("reset")
                            .append('/')
                            .append("execute");

                    FormBody params = new FormBody();
                    params.add("password", this.password, false);
                    params.add("password_confirmation", this.passwordConfirmation, false);
                    params.add("token", this.resetToken, false);

                    try {
                        URL url = new URL(client.buffer.toString());
                        JsonFormatHeaders formatHeaders = new JsonFormatHeaders(client.buffer);
                        formatHeaders.withCodedMessage();
                        client.post(url, parser, params, formatHeaders.toHeaderArray());
                    } catch (MalformedURLException e) {
                        throw new ErrorSyncableException(e);
                    }

                    return this.handleLoginResult(parser, bundle, false);
                }

                // Signup posts to the user path itself, with no further segment.
                case 40970: { // signup
                    UserProfileParser.Builder builder = new UserProfileParser.Builder(this.context);
                    builder.syncStore = bundle;
                    builder.trackBadges = true;
                    UserProfileParser parser = builder.build();

                    String deviceId;
                    try {
                        deviceId = DeviceUtils.getDeviceId(this.context.getContentResolver());
                    } catch (Exception e) {
                        AppUtils.reportError(e);
                        deviceId = null;
                    }

                    client.buffer.setLength(0);
                    client.buffer
                            .append("https://www.deals.example/rest_api/v2/")
                            .append("user");
                    String url = client.buffer.toString();

                    FormBody params = new FormBody();
                    params.add("username", this.username, false);
                    params.add("password", this.password, false);
                    params.add("password_confirmation", this.password, false);
                    params.add("email", this.email, false);
                    // The boolean is sent as the literal text true or false.
                    params.add("subscribe", this.subscribeToNewsletter ? "true" : "false", false);

                    Header[] headers;
                    if (!TextUtils.isEmpty(deviceId)) {
                        headers = new Header[2];
                        headers[1] = new Header("Pepper-Hardware-Id", deviceId);
                    } else {
                        headers = new Header[1];
                    }
                    JsonFormatHeaders formatHeaders = new JsonFormatHeaders(client.buffer);
                    formatHeaders.withCodedMessage();
                    headers[0] = formatHeaders.header();

                    try {
                        client.post(new URL(url), parser, params, headers);
                    } catch (MalformedURLException e) {
                        throw new ErrorSyncableException(e);
                    }

                    // With false, as for activation, a failed device registration queues a
                    // DeviceSyncScheduler job instead of discarding the new session.
                    return this.handleLoginResult(parser, bundle, false);
                }

                default:
                    return 0;
            }
        } catch (Throwable thrown) {
            // The throw keyword only satisfies the compiler; sneakyThrow never returns and
            // rethrows thrown as it is.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Picks a result code from the action, the HTTP status and the server error code; any
     * combination not listed falls through to the base class. For example, signup answered with
     * 400 and ERROR_CODE_20015 gives 61523, while a Google login with the same pair gives 61469.
     * An error code under a different status, such as 20002 with 403 for the password-reset
     * request, also goes to the base class.
     */
    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException e, int statusCode, Syncable.ErrorCode errorCode) {
        switch (this.actionId) {
            // Resend is the only action whose mapped errors come with status 403 alone.
            case 40967: // resend activation
                if (statusCode == 403) {
                    if (errorCode == Syncable.ErrorCode.ERROR_CODE_20002) {
                        return 61534;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20030) {
                        return 61525;
                    }
                }
                break;


            case 40968: // request password reset
                if (statusCode == 400) {
                    if (errorCode == Syncable.ErrorCode.ERROR_CODE_20002) {
                        return 61534;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20016) {
                        return 61528;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20018) {
                        return 61519;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20019) {
                        return 61493;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20035) {
                        return 61538;
                    }
                }
                break;


            case 40970: // signup
                if (statusCode == 400) {
                    if (errorCode == Syncable.ErrorCode.ERROR_CODE_20001) {
                        return 61500;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20015) {
                        return 61523;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20038) {
                        return 61521;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20044) {
                        return 61539;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20045) {
                        return 61524;
                    }
                }

                break;


            case 40961: // activate
                if (statusCode == 400) {
                    if (errorCode == Syncable.ErrorCode.ERROR_CODE_20023) {
                        return 61442;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20024) {
                        return 61441;
                    }
                }
                break;


            case 40962: // profile update
                if (statusCode == 400) {
                    if (errorCode == Syncable.ErrorCode.ERROR_CODE_20017) {
                        return 61515;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20002) {
                        return 61534;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20027) {
                        return 61522;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20028) {
                        return 61537;
                    }
                }
                break;


            case 40963: // email login
                if (statusCode == 400) {
                    if (errorCode == Syncable.ErrorCode.ERROR_CODE_20001) {
                        return 61500;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20002) {
                        return 61534;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20014) {
                        return 61467;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20016) {
                        return 61528;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20018) {
                        return 61519;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20025) {
                        return 61538;
                    }
                }
                break;


            // Facebook and Google map the 403 case and 20003, 20004, 20006, 20011 and 20050 to the
            // same codes. Only Facebook maps 20012, and only Google maps 20015.
            case 40964: // facebook token
                if (statusCode == 403) {
                    if (errorCode == Syncable.ErrorCode.ERROR_CODE_20008) {
                        return 61495;
                    }
                } else if (statusCode == 400) {
                    if (errorCode == Syncable.ErrorCode.ERROR_CODE_20003) {
                        return 61496;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20006) {
                        return 61519;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20004) {
                        return 61457;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20011) {
                        return 61538;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20012) {
                        return 61465;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20050) {
                        return 61528;
                    }
                }
                break;


            case 40965: // google token
                if (statusCode == 403) {
                    if (errorCode == Syncable.ErrorCode.ERROR_CODE_20008) {
                        return 61495;
                    }
                } else if (statusCode == 400) {
                    if (errorCode == Syncable.ErrorCode.ERROR_CODE_20003) {
                        return 61496;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20004) {
                        return 61457;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20011) {
                        return 61538;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20015) {
                        return 61469;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20006) {
                        return 61519;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20050) {
                        return 61528;
                    }
                }
                break;


            case 40969: // execute password reset
                if (statusCode == 400) {
                    if (errorCode == Syncable.ErrorCode.ERROR_CODE_20020) {
                        return 61494;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20021) {
                        return 61540;
                    } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20022) {
                        return 61470;
                    }
                }
                break;

            default:
                break;
        }

        // Reached through a break for any unmatched combination and for unknown actions.
        return super.handleHttpStatusError(e, statusCode, errorCode);
    }

    /**
     * Returns 8 when the reply carries no credentials and changes nothing; otherwise stores the
     * session and returns 1, or returns 2 when push registration failed and nothing was saved.
     */
    public final int handleLoginResult(UserProfileParser parser, Bundle2 bundle, boolean dispatchNotifications) {
        // Read before the credential check but used only on the success path, where it equals the
        // value copied into this.userId.
        long userId = parser.userId;
        if (parser.hasCredentials()) {
            // The reply's profile replaces this object's fields, username included, so the caller
            // can read the logged-in account after sync returns.
            this.userId = parser.userId;
            this.username = parser.username;
            this.imageUrl = parser.accountImageUrl;
            this.avatarUrl = parser.title;
            this.accountDescriptionText = parser.userTypeIconUrl;
            this.description = parser.description;
            this.subscribed = parser.hasProfileBanner;

            boolean saved;
            // With dispatchNotifications, device registration gates everything. If it fails, the
            // preferences, the user dao update, the bundle and the analytics event are all
            // skipped.
            if (dispatchNotifications) {
                if (DeviceUtils.registerDevice(this.context, parser.accessToken, parser.accessSecret)) {
                    AppUtils.saveAccountPreferences(this.context, userId, parser.username, parser.title, parser.hasProfileBanner, parser.userTypeIconUrl, parser.email, parser.accountImageUrl, parser.description, parser.accessToken, parser.accessSecret, parser.canMessage, parser.canAccessInbox, parser.canChangeEmail, parser.canChangePassword, parser.shouldSendGoogleToken);
                    saved = true;
                } else {
                    saved = false;
                }
            } else {
                // Otherwise registration is still attempted first, but the account is saved
                // regardless; a failed registration only adds a DeviceSyncScheduler job.
                boolean scheduleSync = !DeviceUtils.registerDevice(this.context, parser.accessToken, parser.accessSecret);
                AppUtils.saveAccountPreferences(this.context, userId, parser.username, parser.title, parser.hasProfileBanner, parser.userTypeIconUrl, parser.email, parser.accountImageUrl, parser.description, parser.accessToken, parser.accessSecret, parser.canMessage, parser.canAccessInbox, parser.canChangeEmail, parser.canChangePassword, parser.shouldSendGoogleToken);

                if (scheduleSync) {
                    DeviceSyncScheduler.enqueue(this.context);
                }
                saved = true;
            }

            // The messaging flag and the parsed bundle are written only when the account was
            // saved, so this method writes no profile rows for a session it did not keep.
            if (saved) {
                UserDaoImpl userDao = (UserDaoImpl) PepperApplication2.sharedDatabase.getUserDao();
                userDao.updateMessageable(parser.username, parser.messagable);

                ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);

                // Only the three login actions and signup log an event. Activation and password
                // reset save without one.
                switch (this.actionId) {
                    case 40963:
                        AnalyticsLogger.logEvent(this.context, "login_email", (Bundle) null);
                        break;
                    case 40964:
                        AnalyticsLogger.logEvent(this.context, "login_facebook", (Bundle) null);
                        break;
                    case 40965:
                        AnalyticsLogger.logEvent(this.context, "login_google", (Bundle) null);
                        break;
                    case 40970:
                        AnalyticsLogger.logEvent(this.context, "signup_email", (Bundle) null);
                        break;
                }
            }

            // For example, an email login whose device registration fails returns 2, while a
            // signup in the same situation returns 1 after queuing the sync job.
            return saved ? 1 : 2;

        } else {
            return 8;
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
