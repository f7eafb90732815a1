package app.di.factory2;

import dagger.internal.Preconditions;
import com.app.data.mssu.PreferencesLocalStore;
import com.app.data.mssu.PreferencesStoreImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import n.o.c.h_2;

/**
 * Supplies a PreferencesStoreImpl wrapping the PreferencesLocalStore from the injected provider.
 */
public final class PreferencesStoreFactory implements Factory {
    public final Provider<PreferencesLocalStore> preferencesLocalStoreProvider;

    public PreferencesStoreFactory(Provider<PreferencesLocalStore> preferencesLocalStoreProvider) {
        this.preferencesLocalStoreProvider = preferencesLocalStoreProvider;
    }

    @Override
    public Object get() {
        // The local store is resolved again on each get(), so each call builds a new
        // PreferencesStoreImpl.
        PreferencesLocalStore localStore = this.preferencesLocalStoreProvider.get();
        if (localStore != null) {
            PreferencesStoreImpl store = new PreferencesStoreImpl(localStore);
            Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable @Provides method");
            return store;
        }
        // The label is the reported text for a null store, and throw null then ends the call.
        h_2.a("pepperPreferencesLocalStore");
        throw null;
    }
}
