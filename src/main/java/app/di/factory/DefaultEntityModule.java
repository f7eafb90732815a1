/*
 * Dependency-free factory that returns a fresh CriteriaListMapperImpl from each get(), reached
 * through its holder's single INSTANCE.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.data.mapping.CriteriaListMapperImpl;
import dagger.internal.Factory;

public final class DefaultEntityModule implements Factory<CriteriaListMapperImpl> {

    public static final class SingletonHolder {
        public static final DefaultEntityModule INSTANCE = new DefaultEntityModule();
    }

    @Override
    public CriteriaListMapperImpl get() {
        // No inputs are needed, so nothing can fail before construction.
        return (CriteriaListMapperImpl) Preconditions.checkNotNull(
                new CriteriaListMapperImpl(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
