/*
 * Runs the shared SyncRequestTask flow with sync type 2 and adds no behaviour of its own.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.sync.tasks2.SyncRequestTask;

public class SubmitRetryTask extends SyncRequestTask {
    public SubmitRetryTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public int getSyncType() {
        return 2;
    }
}
