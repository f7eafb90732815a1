/*
 * Dagger AndroidInjector for PepperNotificationsFragment; its nested Factory creates the injector
 * for a given fragment instance.
 */
package app.ui.binding;

import app.settings.PepperNotificationsFragment;

import dagger.android.AndroidInjector;

public interface ProfileBinding extends AndroidInjector<PepperNotificationsFragment> {

    @SuppressWarnings("unused")
    public interface Factory extends AndroidInjector.Factory<PepperNotificationsFragment> {
    }
}
