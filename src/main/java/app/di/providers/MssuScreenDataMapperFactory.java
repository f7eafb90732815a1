/*
 * Binds ScreenButtonMapper to a new ScreenButtonMapperImpl on each call; a holder keeps one
 * shared, field-free factory.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import mssu.mapper.ScreenButtonMapper;
import mssu.mapper.ScreenButtonMapperImpl;
import dagger.internal.Factory;

public final class MssuScreenDataMapperFactory implements Factory<ScreenButtonMapper> {
    @Override
    public ScreenButtonMapper get() {
        // Each request gets its own mapper; swapping the concrete class here changes every user of
        // this binding.
        final ScreenButtonMapperImpl mapper = new ScreenButtonMapperImpl();
        Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
        return mapper;
    }

    /**
     * Class initialization creates the shared factory once, on the first read of instance.
     */
    public static final class MssuScreenDataMapperHolder {
        public static final MssuScreenDataMapperFactory instance = new MssuScreenDataMapperFactory();
    }
}
