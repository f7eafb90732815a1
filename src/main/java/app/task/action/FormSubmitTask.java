/*
 * Submits the contents of a form for one thread as a ThreadRequest and turns the reply into a
 * status. A successful submit whose returned posted id is set but differs from the expected thread
 * type id is reported as the error that ErrorDisplay maps that id to.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.ThreadRequest;
import app.badge.ErrorDisplay;
import app.sync.tasks.ValidationSyncTask.ValidationSyncTaskBuilder;
import app.task.base.BaseTask;
import com.pelnono.apps.android.api.content.RichContentHolder;

public class FormSubmitTask extends BaseTask {

    public int action;
    public String formId;
    public RichContentHolder richContentHolder;
    public long threadId;
    public long threadTypeId;

    public FormSubmitTask(Context context, Bundle args) {
        super(context, args);
        threadId = -1;
        threadTypeId = -1;
    }

    @Override
    public void loadArguments(final Bundle extras) {
        // With no "arg:action" key the action is 0.
        action = extras.getInt("arg:action");
        formId = extras.getString("arg:form_id");
        threadId = extras.getLong("arg:thread_id", -1);

        threadTypeId = extras.getLong("arg:thread_type_id", -1);

        // Must be present: execute reads its key, HTML and image list without a null check.
        richContentHolder = extras.getParcelable("arg:rich_content_holder");
    }

    @Override
    public Object execute() {
        final Context context = taskContext;
        final ThreadRequest.ThreadRequestBuilder builder = new ThreadRequest.ThreadRequestBuilder(context);
        builder.attachmentName = formId;
        builder.threadId = threadId;
        // The post id comes from the holder's key and the file names from its image URLs, and the
        // action is sent as the source id.
        builder.postId = richContentHolder.key.objectId;
        builder.content = richContentHolder.toHtml();
        builder.fileNames = richContentHolder.imageUrls;
        builder.sourceId = action;
        final ThreadRequest threadRequest = (ThreadRequest) builder.create();

        final ValidationSyncTaskBuilder syncTaskBuilder = new ValidationSyncTaskBuilder(context, taskArgs);
        syncTaskBuilder.tasks.add(threadRequest);
        int syncStatus = syncTaskBuilder.execute();

        // Example: threadTypeId 5 with postedId 5 keeps status 1, postedId 9 turns it into
        // mapErrorCode(9), and postedId -1 skips the check.
        if (syncStatus == 1 && threadRequest.postedId != -1) {
            final long postedId = threadRequest.postedId;
            if (threadTypeId != postedId) {
                syncStatus = ErrorDisplay.mapErrorCode(postedId);
            }
        }

        taskArgs.putInt("arg:status", syncStatus);
        return taskArgs;
    }
}
