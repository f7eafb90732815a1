/*
 * Supplies a new SignalMapperImpl on each get(); SignalMapper is the last dependency
 * LorlazaRepositoryFactory checks.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.lorlaza.mapping.SignalMapperImpl;
import dagger.internal.Factory;

public final class SingletonLocalFactory implements Factory {

    public static final class InstanceHolder {
        public static final SingletonLocalFactory INSTANCE = new SingletonLocalFactory();
    }

    @Override
    public Object get() {
        // No arguments and no shared state, so each get() call builds its own mapper.
        SignalMapperImpl signalMapperImpl = new SignalMapperImpl();
        Preconditions.checkNotNull(signalMapperImpl, "Cannot return null from a non-@Nullable @Provides method");
        return signalMapperImpl;
    }
}
