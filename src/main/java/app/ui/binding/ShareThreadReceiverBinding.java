/*
 * Dagger AndroidInjector for ShareThreadBroadcastReceiver; the nested Factory creates an injector
 * for each receiver instance passed to it.
 */
package app.ui.binding;

import com.pelnono.apps.android.content.broadcastreceiver.ShareThreadBroadcastReceiver;

import dagger.android.AndroidInjector;

public interface ShareThreadReceiverBinding extends AndroidInjector<ShareThreadBroadcastReceiver> {

    @SuppressWarnings("unused")
    public interface Factory extends AndroidInjector.Factory<ShareThreadBroadcastReceiver> {
    }
}
