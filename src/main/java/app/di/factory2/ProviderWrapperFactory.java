package app.di.factory2;

import dagger.internal.Preconditions;
import com.app.core.android.bridge.datastore.SharedPrefsBridgeImpl;
import com.app.core.android.settings.preferences.AppPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;
import n.o.c.h_2;

/**
 * Supplies a SharedPrefsBridgeImpl that receives the AppPreferences provider itself.
 */
public final class ProviderWrapperFactory implements Factory {
    public final Provider<AppPreferences> providerHolderProvider;

    public ProviderWrapperFactory(Provider<AppPreferences> preferencesProvider) {
        this.providerHolderProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        // The stored provider is checked, not a resolved value, so get() never calls the provider.
        // AppPreferences is therefore created no earlier than when the bridge uses it.
        Provider<AppPreferences> provider = this.providerHolderProvider;
        if (provider != null) {
            // The bridge receives the provider itself, not a resolved instance.
            SharedPrefsBridgeImpl bridge = new SharedPrefsBridgeImpl(provider);
            Preconditions.checkNotNull(bridge, "Cannot return null from a non-@Nullable @Provides method");
            return bridge;
        }
        // This branch is reached only when the factory was built with a null provider.
        h_2.a("provider");
        throw null;
    }
}
