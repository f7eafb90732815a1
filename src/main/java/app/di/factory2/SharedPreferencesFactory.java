package app.di.factory2;

import com.app.bridge.SharedPreferencesLocalStore;
import dagger.internal.Preconditions;
import app.lorlaza.source.PagedSource;
import dagger.internal.Factory;
import javax.inject.Provider;
import n.o.c.h_2;

/**
 * Supplies a SharedPreferencesLocalStore wrapping the PagedSource from the provider.
 * BridgeWrapperFactory builds the same thing.
 */
public final class SharedPreferencesFactory implements Factory {
    public final Provider<PagedSource> sharedPreferencesWrapperBridgeProvider;

    public SharedPreferencesFactory(Provider<PagedSource> sharedPreferencesWrapperBridgeProvider) {
        this.sharedPreferencesWrapperBridgeProvider = sharedPreferencesWrapperBridgeProvider;
    }

    @Override
    public Object get() {
        // A new store is built on each call around whatever instance the provider returns.
        PagedSource pagedSource = this.sharedPreferencesWrapperBridgeProvider.get();
        if (pagedSource != null) {
            SharedPreferencesLocalStore bridge = new SharedPreferencesLocalStore(pagedSource);
            Preconditions.checkNotNull(bridge, "Cannot return null from a non-@Nullable @Provides method");
            return bridge;
        }
        // The label is the text reported for a null source, not a field name. The throw null below
        // keeps a null source out of the constructor.
        h_2.a("pepperSharedPreferencesWrapperBridge");
        throw null;
    }
}
