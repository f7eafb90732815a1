/*
 * Runs one configuration syncable, built from the context and a new preferences instance, through
 * a validation sync builder, and stores the returned status in the result bundle under arg:status.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.ConfigurationSyncable2;
import app.preferences.PepperPreferences;
import app.sync.tasks.ValidationSyncTask.ValidationSyncTaskBuilder;
import app.task.base.BaseTask;

public class ThreadConfigSyncTask extends BaseTask {

  public ThreadConfigSyncTask(Context context, Bundle args) {
    super(context, args);
  }

  @Override
  public Object run() {
    Context context = this.context;

    int status;

    PepperPreferences settings = new PepperPreferences(context);

    ConfigurationSyncable2 sync = new ConfigurationSyncable2(context, settings);

    ValidationSyncTaskBuilder builders = new ValidationSyncTaskBuilder(context, result);
    builders.tasks.add(sync);
    status = builders.execute();

    result.putInt("arg:status", status);
    return result;
  }
}
