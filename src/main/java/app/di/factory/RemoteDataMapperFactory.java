/*
 * Returns a new OcularClickEventMapperImpl, built with no arguments, from every get() call; the
 * factory itself has no dependencies.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.OcularClickEventMapperImpl;
import dagger.internal.Factory;

public final class RemoteDataMapperFactory implements Factory {

    /**
     * Static holder that gives one shared factory instance, initialized on first access under the
     * JVM's class-initialization rules.
     */
    public static final class SingletonHolder {
        public static final RemoteDataMapperFactory instance = new RemoteDataMapperFactory();
    }

    @Override // javax.inject.Provider
    public Object get() {
        OcularClickEventMapperImpl ocularClickEventMapperImpl = new OcularClickEventMapperImpl();
        Preconditions.checkNotNull((Object) ocularClickEventMapperImpl, "Cannot return null from a non-@Nullable @Provides method");
        return ocularClickEventMapperImpl;
    }
}
