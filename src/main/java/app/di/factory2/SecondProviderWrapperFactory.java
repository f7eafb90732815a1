/*
 * Builds a new OAuthTokenStoreImpl from the stored PostDevicePreferences provider on every get()
 * without calling that provider, so no PostDevicePreferences is created here.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.bridge.datastore.OAuthTokenStoreImpl;
import app.preferences.PostDevicePreferences;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SecondProviderWrapperFactory implements Factory {
    public final Provider<PostDevicePreferences> providerHolderProvider;

    public SecondProviderWrapperFactory(Provider<PostDevicePreferences> postDeviceprefs) {
        this.providerHolderProvider = postDeviceprefs;
    }

    @Override
    public Object get() {
        // The null check is on the provider field itself, set once in the constructor, not on a
        // resolved value.
        Provider<PostDevicePreferences> provider = this.providerHolderProvider;
        if (provider != null) {
            // The store receives the provider itself, not a resolved instance.
            OAuthTokenStoreImpl store = new OAuthTokenStoreImpl(provider);
            Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable @Provides method");
            return store;
        }
        // A null provider throws a NullPointerException naming provider.
        Intrinsics.checkNotNullParameter(null,"provider");
        throw null;
    }
}
