/*
 * Submits a password change with a confirmation and token as an AccountSyncable under action code
 * 40969, run through a ValidationSyncTask builder. On status 1 the account's id, name and image
 * URL are copied into the result bundle, along with its description text.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.AccountSyncable;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class PasswordChangeTask extends BaseTask {

	public String password;
	public String passwordConfirmation;
	public String token;
	
	public PasswordChangeTask(Context context, Bundle args) {
		super(context, args);
	}

	@Override
	public void loadArguments(Bundle args) {
		password = args.getString("arg:password");
		passwordConfirmation = args.getString("arg:password_confirmation");
		token = args.getString("arg:token");
	}
	
	@Override
	public Object execute() {
		// The password, confirmation and token occupy fixed positional slots, so their order must
		// match the constructor.
		AccountSyncable as = new AccountSyncable(appContext, 40969, null, password, passwordConfirmation, null,
				false, null, null, null, null, null, null, token, null);

		ValidationSyncTask.ValidationSyncTaskBuilder syncTask = new ValidationSyncTask.ValidationSyncTaskBuilder(appContext, result);
		syncTask.tasks.add(as);
		int status = syncTask.execute();
		
		if (status == 1) {
			result.putLong("arg:user_id", as.userId);
			result.putString("arg:username", as.username);
			result.putString("arg:image_path", as.imageUrl);
			// accountDescriptionText is stored under the arg:user_type_icon_url key.
			result.putString("arg:user_type_icon_url", as.accountDescriptionText);
		}
		result.putInt("arg:status", status);
		return result;
	}
}
