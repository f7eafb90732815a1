/*
 * Dagger AndroidInjector for AppNotificationsSettingsFragment; its nested Factory creates the
 * injector for a given fragment instance.
 */
package app.ui.binding;

import app.settings.AppNotificationsSettingsFragment;

import dagger.android.AndroidInjector;

public interface ListingBinding extends AndroidInjector<AppNotificationsSettingsFragment> {

    @SuppressWarnings("unused")
    public interface Factory extends AndroidInjector.Factory<AppNotificationsSettingsFragment> {
    }
}
