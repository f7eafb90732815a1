/*
 * Requests a password reset for an email address by running an AccountSyncable with action code
 * 40968 through a ValidationSyncTask builder, and returns only the status.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.AccountSyncable;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class PasswordResetTask extends BaseTask {

	public String emailAddress;
	
	public PasswordResetTask(Context context, Bundle args) {
		super(context, args);
	}

	@Override
	public void loadArguments(Bundle args) {
		// A missing key leaves emailAddress null, and the request is still sent with it.
		this.emailAddress = args.getString("arg:email_address", null);
	}
	
	@Override
	public Object execute() {
		AccountSyncable as = new AccountSyncable(appContext, 40968, null, null, null, emailAddress,
				false, null, null, null, null, null, null, null, null);

		ValidationSyncTask.ValidationSyncTaskBuilder syncTask = new ValidationSyncTask.ValidationSyncTaskBuilder(appContext, result);
		syncTask.tasks.add(as);
		int status = syncTask.execute();

		result.putInt("arg:status", status);
		return result;
	}
}
