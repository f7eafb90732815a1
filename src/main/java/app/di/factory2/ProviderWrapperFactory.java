package app.di.factory2;

import dagger.internal.Preconditions;
import app.bridge.datastore.PepperSharedPreferencesWrapperBridgeImpl;
import app.preferences.PepperPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies a PepperSharedPreferencesWrapperBridgeImpl that receives the PepperPreferences provider itself.
 */
public final class ProviderWrapperFactory implements Factory {
    public final Provider<PepperPreferences> providerHolderProvider;

    public ProviderWrapperFactory(Provider<PepperPreferences> preferencesProvider) {
        this.providerHolderProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        // The stored provider is checked, not a resolved value, so get() never calls the provider.
        // PepperPreferences is therefore created no earlier than when the bridge uses it.
        Provider<PepperPreferences> provider = this.providerHolderProvider;
        if (provider != null) {
            // The bridge receives the provider itself, not a resolved instance.
            PepperSharedPreferencesWrapperBridgeImpl bridge = new PepperSharedPreferencesWrapperBridgeImpl(provider);
            Preconditions.checkNotNull(bridge, "Cannot return null from a non-@Nullable @Provides method");
            return bridge;
        }
        // This branch is reached only when the factory was built with a null provider.
        Intrinsics.checkNotNullParameter(null,"provider");
        throw null;
    }
}
