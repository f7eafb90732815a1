/*
 * Returns a new EmptySearchResultMapper on every get(); only the factory is shared, through
 * InstanceHolder.INSTANCE.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.search.history.domain.mapper.EmptySearchResultMapper;
import dagger.internal.Factory;

public final class SingletonCacheFactory implements Factory {

    /**
     * The holder class is initialized on first access, so the JVM creates INSTANCE lazily and
     * exactly once.
     */
    public static final class InstanceHolder {
        public static final SingletonCacheFactory INSTANCE = new SingletonCacheFactory();
    }

    @Override
    public Object get() {
        EmptySearchResultMapper emptySearchResultMapper = new EmptySearchResultMapper();
        Preconditions.checkNotNull(emptySearchResultMapper, "Cannot return null from a non-@Nullable @Provides method");
        return emptySearchResultMapper;
    }
}
