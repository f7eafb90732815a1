/*
 * Returns a new ErrorKindMapperImpl from its no-argument constructor on every get();
 * LorlazaViewModelFactory takes an ErrorKindMapper as its last dependency.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.error.mapper.ErrorKindMapperImpl;
import dagger.internal.Factory;

public final class LorlazaDefaultsFactory implements Factory {

    /**
     * Shared stateless instance, created on first access to this holder.
     */
    public static final class InstanceHolder {
        public static final LorlazaDefaultsFactory INSTANCE = new LorlazaDefaultsFactory();
    }

    @Override
    public Object get() {
        ErrorKindMapperImpl errorKindMapper = new ErrorKindMapperImpl();
        Preconditions.checkNotNull(errorKindMapper, "Cannot return null from a non-@Nullable @Provides method");
        return errorKindMapper;
    }
}
