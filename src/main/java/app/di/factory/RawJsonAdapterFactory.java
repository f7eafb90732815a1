/*
 * Dependency-free factory whose get() returns a new RawJsonAdapter every time; this is the adapter
 * type MoshiProvider takes as its third dependency.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import com.pelnono.network.adapter.RawJsonAdapter;
import dagger.internal.Factory;

public final class RawJsonAdapterFactory implements Factory {

    /**
     * Holds one shared factory instance, created when the holder class is first used.
     */
    public static final class SingletonHolder {
        public static final RawJsonAdapterFactory instance = new RawJsonAdapterFactory();
    }

    @Override // javax.inject.Provider
    public Object get() {
        RawJsonAdapter rawJsonAdapter = new RawJsonAdapter();
        Preconditions.checkNotNull((Object) rawJsonAdapter, "Cannot return null from a non-@Nullable @Provides method");
        return rawJsonAdapter;
    }
}
