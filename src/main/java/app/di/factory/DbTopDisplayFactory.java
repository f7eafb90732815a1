/*
 * Produces a new ExplorationCriteriaMapperImpl on every get() call from the data-layer
 * TopDisplayMapper (the app.data.mapping one, not the network one) and an ItemEntityMapper. Both
 * providers are queried up front and the top-display mapper is checked first. When both are null,
 * the exception names "topDisplayEntityToTopDisplayMapper".
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.data.mapping.ExplorationCriteriaMapperImpl;
import app.data.mapping.ItemEntityMapper;
import app.data.mapping.TopDisplayMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DbTopDisplayFactory implements Factory {
    public final Provider<ItemEntityMapper> criteriaEntityMapperProvider;
    public final Provider<TopDisplayMapper> topDisplayEntityMapperProvider;

    /**
     * Arguments arrive with the top-display provider first and the item-entity provider second.
     * Swapping them at a call site fails to compile, because the Provider type parameters differ.
     */
    public DbTopDisplayFactory(Provider<TopDisplayMapper> topDisplayEntityMapperProvider, Provider<ItemEntityMapper> criteriaEntityMapperProvider) {
        this.topDisplayEntityMapperProvider = topDisplayEntityMapperProvider;
        this.criteriaEntityMapperProvider = criteriaEntityMapperProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        TopDisplayMapper topDisplayMapper = this.topDisplayEntityMapperProvider.get();
        ItemEntityMapper itemEntityMapper = this.criteriaEntityMapperProvider.get();
        if (topDisplayMapper == null) {
            Intrinsics.checkNotNullParameter(null,"topDisplayEntityToTopDisplayMapper");
            throw null;
        } else if (itemEntityMapper != null) {
            ExplorationCriteriaMapperImpl explorationCriteriaMapperImpl = new ExplorationCriteriaMapperImpl(topDisplayMapper, itemEntityMapper);
            Preconditions.checkNotNull((Object) explorationCriteriaMapperImpl, "Cannot return null from a non-@Nullable @Provides method");
            return explorationCriteriaMapperImpl;
        } else {
            Intrinsics.checkNotNullParameter(null,"criteriaEntityToCriteriaMapper");
            throw null;
        }
    }
}
