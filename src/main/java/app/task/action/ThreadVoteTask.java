/*
 * Casts a hot or cold vote on a thread and, for two specific vote results, follows up with a
 * thread fetch. run executes ThreadVoteSync, and possibly ThreadFetchSyncable. On status 1 it
 * compares the returned thread id and type with the ones passed in, and replaces the status when
 * either changed. The returned bundle carries the ids, the vote string and the final status.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.ThreadFetchSyncable;
import app.api.sync.ThreadVoteSync;
import app.badge.ErrorDisplay;
import app.exploration.model.JsonPayload;
import app.preferences.PepperPreferences;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class ThreadVoteTask extends BaseTask {
    public long threadId = -1;
    public long threadTypeId = -1;
    public String vote;
    public JsonPayload ocularContext;

    public ThreadVoteTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArgs(Bundle arguments) {
        threadId = arguments.getLong("arg:thread_id", -1);
        threadTypeId = arguments.getLong("arg:thread_type_id", -1);
        ocularContext = (JsonPayload) arguments.getSerializable("arg:ocular_context");

        // The int becomes a string: 1 gives "hot", 2 gives "cold", and any other value, including
        // the -1 used when the key is missing, also gives "hot".
        int vote = arguments.getInt("arg:vote", -1);

        switch (vote){
            case 1:
                this.vote = "hot";
                break;
            case 2:
                this.vote = "cold";
                break;
            default:
                this.vote = "hot";
                break;
        }
    }

    @Override
    public Object run() {
        Context context = ThreadVoteTask.this.context;
        ThreadVoteSync voteTask = new ThreadVoteSync(context, threadId, vote, ocularContext);
        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, bundle);
        builder.tasks.add(voteTask);
        int status = builder.execute(); //save status

        //check if other action needed
        ThreadFetchSyncable fetchTask = null;

        // For these two vote results a fetch runs in a second batch and its status replaces the
        // vote's, so the checks below see only the fetch outcome.
        if (status == 61456 || status == 61518) {
            //then need fetch
            fetchTask = new ThreadFetchSyncable(context, new PepperPreferences(context), threadId, null);
            ValidationSyncTask.ValidationSyncTaskBuilder builderFetch = new ValidationSyncTask.ValidationSyncTaskBuilder(context, bundle);
            builderFetch.tasks.add(fetchTask);
            status = builderFetch.execute(); //save status
        }


        if (status == 1) {
            //check if the thread id changed
            long newThreadId;
            // After a fetch the id comes from fetchTask.firstPageId, otherwise from the vote's
            // votedThreadId; -1 is treated as no change.
            if (fetchTask != null) {
                newThreadId = fetchTask.firstPageId;
            } else {
                newThreadId = voteTask.votedThreadId;
            }

            if (newThreadId != -1 && newThreadId != threadId) {
                //we need to change id
                bundle.putLong("arg:thread_id", newThreadId);
                // An id change sets the status to 24576 and skips the type check.
                status = 24576;
            } else {

                //check new type?
                // A vote's answer names no thread type, so only a fetch can report a new one.
                long newType = fetchTask != null ? fetchTask.lastPageId : -1L;
                if (newType != -1 && this.threadTypeId != newType) { //-1 used for no change of type
                    // Example: a passed type of 3 and a fetched lastPageId of 5 make the status
                    // ErrorDisplay.mapErrorCode(5).
                    status = ErrorDisplay.mapErrorCode(newType);
                } //else no action needed
            }
        }

        bundle.putLong("arg:thread_id", threadId);
        bundle.putLong("arg:thread_type_id", threadTypeId);
        bundle.putString("arg:vote", vote);

        bundle.putInt("arg:status", status);

        return bundle;
    }
}
