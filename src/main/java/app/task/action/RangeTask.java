package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.FeedSync;
import app.preferences.PepperPreferences;
import app.sync.tasks.ValidationSyncTask;

/**
 * Adds one feed sync for the range from "arg:after" to "arg:before" to the base task's sync batch.
 */
public class RangeTask extends FirebaseTokenTask {
    public long before = 0;
    public long after = 0;

    public FeedSync feedFetchTask;

    public RangeTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void configure(Context context, ValidationSyncTask.ValidationSyncTaskBuilder builder) {
        //Add other sync
        FeedSync feedFetchTask = new FeedSync(context, new PepperPreferences(context), after, before);
        // Kept in a field so that onFinish can pass the same instance to afterSync after the batch
        // has run.
        this.feedFetchTask = feedFetchTask;
        builder.tasks.add(feedFetchTask);
    }

    @Override
    public void onFinish() {
        afterSync(feedFetchTask);
    }

    @Override
    public void readArgs(Bundle arguments) {
        before = arguments.getLong("arg:before", 0);
        after = arguments.getLong("arg:after", 0);
    }
}
