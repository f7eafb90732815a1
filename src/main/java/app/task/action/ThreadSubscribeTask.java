/*
 * Subscribes to or unsubscribes from a thread. readArguments reads the thread id, the subscribe
 * flag, which defaults to true, and a type id. run executes one subscription syncable through a
 * validation sync builder. The result bundle carries the status under arg:status and echoes the
 * subscribe flag, so the caller can tell which action was attempted.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.ThreadSubscriptionSyncable;
import app.badge.ErrorDisplay;
import app.sync.tasks.ValidationSyncTask.ValidationSyncTaskBuilder;
import app.task.base.BaseTask;

public class ThreadSubscribeTask extends BaseTask {

  public boolean subscribe = true;
  public long threadId = -1L;
  public long threadTypeId = -1L;

  public ThreadSubscribeTask(Context context, Bundle args) {
    super(context, args);
  }

  @Override
  public void readArguments(Bundle args) {
    threadId = args.getLong("arg:thread_id", -1L);
    subscribe = args.getBoolean("arg:subscribe", true);
    threadTypeId = args.getLong("arg:thread_type_id", -1L);
  }

  @Override
  public Object run() {
    Context context = this.context;

    int status;

    ThreadSubscriptionSyncable sync =
        new ThreadSubscriptionSyncable(context, threadId, subscribe);

    ValidationSyncTaskBuilder builders = new ValidationSyncTaskBuilder(context, result);
    builders.tasks.add(sync);
    status = builders.execute();
    // Status 1 is replaced by the mapped error code only when resultId is not -1 and differs from
    // threadTypeId. For example, resultId 4 with threadTypeId 4 keeps status 1.
    if (status == 1) {
      if (sync.resultId != -1L) {
        if (threadTypeId != sync.resultId) {
          status = ErrorDisplay.mapErrorCode(sync.resultId);
        }
      }
    }
    result.putBoolean("arg:subscribe", subscribe);
    result.putInt("arg:status", status);
    return result;
  }
}
