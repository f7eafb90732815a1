/*
 * Performs one change to the user's account, chosen by an action code: a password change, an
 * e-mail change or an image upload. Each branch sends its request with a UserProfileParser that
 * queues profile changes in a Bundle2. After any branch succeeds, the bundle is applied in one
 * transaction. When the answer describes the current user, the stored account name, e-mail and
 * image URL are then updated. handleHttpStatusError turns specific 400 errors and a 413 into their
 * own codes.
 */
package app.api.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.exception.SyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import api.http.RestApiClient;
import api.http.JsonFormatHeaders;
import app.android.client.core.application.PepperApplication2;
import api.model.Bundle2;
import api.model.UserProfileParser;
import app.preferences.AccountPreferences;
import app.badge.ChangeApplier;
import app.di.factory.AppUtils;
import app.net.form.FormBody;

public class UserUpdateSync extends Syncable {
    public final Context appContext;
    public final int action;
    public final String newPassword;
    public final String password;
    public final String email;
    public final String uploadParam;
    public final File file;
    public final Uri uri;

    public UserUpdateSync(Context appContext, int action, String newPassword, String password, String email,
            String uploadParam, String filePath, Uri uri) {
        super(appContext);
        this.appContext = appContext;
        this.action = action;
        this.newPassword = newPassword;
        this.password = password;
        this.email = email;
        this.uploadParam = uploadParam;
        // A null or empty path gives no file, so the upload falls back to the uri.
        file = !TextUtils.isEmpty(filePath) ? new File(filePath) : null;
        this.uri = uri;
    }

    @Override
    public int sync(RestApiClient client) throws SyncableException {
        // The same parser and bundle serve all three actions.
        Bundle2 operations = new Bundle2();
        Context appContext = this.appContext;
        UserProfileParser.Builder builder = new UserProfileParser.Builder(appContext);
        builder.trackBadges = true;
        builder.syncStore = operations;
        UserProfileParser parser = builder.build();
        int action = this.action;
        // Unknown action codes return 0 at once, without a request and without touching the
        // database or preferences.
        switch (action) {
            case 41105:
                {
                    // Change password
                    String newPassword = this.newPassword;
                    String password = this.password;
                    // Both form branches reject an anonymous client before building the URL; the
                    // upload branch makes no such check here.
                    if (!client.isAuthenticated()) {
                        throw new AuthTokenRequiredSyncableException();
                    }
                    client.urlBuilder.setLength(0);
                    client.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("user").append('/')
                            .append("update");
                    FormBody form = new FormBody();
                    // The new and the current password are sent together to the same user/update
                    // endpoint that the e-mail change uses.
                    form.add("new_password", newPassword, false);
                    form.add("password", password, false);
                    try {
                        URL url = new URL(client.urlBuilder.toString());
                        StringBuilder urlBuilder = client.urlBuilder;
                        JsonFormatHeaders headers = new JsonFormatHeaders(urlBuilder);
                        headers.append("badge", "user");
                        headers.withCodedMessage();
                        client.post(url, parser, form, headers.toHeaderArray());
                        // break leaves the switch from inside the try, so control goes on to
                        // applying the operations; a malformed URL throws before that point.
                        break;
                    } catch (MalformedURLException e) {
                        throw new ErrorSyncableException(e);
                    }
                }
            case 41106:
                {
                    // Change e-mail address
                    String email = this.email;
                    if (!client.isAuthenticated()) {
                        throw new AuthTokenRequiredSyncableException();
                    }
                    client.urlBuilder.setLength(0);
                    client.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("user").append('/')
                            .append("update");
                    FormBody form = new FormBody();
                    form.add("email", email, false);
                    try {
                        URL url = new URL(client.urlBuilder.toString());
                        StringBuilder urlBuilder = client.urlBuilder;
                        JsonFormatHeaders headers = new JsonFormatHeaders(urlBuilder);
                        headers.append("badge", "user");
                        headers.withCodedMessage();
                        client.post(url, parser, form, headers.toHeaderArray());
                        break;
                    } catch (MalformedURLException e) {
                        throw new ErrorSyncableException(e);
                    }
                }
            case 41107:
                // Upload an image taken from a file path or a content uri
                try {
                    // The file path wins over the uri; with neither set, client.upload receives
                    // null.
                    File upload = this.file != null ? AppUtils.prepareImageFromFile(this.appContext, this.file)
                            : this.uri != null ? AppUtils.prepareImageFromUri(this.appContext, this.uri) : null;
                    client.upload(parser, uploadParam, upload);
                    break;
                } catch (IOException e) {
                    // The thrown exception carries the action, the e-mail and the image file or
                    // uri as strings, so the details of the failed request travel with it.
                    SyncableException exception = new ErrorSyncableException(e);
                    exception.action = this.action;
                    exception.emailAddress = this.email;
                    File file = this.file;
                    exception.imageFile = file != null ? file.toString() : null;
                    Uri uri = this.uri;
                    exception.imageUri = uri != null ? uri.toString() : null;
                    throw exception;
                }
            default:
                return 0;
        }
        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, operations);
        // Account preferences change only when the answer describes the current user; the
        // username, e-mail and image URL are written together with one apply.
        if (parser.isCurrentUser()) {
            // The preferences are opened by name in mode 0, the private mode.
            SharedPreferences sharedPreferences = this.appContext.getSharedPreferences("account_preferences", 0);
            AccountPreferences.AccountEditor editor = new AccountPreferences.AccountEditor(sharedPreferences);
            editor.setName(parser.username);
            editor.setEmail(parser.email);
            editor.setImage(parser.accountImageUrl);
            editor.editor.apply();
        }
        return 1;
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException exception, int statusCode, Syncable.ErrorCode code) {
        // For a 400 answer, errors 20002, 20027, 20028 and 20017 each map to their own code; a 413
        // returns 61462 whatever the error code. Everything else goes to the base handler.
        if (statusCode == 400) {
            if (code == Syncable.ErrorCode.ERROR_CODE_20002) {
                return 61534;
            }
            if (code == Syncable.ErrorCode.ERROR_CODE_20027) {
                return 61522;
            }
            if (code == Syncable.ErrorCode.ERROR_CODE_20028) {
                return 61537;
            }
            if (code == Syncable.ErrorCode.ERROR_CODE_20017) {
                return 61515;
            }
        } else if (statusCode == 413) {
            return 61462;
        }
        return super.handleHttpStatusError(exception, statusCode, code);
    }
}
