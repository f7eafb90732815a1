/*
 * Sends one like or unlike for a comment and reports the outcome. The bundle arguments fill the
 * fields, and execute copies them into a CommentLikeSyncable builder and then into the syncable
 * itself. The syncable is run through a ValidationSyncTask builder that shares the result bundle.
 * The returned status may then be replaced with an error code derived from the syncable's likeId.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.CommentLikeSyncable;
import app.badge.ErrorDisplay;
import app.exploration.model.JsonPayload;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class CommentLikeTask extends BaseTask {

    /**
     * A value of -1 marks an id that was not supplied.
     */
    public long commentId = -1;
    public long threadId = -1;
    public long threadTypeId = -1;
    /**
     * Defaults to true both here and in loadArguments, so a bundle without arg:like sends a like.
     */
    public boolean like = true;
    public JsonPayload ocularContext;

    public CommentLikeTask(Context context, Bundle args) {
        super(context, args);
    }

    @Override
    public void loadArguments(Bundle args) {
        threadId = args.getLong("arg:thread_id", -1);
        threadTypeId = args.getLong("arg:thread_type_id", -1);
        commentId = args.getLong("arg:comment_id", -1);
        like = args.getBoolean("arg:like", true);
        ocularContext = (JsonPayload) args.getSerializable("arg:ocular_context");
    }

    @Override
    public Object execute() {
        CommentLikeSyncable.Builder builder = new CommentLikeSyncable.Builder(appContext);
        builder.threadId = threadId;
        builder.commentId = commentId;
        builder.liked = like;
        builder.viewContext = ocularContext;
        // Only the builder's fields are used; threadTypeId is never sent and serves only in the
        // status check below.
        CommentLikeSyncable cl = new CommentLikeSyncable(builder.context, builder.threadId, builder.commentId,
                builder.liked, builder.viewContext);

        ValidationSyncTask.ValidationSyncTaskBuilder syncTask = new ValidationSyncTask.ValidationSyncTaskBuilder(appContext, result);
        syncTask.tasks.add(cl);
        int status = syncTask.execute();
        // A status of 1 is overridden when likeId is set and differs from threadTypeId. For
        // example, with likeId 5 and threadTypeId 2 the status becomes mapErrorCode(5); with
        // likeId -1 the status stays 1.
        if (status == 1 && cl.likeId != -1 && threadTypeId != cl.likeId) {
            status = ErrorDisplay.mapErrorCode(cl.likeId);
        }

        result.putInt("arg:status", status);
        // This echoes the requested comment id from the arguments, not a value produced by the
        // sync.
        result.putLong("arg:comment_id", commentId);
        return result;
    }
}
