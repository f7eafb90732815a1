/*
 * Base task with three flags and a string that loadSettings fills from DefaultPreferences; until
 * it is called, the flags stay true and the ringtone null.
 */
package app.sync.tasks2;

import android.content.Context;
import android.os.Bundle;

import app.preferences.DefaultPreferences;
import app.task.base.BaseTask;

public abstract class SettingsLoadingTask extends BaseTask {

    public boolean vibrateEnabled = true;
    public boolean soundEnabled = true;
    public boolean lightEnabled = true;
    public String ringtone = null;

    public SettingsLoadingTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    public void loadSettings() {
        DefaultPreferences preferences = new DefaultPreferences(context);
        // Mapping: vibrateEnabled takes isIncludeExpiredDeals, soundEnabled
        // isIncludeExpiredDiscussions, lightEnabled isIncludeLocalDeals and ringtone
        // getLocationFilter.
        vibrateEnabled = preferences.isIncludeExpiredDeals(context);
        soundEnabled = preferences.isIncludeExpiredDiscussions(context);
        lightEnabled = preferences.isIncludeLocalDeals(context);
        ringtone = preferences.getLocationFilter(context);
    }
}
