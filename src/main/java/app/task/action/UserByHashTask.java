/*
 * Looks up an account by hash code with AccountSyncable in a ValidationSyncTask batch. On status 1
 * it copies the found user's id, name and image path into the returned task bundle next to the
 * status.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.AccountSyncable;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class UserByHashTask extends BaseTask {
    public String hashCode;

    public UserByHashTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArgs(Bundle arguments) {
        // A missing "arg:hash_code" leaves hashCode null, which is passed to AccountSyncable as
        // is.
        hashCode = arguments.getString("arg:hash_code");
    }

    @Override
    public Object run() {
        Context context = UserByHashTask.this.context;
        String hashCode = this.hashCode;
        AccountSyncable userTask = new AccountSyncable(context, 40961, null, null, null, null, false, null, null, null, null, null, hashCode ,null, null);
        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, bundle);
        builder.tasks.add(userTask);
        int status = builder.execute(); //save status

        // On any other status no user keys are added, only "arg:status" below.
        if (status == 1) {
            //add user info
            bundle.putLong("arg:user_id", userTask.userId);
            bundle.putString("arg:username", userTask.username);
            bundle.putString("arg:image_path", userTask.imageUrl);
            bundle.putString("arg:user_type_icon_url", userTask.accountDescriptionText);
        }

        //save status
        bundle.putInt("arg:status", status);

        return bundle;
    }
}
