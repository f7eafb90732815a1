/*
 * Has no dependencies and returns a new DataTopDisplayToDomainTopDisplayMapperImpl, built with its
 * no-argument constructor, on each get() call.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.lorlaza.mapper.DataTopDisplayToDomainTopDisplayMapperImpl;
import dagger.internal.Factory;

public final class EmptyDomainModelFactory implements Factory {

    /**
     * Lazily holds one shared factory instance; by Java class-initialization rules, the nested
     * class is initialized only when instance is first accessed.
     */
    public static final class SingletonHolder {
        public static final EmptyDomainModelFactory instance = new EmptyDomainModelFactory();
    }

    @Override // javax.inject.Provider
    public Object get() {
        DataTopDisplayToDomainTopDisplayMapperImpl provideEmptyDomainModel = new DataTopDisplayToDomainTopDisplayMapperImpl();
        Preconditions.checkNotNull((Object) provideEmptyDomainModel, "Cannot return null from a non-@Nullable @Provides method");
        return provideEmptyDomainModel;
    }
}
