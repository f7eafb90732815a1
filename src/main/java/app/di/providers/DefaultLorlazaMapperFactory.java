/*
 * Builds an ErrorDescriptionMapperImpl with its no-argument constructor on every get(), so there
 * are no inputs to check and each caller receives a separate mapper.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.error.mapper.ErrorDescriptionMapperImpl;
import dagger.internal.Factory;

public final class DefaultLorlazaMapperFactory implements Factory {

    /**
     * Created when this holder class is first loaded; the factory keeps no state, so one shared
     * instance serves every caller.
     */
    public static final class InstanceHolder {
        public static final DefaultLorlazaMapperFactory INSTANCE = new DefaultLorlazaMapperFactory();
    }

    @Override
    public Object get() {
        ErrorDescriptionMapperImpl errorDescriptionMapper = new ErrorDescriptionMapperImpl();
        Preconditions.checkNotNull(errorDescriptionMapper, "Cannot return null from a non-@Nullable @Provides method");
        return errorDescriptionMapper;
    }
}
