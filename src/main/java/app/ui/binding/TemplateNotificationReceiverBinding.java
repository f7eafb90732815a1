/*
 * Dagger AndroidInjector for AndroidTemplateNotificationBroadcastReceiver; the nested Factory
 * creates an injector for each receiver instance passed to its create method by Dagger Android.
 */
package app.ui.binding;

import com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationBroadcastReceiver;

import dagger.android.AndroidInjector;

public interface TemplateNotificationReceiverBinding extends AndroidInjector<AndroidTemplateNotificationBroadcastReceiver> {

    @SuppressWarnings("unused")
    public interface Factory extends AndroidInjector.Factory<AndroidTemplateNotificationBroadcastReceiver> {
    }
}
