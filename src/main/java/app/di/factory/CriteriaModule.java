/*
 * Wraps an ExplorationToItemMapper from destinationMapperProvider in a new
 * CriteriaEntityMapperImpl. The provider is queried once per get(), and a null mapper is rejected
 * before construction.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.data.mapping.ExplorationToItemMapper;
import app.search.suggestion.transformer.CriteriaEntityMapperImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class CriteriaModule implements Factory<CriteriaEntityMapperImpl> {
    public final Provider<ExplorationToItemMapper> destinationMapperProvider;

    public CriteriaModule(Provider<ExplorationToItemMapper> destinationMapperProvider) {
        this.destinationMapperProvider = destinationMapperProvider;
    }

    @Override
    public CriteriaEntityMapperImpl get() {
        ExplorationToItemMapper destinationMapper = destinationMapperProvider.get();
        // The label "destinationToCriteriaEntityMapper" is only the name reported in the exception
        // when the mapper is null.
        Intrinsics.checkParameterIsNotNull(destinationMapper, "destinationToCriteriaEntityMapper");
        // A just-constructed object is never null, so this checkNotNull cannot fail; it only
        // carries the @Provides message.
        return (CriteriaEntityMapperImpl) Preconditions.checkNotNull(new CriteriaEntityMapperImpl(destinationMapper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
