/*
 * Decides whether a keyword pop-up should be shown and writes the answer to res:show_pop_up, with
 * arg:status always set to 1.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.android.client.core.application.PepperApplication2;
import app.di.factory.AppUtils;
import app.preferences.OnboardingPreferences;
import app.task.base.BaseTask;

import java.util.concurrent.TimeUnit;

public class KeywordPopupTask extends BaseTask {

    public KeywordPopupTask(final Context context, final Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object execute() {
        final Context context = this.context;
        // Each check runs only while the earlier ones passed. The user must be logged out, the
        // pop-up must have been shown fewer than 3 times, more than 24 hours must have passed
        // since it was last shown, and at least one keyword subscription must exist. A missing
        // last-shown date reads as 0, so that check passes; a pop-up shown 10 hours ago fails it.
        boolean showPopUp = !AppUtils.isLoggedIn(context);
        if (showPopUp) {
            OnboardingPreferences preferences = new OnboardingPreferences(context);

            showPopUp = preferences.preferences.getInt("number_of_times_keyword_pop_up_shown", 0) < 3;

            if (showPopUp) {
                long dateLastShown = preferences.preferences.getLong("date_keyword_pop_up_last_shown", 0L);
                showPopUp = System.currentTimeMillis() - dateLastShown > TimeUnit.HOURS.toMillis(24);
            }

            if (showPopUp) {
                int keywordsCount = PepperApplication2.sharedDatabase.getSubscribedKeywordsDao().getCount();
                showPopUp = keywordsCount != 0;
            }
        }

        arguments.putBoolean("res:show_pop_up", showPopUp);
        arguments.putInt("arg:status", 1);

        return arguments;
    }
}
