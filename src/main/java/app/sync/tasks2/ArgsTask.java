/*
 * Abstract BaseTask that only passes context and arguments up, adding no behavior.
 */
package app.sync.tasks2;

import android.content.Context;
import android.os.Bundle;

import app.task.base.BaseTask;

public abstract class ArgsTask extends BaseTask {

    public ArgsTask(Context context, Bundle arguments) {
        super(context, arguments);
    }
}
