/*
 * Creates a DataErrorMapperImpl with no inputs on every get() call.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.search.history.mapper.DataErrorMapperImpl;
import dagger.internal.Factory;

public final class SingletonDestinationFactory implements Factory {

    /**
     * Keeping INSTANCE in a nested class defers creating the factory until InstanceHolder is first
     * touched; the product is still new each time.
     */
    public static final class InstanceHolder {
        public static final SingletonDestinationFactory INSTANCE = new SingletonDestinationFactory();
    }

    @Override
    public Object get() {
        DataErrorMapperImpl dataErrorMapperImpl = new DataErrorMapperImpl();
        Preconditions.checkNotNull(dataErrorMapperImpl, "Cannot return null from a non-@Nullable @Provides method");
        return dataErrorMapperImpl;
    }
}
