/*
 * Assembles the data-to-domain DataExplorationDefinitionToDomainExplorationDefinitionMapperImpl
 * from a top-display mapper and a criteria mapper, both fetched from their providers on each get()
 * call. The result is a new instance every time. Null checks run in a fixed order, top-display
 * before criteria, and each failure throws a NullPointerException carrying the parameter name. The
 * composite mapper is therefore built only when both parts are present.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.lorlaza.mapper.DataCriteriaToDomainCriteriaMapper;
import app.lorlaza.mapper.DataExplorationDefinitionToDomainExplorationDefinitionMapperImpl;
import app.lorlaza.mapper.DataTopDisplayToDomainTopDisplayMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DomainTopDisplayFactory implements Factory {
    public final Provider<DataCriteriaToDomainCriteriaMapper> criteriaMapperProvider;
    public final Provider<DataTopDisplayToDomainTopDisplayMapper> topDisplayMapperProvider;

    public DomainTopDisplayFactory(Provider<DataTopDisplayToDomainTopDisplayMapper> topDisplayMapperProvider, Provider<DataCriteriaToDomainCriteriaMapper> criteriaMapperProvider) {
        this.topDisplayMapperProvider = topDisplayMapperProvider;
        this.criteriaMapperProvider = criteriaMapperProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        DataTopDisplayToDomainTopDisplayMapper dataTopDisplayToDomainTopDisplayMapper = this.topDisplayMapperProvider.get();
        DataCriteriaToDomainCriteriaMapper dataCriteriaToDomainCriteriaMapper = this.criteriaMapperProvider.get();
        if (dataTopDisplayToDomainTopDisplayMapper == null) {
            Intrinsics.checkNotNullParameter(null,"dataTopDisplayToDomainTopDisplayMapper");
            throw null;
        } else if (dataCriteriaToDomainCriteriaMapper != null) {
            // Arguments follow the constructor's order, with the top-display mapper first and the
            // criteria mapper second, matching the provider fields read above.
            DataExplorationDefinitionToDomainExplorationDefinitionMapperImpl dataDisplayToDomainDisplayMapperImpl = new DataExplorationDefinitionToDomainExplorationDefinitionMapperImpl(dataTopDisplayToDomainTopDisplayMapper, dataCriteriaToDomainCriteriaMapper);
            Preconditions.checkNotNull((Object) dataDisplayToDomainDisplayMapperImpl, "Cannot return null from a non-@Nullable @Provides method");
            return dataDisplayToDomainDisplayMapperImpl;
        } else {
            Intrinsics.checkNotNullParameter(null,"dataCriteriaToDomainCriteriaMapper");
            throw null;
        }
    }
}
