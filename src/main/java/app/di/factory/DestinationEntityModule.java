/*
 * Builds a DestinationEntityMapperImpl around an ExplorationToDetailsMapper pulled from
 * destinationMapperProvider, and creates a new mapper object on every get().
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.data.mapping.ExplorationToDetailsMapper;
import app.search.suggestion.transformer.DestinationEntityMapperImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DestinationEntityModule implements Factory<DestinationEntityMapperImpl> {
    public final Provider<ExplorationToDetailsMapper> destinationMapperProvider;

    public DestinationEntityModule(Provider<ExplorationToDetailsMapper> destinationMapperProvider) {
        this.destinationMapperProvider = destinationMapperProvider;
    }

    @Override
    public DestinationEntityMapperImpl get() {
        // The dependency is resolved here rather than in the constructor, so the provider is not
        // consulted until the first get().
        ExplorationToDetailsMapper destinationMapper = destinationMapperProvider.get();
        // A null from the provider throws here, and the exception names
        // "destinationToDestinationEntityMapper".
        Intrinsics.checkParameterIsNotNull(destinationMapper, "destinationToDestinationEntityMapper");
        return (DestinationEntityMapperImpl) Preconditions.checkNotNull(new DestinationEntityMapperImpl(destinationMapper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
