/*
 * Supplies a new ErrorActionMapperImpl, which needs no dependencies, on each get();
 * LorlazaRepositoryFactory consumes the ErrorActionMapper type.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.lorlaza.mapping.ErrorActionMapperImpl;
import dagger.internal.Factory;

public final class SingletonDealFactory implements Factory {

    public static final class InstanceHolder {
        public static final SingletonDealFactory INSTANCE = new SingletonDealFactory();
    }

    @Override
    public Object get() {
        // Nothing is cached: two get() calls yield two distinct mapper objects, even though the
        // factory itself is one shared INSTANCE.
        ErrorActionMapperImpl errorActionMapperImpl = new ErrorActionMapperImpl();
        Preconditions.checkNotNull(errorActionMapperImpl, "Cannot return null from a non-@Nullable @Provides method");
        return errorActionMapperImpl;
    }
}
