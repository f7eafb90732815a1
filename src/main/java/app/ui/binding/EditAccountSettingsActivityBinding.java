/*
 * Dagger AndroidInjector for EditAccountSettingsActivity; its nested Factory creates the injector
 * for each activity instance it receives.
 */
package app.ui.binding;

import com.pelnono.apps.android.app.activity.EditAccountSettingsActivity;

import dagger.android.AndroidInjector;

public interface EditAccountSettingsActivityBinding extends AndroidInjector<EditAccountSettingsActivity> {

    @SuppressWarnings("unused")
    interface Factory extends AndroidInjector.Factory<EditAccountSettingsActivity> {
    }

}
