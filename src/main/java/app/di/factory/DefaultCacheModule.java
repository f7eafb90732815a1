/*
 * Provides LorlazaSubscriptionStatusMapperImpl, which has no dependencies, so this factory takes
 * no constructor arguments.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.LorlazaSubscriptionStatusMapperImpl;
import dagger.internal.Factory;

/**
 * Stateless factory shared through SingletonHolder; every get() returns a new
 * LorlazaSubscriptionStatusMapperImpl.
 */
public final class DefaultCacheModule implements Factory<LorlazaSubscriptionStatusMapperImpl> {

    /**
     * Lazy holder idiom: INSTANCE is created when SingletonHolder is first touched, and JVM class
     * initialization makes that creation happen only once.
     */
    public static final class SingletonHolder {
        public static final DefaultCacheModule INSTANCE = new DefaultCacheModule();
    }

    @Override
    public LorlazaSubscriptionStatusMapperImpl get() {
        return (LorlazaSubscriptionStatusMapperImpl) Preconditions.checkNotNull(new LorlazaSubscriptionStatusMapperImpl(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
