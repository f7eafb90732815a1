/*
 * Creates a new LorlazaNotificationsSubscriptionPreferencesLocalDataStoreImpl from the Context on
 * every get(), so two calls share one store only if the binding itself caches the result.
 */
package app.di.factory2;

import android.content.Context;
import app.account.bridge.LorlazaNotificationsSubscriptionPreferencesLocalDataStoreImpl;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies a LorlazaSubscriptionPreferencesStore built on the Android Context.
 */
public final class ContextBridgeFactory implements Factory {
    public final Provider<Context> contextProvider;

    public ContextBridgeFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // The Context is the store's only input; the factory keeps no reference to it after this
        // call.
        Context context = this.contextProvider.get();
        if (context != null) {
            LorlazaNotificationsSubscriptionPreferencesLocalDataStoreImpl lorlazaSubscriptionPreferencesStore = new LorlazaNotificationsSubscriptionPreferencesLocalDataStoreImpl(context);
            Preconditions.checkNotNull(lorlazaSubscriptionPreferencesStore, "Cannot return null from a non-@Nullable @Provides method");
            return lorlazaSubscriptionPreferencesStore;
        }
        // A null Context throws a NullPointerException naming context.
        Intrinsics.checkNotNullParameter(null,"context");
        throw null;
    }
}
