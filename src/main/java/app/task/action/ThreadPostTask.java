/*
 * Posts a comment or thread built from rich content through a CommentSyncable run by a
 * ValidationSyncTask builder. The status, possibly remapped from the sync's postId, is written
 * into the returned Bundle. The sync's hasMore flag is written there too, as
 * arg:display_moderation.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import com.pelnono.apps.android.api.content.RichContentHolder;

import app.api.sync.CommentSyncable;
import app.badge.ErrorDisplay;
import app.exploration.model.JsonPayload;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class ThreadPostTask extends BaseTask {

    public int action;
    public String formId;
    public JsonPayload ocularContext;
    public RichContentHolder richContent;
    public long threadId = -1;
    public long threadTypeId = -1;

    public ThreadPostTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArguments(Bundle arguments) {
        action = arguments.getInt("arg:action");
        formId = arguments.getString("arg:form_id");
        threadId = arguments.getLong("arg:thread_id", -1);
        threadTypeId = arguments.getLong("arg:thread_type_id", -1);
        // richContent must be present, because execute dereferences it without a null check.
        richContent = arguments.getParcelable("arg:rich_content_holder");
        ocularContext = (JsonPayload) arguments.getSerializable("arg:ocular_context");

    }

    @Override
    public Object execute() {
        final Context context = this.context;

        final CommentSyncable.Builder syncBuilder = new CommentSyncable.Builder(context);
        // formId is passed as the thread title and action as the source id, while the comment id
        // comes from the content's key.
        syncBuilder.threadTitle = formId;
        syncBuilder.threadId = threadId;
        syncBuilder.commentId = richContent.key.objectId;
        syncBuilder.content = richContent.toHtml();
        syncBuilder.attachments = richContent.imageUrls;
        syncBuilder.sourceId = action;
        syncBuilder.ocularContext = ocularContext;
        final CommentSyncable sync = (CommentSyncable) syncBuilder.create();

        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, arguments);
        builder.tasks.add(sync);
        int status = builder.execute();
        // A postId other than -1 that differs from threadTypeId turns a status of 1 into
        // ErrorDisplay.mapErrorCode(postId); other statuses pass through unchanged.
        if (status == 1 && sync.postId != -1 && threadTypeId != sync.postId) {
            status = ErrorDisplay.mapErrorCode(sync.postId);
        }

        arguments.putInt("arg:status", status);
        arguments.putBoolean("arg:display_moderation", sync.hasMore);

        return arguments;
    }
}
