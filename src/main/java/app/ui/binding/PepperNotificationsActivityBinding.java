/*
 * Dagger AndroidInjector for PepperNotificationsActivity; its nested Factory creates the injector
 * for each activity instance it receives.
 */
package app.ui.binding;

import com.pelnono.apps.android.app.activity.PepperNotificationsActivity;

import dagger.android.AndroidInjector;

public interface PepperNotificationsActivityBinding extends AndroidInjector<PepperNotificationsActivity> {

    @SuppressWarnings("unused")
    interface Factory extends AndroidInjector.Factory<PepperNotificationsActivity> {
    }

}
