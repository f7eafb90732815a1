/*
 * Sends one AccountSyncable with action code 40967 and no user data through a ValidationSyncTask
 * builder, and stores only the returned status under arg:status.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.AccountSyncable;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class LogoutTask extends BaseTask {
	public LogoutTask(Context context, Bundle args) {
		super(context, args); 
	}

	@Override
	public Object execute() {
		// Apart from the context and action code, every argument is null or false.
		AccountSyncable as = new AccountSyncable(appContext, 40967, null, null, null, null,
				false, null, null, null, null, null, null, null, null);
		ValidationSyncTask.ValidationSyncTaskBuilder syncTask = new ValidationSyncTask.ValidationSyncTaskBuilder(appContext, result);
		syncTask.tasks.add(as);
		int status = syncTask.execute();
		result.putInt("arg:status", status);
		return result;		
	}
}
