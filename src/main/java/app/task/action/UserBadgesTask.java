/*
 * Syncs badges and a user's profile together. When the user has a badge, it runs a second badge
 * sync and clears the stored badge sync date if that sync does not end in 1 or 2. The returned
 * bundle carries the first batch's status and, for the logged-in user, the inbox and messaging
 * flags.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.BadgeSync;
import app.api.sync.UserSyncable;
import app.preferences.PepperPreferences;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class UserBadgesTask extends BaseTask {
    public long userId = -1;
    public boolean loggedInUser = false;

    public UserBadgesTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArgs(Bundle arguments) {
        userId = arguments.getLong("arg:user_id", -1);
        loggedInUser = arguments.getBoolean("arg:logged_in_user", false);
    }

    @Override
    public Object run() {
        Context context = UserBadgesTask.this.context;
        PepperPreferences preferences = new PepperPreferences(context);
        BadgeSync badgeSyncTask = new BadgeSync(context, preferences, false, false, null);
        UserSyncable userSyncTask = new UserSyncable(context, userId, null, loggedInUser, true);
        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, bundle);
        builder.tasks.add(badgeSyncTask);
        builder.tasks.add(userSyncTask);
        // Both syncs share one batch and one status, which is the value finally stored; the second
        // batch's result never reaches the bundle.
        int status = builder.execute(); //save status

        //if the user had badge, check for updates
        if (userSyncTask.hasBadge) {
            BadgeSync deleteBadgeSyncTask = new BadgeSync(context, null, true, false, null);
            // The builder is reused, so its task list is cleared first to keep the first two syncs
            // from running again.
            builder.tasks.clear();
            builder.tasks.add(deleteBadgeSyncTask);
            int badgeStatus = builder.execute();
            // for any other result clear the last badge sync date
            if (badgeStatus != 2 && badgeStatus != 1) {
                PepperPreferences.PepperEditor editor = preferences.newEditor();
                editor.editor.remove("last_date_sync_badges");
                editor.editor.apply();
            }
        }

        // These flags are added only for the logged-in user; otherwise the keys are absent from
        // the bundle.
        if (loggedInUser) {
            bundle.putBoolean("arg:can_access_inbox", userSyncTask.accountCanAccessInbox);
            bundle.putBoolean("arg:can_messages", userSyncTask.canMessage);
        }

        //save status
        bundle.putInt("arg:status", status);
        return bundle;
    }
}
