package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.ThreadListRequest;
import app.preferences.PepperPreferences;
import app.sync.tasks.ValidationSyncTask.ValidationSyncTaskBuilder;
import app.sync.tasks2.SettingsLoadingTask;

/**
 * Refreshes the default thread list: order 0, type 0, with the notification settings loaded in
 * readArguments.
 */
public class ThreadRefreshTask extends SettingsLoadingTask {

  public ThreadRefreshTask(Context context, Bundle args) {
    super(context, args);
  }

  @Override
  public void readArguments(Bundle args) {
    loadSettings();
  }

  @Override
  public Object run() {
    Context context = this.context;

    int status;

    PepperPreferences settings = new PepperPreferences(context);

    StringBuilder builder = new StringBuilder();

    long categoryId = e.f.a.c.d.k.t.a.a(context, builder, 0, 0L, -1L, -1L);

    ValidationSyncTaskBuilder builders = new ValidationSyncTaskBuilder(context, result);

    ThreadListRequest.Builder requestBuilder = new ThreadListRequest.Builder(context);
    requestBuilder.preferences = settings;
    requestBuilder.builder = builder;
    requestBuilder.orderBy = 0;
    requestBuilder.threadTypeId = 0L;
    requestBuilder.soundEnabled = soundEnabled;
    requestBuilder.vibrateEnabled = vibrateEnabled;
    requestBuilder.lightEnabled = lightEnabled;
    requestBuilder.ringtone = ringtone;
    requestBuilder.multiInsertManagement = true;
    // A gap may be inserted only when a category id was found; multi-insert and gaps are always
    // enabled, and old gaps are kept.
    requestBuilder.canInsertGap = categoryId > 0L;
    requestBuilder.categoryId = categoryId;
    requestBuilder.enableGap = true;
    requestBuilder.deleteOldGap = false;
    ThreadListRequest sync = requestBuilder.build();

    builders.tasks.add(sync);
    status = builders.execute();

    result.putInt("arg:status", status);
    return result;
  }
}
