/*
 * Supplies a new ExplorationDefinitionMapperImpl on each get() call, built from a TopDisplayMapper
 * and a CriteriaMapper from the network mapper package, each fetched from its Provider. Both
 * dependencies are fetched before either is checked, so both providers are always invoked. A null
 * from either one ends in a NullPointerException naming the missing constructor parameter, never
 * in a half-built mapper.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.CriteriaMapper;
import app.network.mapper.ExplorationDefinitionMapperImpl;
import app.network.mapper.TopDisplayMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ApiTopDisplayFactory implements Factory {
    public final Provider<CriteriaMapper> criteriaRepresentationMapperProvider;
    public final Provider<TopDisplayMapper> topDisplayRepresentationMapperProvider;

    /**
     * The top-display provider comes first and the criteria provider second, the reverse of the
     * order in which the fields are declared.
     */
    public ApiTopDisplayFactory(Provider<TopDisplayMapper> topDisplayRepresentationMapperProvider, Provider<CriteriaMapper> criteriaRepresentationMapperProvider) {
        this.topDisplayRepresentationMapperProvider = topDisplayRepresentationMapperProvider;
        this.criteriaRepresentationMapperProvider = criteriaRepresentationMapperProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        TopDisplayMapper topDisplayMapper = this.topDisplayRepresentationMapperProvider.get();
        CriteriaMapper criteriaMapper = this.criteriaRepresentationMapperProvider.get();
        if (topDisplayMapper == null) {
            Intrinsics.checkNotNullParameter(null,"topDisplayApiRepresentationMapper");
            throw null;
        } else if (criteriaMapper != null) {
            ExplorationDefinitionMapperImpl explorationDefinitionMapperImpl = new ExplorationDefinitionMapperImpl(topDisplayMapper, criteriaMapper);
            Preconditions.checkNotNull((Object) explorationDefinitionMapperImpl, "Cannot return null from a non-@Nullable @Provides method");
            return explorationDefinitionMapperImpl;
        } else {
            Intrinsics.checkNotNullParameter(null,"criteriaApiRepresentationMapper");
            throw null;
        }
    }
}
