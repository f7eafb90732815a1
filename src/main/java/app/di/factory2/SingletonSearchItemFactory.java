/*
 * Constructs a new SearchErrorMapperImpl on every get() without reading any provider.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.search.history.mapper.SearchErrorMapperImpl;
import dagger.internal.Factory;

public final class SingletonSearchItemFactory implements Factory {

    public static final class InstanceHolder {
        /**
         * This static final field is assigned during holder class initialization, which the JVM
         * performs once, before the first read of INSTANCE.
         */
        public static final SingletonSearchItemFactory INSTANCE = new SingletonSearchItemFactory();
    }

    @Override
    public Object get() {
        SearchErrorMapperImpl searchErrorMapperImpl = new SearchErrorMapperImpl();
        Preconditions.checkNotNull(searchErrorMapperImpl, "Cannot return null from a non-@Nullable @Provides method");
        return searchErrorMapperImpl;
    }
}
