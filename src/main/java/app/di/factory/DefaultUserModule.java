/*
 * Dependency-free factory whose get() always builds a new SearchCriteriaMapperImpl.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.search.SearchCriteriaMapperImpl;
import dagger.internal.Factory;

public final class DefaultUserModule implements Factory<SearchCriteriaMapperImpl> {

    /**
     * Held in a nested class so INSTANCE is created only when first referenced, once per class
     * loader.
     */
    public static final class SingletonHolder {
        public static final DefaultUserModule INSTANCE = new DefaultUserModule();
    }

    @Override
    public SearchCriteriaMapperImpl get() {
        return (SearchCriteriaMapperImpl) Preconditions.checkNotNull(new SearchCriteriaMapperImpl(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
