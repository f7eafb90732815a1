package app.di.factory2;

import com.app.bridge.SharedPreferencesLocalStore;
import dagger.internal.Preconditions;
import app.lorlaza.source.PagedSource;
import dagger.internal.Factory;
import javax.inject.Provider;
import n.o.c.h_2;

/**
 * Supplies a SharedPreferencesLocalStore wrapping the PagedSource. The body is the same as in
 * SharedPreferencesFactory.
 */
public final class BridgeWrapperFactory implements Factory {
    public final Provider<PagedSource> sharedPreferencesWrapperBridgeProvider;

    public BridgeWrapperFactory(Provider<PagedSource> sharedPreferencesWrapperBridgeProvider) {
        this.sharedPreferencesWrapperBridgeProvider = sharedPreferencesWrapperBridgeProvider;
    }

    @Override
    public Object get() {
        // A new store is built on each call around the instance the provider returns.
        PagedSource pagedSource = this.sharedPreferencesWrapperBridgeProvider.get();
        if (pagedSource != null) {
            SharedPreferencesLocalStore bridge = new SharedPreferencesLocalStore(pagedSource);
            Preconditions.checkNotNull(bridge, "Cannot return null from a non-@Nullable @Provides method");
            return bridge;
        }
        // The label is the text reported for a null source. The throw null below stops
        // construction.
        h_2.a("pepperSharedPreferencesWrapperBridge");
        throw null;
    }
}
