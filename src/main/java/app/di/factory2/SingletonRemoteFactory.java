/*
 * Each get() returns a distinct LorlazaStateMapper; only the factory object is shared, via
 * InstanceHolder.INSTANCE.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.lorlaza.mapping.LorlazaStateMapper;
import dagger.internal.Factory;

/**
 * Supplies a LorlazaStateMapper that has no dependencies.
 */
public final class SingletonRemoteFactory implements Factory {

    /**
     * Loading InstanceHolder runs its static initializer once, so all users of INSTANCE see the
     * same factory.
     */
    public static final class InstanceHolder {
        public static final SingletonRemoteFactory INSTANCE = new SingletonRemoteFactory();
    }

    @Override
    public Object get() {
        LorlazaStateMapper lorlazaStateMapper = new LorlazaStateMapper();
        Preconditions.checkNotNull(lorlazaStateMapper, "Cannot return null from a non-@Nullable @Provides method");
        return lorlazaStateMapper;
    }
}
