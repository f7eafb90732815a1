/*
 * Runs AccountUtils.logout on the task's context and reports the outcome in the result bundle
 * under "arg:status": 1 when the call returns true, 43522 when it returns false.
 */
package app.action;

import com.pelnono.apps.android.tools.AccountUtils;
import android.content.Context;
import android.os.Bundle;

import app.task.base.BaseTask;

public class CheckEnabledTask extends BaseTask {

    public CheckEnabledTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object execute() {
        boolean valid = AccountUtils.logout(context);
        if (valid) {
            result.putInt("arg:status", 1);
        } else {
            result.putInt("arg:status", 43522);
        }

        return result;
    }
}
