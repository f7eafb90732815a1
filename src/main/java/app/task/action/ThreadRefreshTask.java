/*
 * Refreshes the default thread list. readArguments only loads the inherited notification settings.
 * run builds one list request with order 0 and type 0, executes it through a validation sync
 * builder, and stores the status under arg:status.
 */
package app.task.action;

import app.cache.CacheKeys;
import android.content.Context;
import android.os.Bundle;

import app.api.sync.ThreadListRequest;
import app.preferences.PepperPreferences;
import app.sync.tasks.ValidationSyncTask.ValidationSyncTaskBuilder;
import app.sync.tasks2.SettingsLoadingTask;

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

    // builder is passed to the order lookup here and then given to the request as its URL builder,
    // so both work on one buffer.
    long categoryId = CacheKeys.latestListOrder(context, builder, 0, 0L, -1L, -1L);

    ValidationSyncTaskBuilder builders = new ValidationSyncTaskBuilder(context, result);

    ThreadListRequest.Builder requestBuilder = new ThreadListRequest.Builder(context);
    requestBuilder.settings = settings;
    requestBuilder.urlBuilder = builder;
    requestBuilder.orderBy = 0;
    requestBuilder.typeId = 0L;
    requestBuilder.includeExpired = soundEnabled;
    requestBuilder.expiredFlag = vibrateEnabled;
    requestBuilder.local = lightEnabled;
    requestBuilder.locationIds = ringtone;
    requestBuilder.addMascotcardHeader = true;
    // Categories are requested only when a positive stored list order exists. For example, a
    // lookup result of 0 turns showCategories off, while sortFallback still receives 0.
    requestBuilder.showCategories = categoryId > 0L;
    requestBuilder.sortFallback = categoryId;
    requestBuilder.showDetails = true;
    requestBuilder.showMerchants = false;
    ThreadListRequest sync = requestBuilder.build();

    builders.tasks.add(sync);
    status = builders.execute();

    result.putInt("arg:status", status);
    return result;
  }
}
