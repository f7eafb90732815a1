/*
 * Dependency-free factory that constructs a new CriteriaMapperImpl on each get() call.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.data.mapping.CriteriaMapperImpl;
import dagger.internal.Factory;

public final class DefaultDataModule implements Factory<CriteriaMapperImpl> {

    /**
     * One shared factory instance, initialized on first access to this holder class.
     */
    public static final class SingletonHolder {
        public static final DefaultDataModule INSTANCE = new DefaultDataModule();
    }

    @Override
    public CriteriaMapperImpl get() {
        return (CriteriaMapperImpl) Preconditions.checkNotNull(new CriteriaMapperImpl(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
