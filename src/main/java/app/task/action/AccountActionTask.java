/*
 * Runs one account request built from the task arguments. loadArguments copies the bundle into
 * public fields, and execute passes them with the caller's action code into an AccountSyncable.
 * That syncable runs through a ValidationSyncTask builder that shares the task's result bundle.
 * Only when the sync returns status 1 are launcher shortcuts refreshed and the account's id, name,
 * image URL and subscribed flag copied out. The status itself is always written.
 */
package app.task.action;

import android.content.Context;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import app.api.sync.AccountSyncable;
import app.badge.CoroutineUtilsKt;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class AccountActionTask extends BaseTask {

    public int action;
    public String username;
    public String password;
    public String emailAddress;
    public boolean subscribe = false;
    public String accessToken;
    public String description;
    public String imagePath;
    public Uri imageUri;

    public AccountActionTask(Context context, Bundle args) {
        super(context, args);
    }

    @Override
    public void loadArguments(Bundle args) {
        // getInt yields 0 when the key is absent, and that 0 is forwarded to the syncable
        // unchanged as the action code.
        action = args.getInt("arg:action");
        username = args.getString("arg:username");
        password = args.getString("arg:password");
        emailAddress = args.getString("arg:email_address");
        subscribe = args.getBoolean("arg:subscribe", false);
        accessToken = args.getString("arg:access_token");
        description = args.getString("arg:description");
        imagePath = args.getString("arg:image_path");
        // The cast result is null when no URI was supplied, and that null is passed on like the
        // other missing fields.
        imageUri = (Uri) args.getParcelable("arg:image_uri");
    }

    @Override
    public Object execute() {
        // The constructor is positional, so the nulls fill slots this task has no input for;
        // reordering arguments here would silently shift values into the wrong parameters.
        AccountSyncable as = new AccountSyncable(appContext, action, username, password, null, emailAddress,
                subscribe, accessToken, null, description, imagePath, imageUri, null, null, null);

        // The builder receives the same result bundle this method returns, so anything the sync
        // writes there ends up beside the keys added below.
        ValidationSyncTask.ValidationSyncTaskBuilder syncTask = new ValidationSyncTask.ValidationSyncTaskBuilder(appContext, result);
        syncTask.tasks.add(as);
        int status = syncTask.execute();
        if (status == 1) {
            // ShortcutManager is only available from API 25 (N_MR1), so older devices skip the
            // shortcut refresh but still get the result keys.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                CoroutineUtilsKt.updateShortcuts(appContext.getSystemService(ShortcutManager.class), appContext, as.userId);
            }

            // These values are read back from the syncable after the sync. Note that the
            // subscribed flag is stored under the banner key.
            result.putLong("arg:user_id", as.userId);
            result.putString("arg:username", as.username);
            result.putString("arg:image_path", as.imageUrl);
            result.putBoolean("arg:user_has_profile_user_type_banner", as.subscribed);
        }
        // Written on every path, so callers can branch on arg:status even when no account fields
        // were added.
        result.putInt("arg:status", status);
        return result;
    }
}
