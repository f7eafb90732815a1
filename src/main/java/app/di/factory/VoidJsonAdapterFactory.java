/*
 * Dependency-free factory that returns a new VoidJsonAdapter from each get() call; this is the
 * adapter type MoshiProvider takes as its second dependency.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import com.pelnono.network.adapter.VoidJsonAdapter;
import dagger.internal.Factory;

public final class VoidJsonAdapterFactory implements Factory {

    /**
     * Holds the single shared factory instance, created on first access.
     */
    public static final class SingletonHolder {
        public static final VoidJsonAdapterFactory instance = new VoidJsonAdapterFactory();
    }

    @Override // javax.inject.Provider
    public Object get() {
        VoidJsonAdapter voidJsonAdapter = new VoidJsonAdapter();
        Preconditions.checkNotNull((Object) voidJsonAdapter, "Cannot return null from a non-@Nullable @Provides method");
        return voidJsonAdapter;
    }
}
