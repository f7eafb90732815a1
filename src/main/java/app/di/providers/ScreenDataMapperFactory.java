/*
 * Binds ScreenFlagMapper to a new ScreenFlagMapperImpl on every call, with a holder for one shared
 * factory.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import mssu.mapper.ScreenFlagMapper;
import mssu.mapper.ScreenFlagMapperImpl;
import dagger.internal.Factory;

public final class ScreenDataMapperFactory implements Factory<ScreenFlagMapper> {
    @Override
    public ScreenFlagMapper get() {
        // A fresh mapper per request; the concrete class chosen here is what every
        // ScreenFlagMapper user of this factory receives.
        final ScreenFlagMapperImpl mapper = new ScreenFlagMapperImpl();
        Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
        return mapper;
    }

    /**
     * Created once, on the first read of instance.
     */
    public static final class ScreenDataMapperHolder {
        public static final ScreenDataMapperFactory instance = new ScreenDataMapperFactory();
    }
}
