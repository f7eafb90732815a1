/*
 * Hands out a new GenericErrorMessageMapper on each request, with one shared, field-free factory
 * kept in a holder.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.error.mapper.GenericErrorMessageMapper;
import dagger.internal.Factory;

public final class ModelFactory implements Factory<GenericErrorMessageMapper> {
    @Override
    public GenericErrorMessageMapper get() {
        // A fresh mapper per call, so no two injection sites share an instance through this
        // factory.
        GenericErrorMessageMapper mapper = new GenericErrorMessageMapper();
        Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
        return mapper;
    }

    /**
     * The shared factory is created on the first read of instance, once.
     */
    public static final class ModelHolder {
        public static final ModelFactory instance = new ModelFactory();
    }
}
