/*
 * Checks a URL for submission via UrlValidateSyncable in a ValidationSyncTask batch. It returns
 * the task bundle with the status plus the syncable's validity flag, canonical URL and message.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.UrlValidateSyncable;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class UrlValidationTask extends BaseTask {
    public String url;
    public long threadId = -1;

    public UrlValidationTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArgs(Bundle arguments) {
        url = arguments.getString("arg:url_to_validate");
        threadId = arguments.getLong("arg:thread_id", -1);
    }

    @Override
    public Object run() {
        Context context = UrlValidationTask.this.context;
        String url = this.url;
        long threadId = this.threadId;

        // A missing "arg:url_to_validate" leaves url null, and run then stops with
        // IllegalArgumentException before any sync starts.
        if (url == null) {
            throw new IllegalArgumentException("you need to call urlToVerify with a non null param before");
        }

        UrlValidateSyncable task = new UrlValidateSyncable(context, url, threadId);
        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, bundle);
        builder.tasks.add(task);
        int status = builder.execute();

        //add data to result
        bundle.putInt("arg:status", status);
        // These three results are written whatever the status is, so on failure they hold whatever
        // values the syncable was left with.
        bundle.putBoolean("res:can_be_submitted", task.valid);
        bundle.putString("res:display_type", task.canonicalUrl);
        bundle.putString("res:text", task.message);
        return bundle;

    }
}
