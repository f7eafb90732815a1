/*
 * Dagger AndroidInjector for QuickReplyBroadcastReceiver; its nested Factory creates the injector
 * for each receiver instance it receives.
 */
package app.ui.binding;

import com.pelnono.apps.android.content.broadcastreceiver.QuickReplyBroadcastReceiver;

import dagger.android.AndroidInjector;

public interface QuickReplyReceiverBinding extends AndroidInjector<QuickReplyBroadcastReceiver> {

    @SuppressWarnings("unused")
    public interface Factory extends AndroidInjector.Factory<QuickReplyBroadcastReceiver> {
    }
}
