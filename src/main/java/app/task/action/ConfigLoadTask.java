/*
 * Reuses the inherited section-thread task behaviour and only overrides getSyncType to report type
 * 0.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.sync.tasks2.SectionThreadTask;

public class ConfigLoadTask extends SectionThreadTask {

  public ConfigLoadTask(Context context, Bundle args) {
    super(context, args);
  }

  @Override
  public int getSyncType() {
    return 0;
  }
}
