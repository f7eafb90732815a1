/*
 * Posts rich content to a thread as one validated sync. readArguments fills the public fields from
 * the argument bundle before run uses them. run copies those fields into a thread-update syncable,
 * together with the holder's key object id, its HTML and its image URLs, and executes that
 * syncable. The resulting status goes into the result bundle under arg:status.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.ThreadUpdatesSyncable;
import app.badge.ErrorDisplay;
import app.sync.tasks.ValidationSyncTask.ValidationSyncTaskBuilder;
import app.task.base.BaseTask;
import com.pelnono.apps.android.api.content.RichContentHolder;

public class RichContentPostTask extends BaseTask {

  public String formId;
  public long threadId = -1L;
  public long threadTypeId = -1L;
  public int action;
  public boolean priorityUpdate = false;
  public boolean moveAboveContent = false;
  public RichContentHolder richContentHolder;

  public RichContentPostTask(Context context, Bundle args) {
    super(context, args);
  }

  @Override
  public void readArguments(Bundle args) {
    action = args.getInt("arg:action");
    formId = args.getString("arg:form_id");
    threadId = args.getLong("arg:thread_id", -1L);
    threadTypeId = args.getLong("arg:thread_type_id", -1L);
    richContentHolder = args.getParcelable("arg:rich_content_holder");
    priorityUpdate = args.getBoolean("arg:priority_update", false);
    moveAboveContent = args.getBoolean("arg:move_above_content", false);
  }

  @Override
  public Object run() {
    Context context = this.context;
    int status;

    ThreadUpdatesSyncable.Builder updateBuilder = new ThreadUpdatesSyncable.Builder(context);
    updateBuilder.attachmentName = formId;
    updateBuilder.threadId = threadId;
    updateBuilder.updateId = richContentHolder.key.objectId;
    updateBuilder.content = richContentHolder.toHtml();
    updateBuilder.priorityUpdate = priorityUpdate;
    updateBuilder.onTop = moveAboveContent;
    updateBuilder.imageUrls = richContentHolder.imageUrls;
    updateBuilder.sourceId = action;
    // create is cast to the concrete thread-update type so that lastUpdateId can be read after
    // execution.
    ThreadUpdatesSyncable sync = (ThreadUpdatesSyncable) updateBuilder.create();
    // The validation builder gets the same result bundle that run later fills and returns.
    ValidationSyncTaskBuilder builders = new ValidationSyncTaskBuilder(context, result);
    builders.tasks.add(sync);
    status = builders.execute();

    // Only status 1 is rechecked. If the syncable reported an id other than -1 that differs from
    // threadTypeId, ErrorDisplay's mapping of that id replaces the status. For example,
    // lastUpdateId 7 with threadTypeId 7 keeps status 1, and lastUpdateId 7 with threadTypeId 3
    // maps 7.
    if (status == 1) {
      if (sync.lastUpdateId != -1L) {
        if (threadTypeId != sync.lastUpdateId) {
          status = ErrorDisplay.mapErrorCode(sync.lastUpdateId);
        }
      }
    }
    result.putInt("arg:status", status);
    return result;
  }
}
