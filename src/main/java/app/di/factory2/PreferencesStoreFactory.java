package app.di.factory2;

import dagger.internal.Preconditions;
import app.teldelor.data.AppPreferencesLocalStore;
import app.teldelor.data.AppPreferencesStoreImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies an AppPreferencesStoreImpl wrapping the AppPreferencesLocalStore from the injected provider.
 */
public final class PreferencesStoreFactory implements Factory {
    public final Provider<AppPreferencesLocalStore> preferencesLocalStoreProvider;

    public PreferencesStoreFactory(Provider<AppPreferencesLocalStore> preferencesLocalStoreProvider) {
        this.preferencesLocalStoreProvider = preferencesLocalStoreProvider;
    }

    @Override
    public Object get() {
        // The local store is resolved again on each get(), so each call builds a new
        // AppPreferencesStoreImpl.
        AppPreferencesLocalStore localStore = this.preferencesLocalStoreProvider.get();
        if (localStore != null) {
            AppPreferencesStoreImpl store = new AppPreferencesStoreImpl(localStore);
            Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable @Provides method");
            return store;
        }
        // The label is the reported text for a null store, and throw null then ends the call.
        Intrinsics.checkNotNullParameter(null,"pepperPreferencesLocalStore");
        throw null;
    }
}
