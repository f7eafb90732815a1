/*
 * Dagger AndroidInjector for AndroidNotificationDispatchActivity; the nested Factory creates an
 * injector for each activity instance passed to it.
 */
package app.ui.binding;

import com.pelnono.apps.android.app.activity.AndroidNotificationDispatchActivity;

import dagger.android.AndroidInjector;

public interface NotificationDispatchActivityBinding extends AndroidInjector<AndroidNotificationDispatchActivity> {

    @SuppressWarnings("unused")
    interface Factory extends AndroidInjector.Factory<AndroidNotificationDispatchActivity> {
    }

}
