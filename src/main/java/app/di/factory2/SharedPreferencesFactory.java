/*
 * Wraps the PagedSource from its provider in a new AppPreferencesLocalStoreImpl on each get(), the
 * same construction as BridgeWrapperFactory, so either can be used wherever a PagedSource provider
 * is available.
 */
package app.di.factory2;

import app.account.bridge.AppPreferencesLocalStoreImpl;
import dagger.internal.Preconditions;
import app.lorlaza.source.PagedSource;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SharedPreferencesFactory implements Factory {
    public final Provider<PagedSource> sharedPreferencesWrapperBridgeProvider;

    public SharedPreferencesFactory(Provider<PagedSource> sharedPreferencesWrapperBridgeProvider) {
        this.sharedPreferencesWrapperBridgeProvider = sharedPreferencesWrapperBridgeProvider;
    }

    @Override
    public Object get() {
        // One PagedSource request per call; whether calls share an instance depends on the binding
        // behind this provider.
        PagedSource pagedSource = this.sharedPreferencesWrapperBridgeProvider.get();
        if (pagedSource != null) {
            AppPreferencesLocalStoreImpl bridge = new AppPreferencesLocalStoreImpl(pagedSource);
            Preconditions.checkNotNull(bridge, "Cannot return null from a non-@Nullable @Provides method");
            return bridge;
        }
        // Null throws a NullPointerException naming pepperSharedPreferencesWrapperBridge.
        Intrinsics.checkNotNullParameter(null,"pepperSharedPreferencesWrapperBridge");
        throw null;
    }
}
