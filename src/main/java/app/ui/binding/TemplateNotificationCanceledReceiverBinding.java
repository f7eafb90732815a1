/*
 * Dagger AndroidInjector for AndroidTemplateNotificationCanceledBroadcastReceiver; the nested
 * Factory creates an injector for each receiver instance passed to its create method, which Dagger
 * Android uses to inject it.
 */
package app.ui.binding;

import com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationCanceledBroadcastReceiver;

import dagger.android.AndroidInjector;

public interface TemplateNotificationCanceledReceiverBinding extends AndroidInjector<AndroidTemplateNotificationCanceledBroadcastReceiver> {

    @SuppressWarnings("unused")
    public interface Factory extends AndroidInjector.Factory<AndroidTemplateNotificationCanceledBroadcastReceiver> {
    }
}
