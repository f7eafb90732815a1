package app.action;

import android.content.Context;
import android.os.Bundle;

import app.di.factory.AppUtils;
import app.task.base.BaseTask;

/**
 * Signs the user out on this device: the account's tokens and profile are removed. Status 1 when
 * the account was signed out.
 */
public class LogOutTask extends BaseTask {

    public LogOutTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object execute() {
        // Any exception is reported and leaves status 0, so the caller always gets a bundle with
        // arg:status set.
        int status = 0;
        try {
            if (AppUtils.logOutAccount(context)) {
                status = 1;
            }
        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }
        result.putInt("arg:status", status);
        return result;
    }
}
