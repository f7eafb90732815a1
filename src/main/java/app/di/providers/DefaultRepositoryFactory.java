/*
 * Returns a new AuthEventMapperImpl on each call, with no inputs, plus a holder that shares one
 * factory instance.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.auth.flow.mapping.AuthEventMapper;
import app.auth.flow.mapping.AuthEventMapperImpl;
import dagger.internal.Factory;

/**
 * Factory for providing AuthEventMapper
 */
public final class DefaultRepositoryFactory implements Factory<AuthEventMapper> {

    @Override
    public AuthEventMapper get() {
        final AuthEventMapperImpl mapper = new AuthEventMapperImpl();
        Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
        return mapper;
    }

    /**
     * The JVM creates the shared factory on the first read of instance, and class initialization
     * guarantees this happens once. The factory has no fields, so one instance can serve all
     * callers.
     */
    public static final class DefaultRepositoryHolder {
        public static final DefaultRepositoryFactory instance = new DefaultRepositoryFactory();
    }
}
