/*
 * Fetches the DAO and both mappers, checks them in that order, and builds a new
 * LorlazaLocalDataStoreImpl from them on each get(). The constructor order, the field order and
 * the local names do not line up, so the mapper types are the reliable guide when editing.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.search.history2.LorlazaLocalDataStoreImpl;
import app.data.dao.LorlazaMessageDao;
import app.data.mapping.CriteriaListMapper;
import app.data.mapping.CriteriaMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies a LorlazaLocalDataStoreImpl built from a DAO and two mappers.
 */
public final class LorlazaMessageRepositoryFactory implements Factory {
    public final Provider<LorlazaMessageDao> lorlazaMessageDaoProvider;
    /**
     * The provider named for entity-to-message mapping holds a CriteriaMapper; it becomes the
     * third argument of LorlazaLocalDataStoreImpl.
     */
    public final Provider<CriteriaMapper> lorlazaMessageEntityToMessageMapperProvider;
    /**
     * Holds the CriteriaListMapper provider, which is the constructor's second parameter and the
     * data store's second argument.
     */
    public final Provider<CriteriaListMapper> lorlazaMessageToEntityMapperProvider;

    public LorlazaMessageRepositoryFactory(Provider<LorlazaMessageDao> lorlazaMessageDaoProvider, Provider<CriteriaListMapper> lorlazaMessageToEntityMapperProvider, Provider<CriteriaMapper> lorlazaMessageEntityToMessageMapperProvider) {
        this.lorlazaMessageDaoProvider = lorlazaMessageDaoProvider;
        this.lorlazaMessageToEntityMapperProvider = lorlazaMessageToEntityMapperProvider;
        this.lorlazaMessageEntityToMessageMapperProvider = lorlazaMessageEntityToMessageMapperProvider;
    }

    @Override
    public Object get() {
        LorlazaMessageDao lorlazaMessageDao = this.lorlazaMessageDaoProvider.get();
        CriteriaListMapper lorlazaMessageToEntityListMapper = this.lorlazaMessageToEntityMapperProvider.get();
        CriteriaMapper lorlazaMessageEntityToMessageMapper = this.lorlazaMessageEntityToMessageMapperProvider.get();
        // If the DAO and a mapper are both null, the DAO check wins and the exception names
        // lorlazaMessageDao.
        if (lorlazaMessageDao == null) {
            Intrinsics.checkNotNullParameter(null,"lorlazaMessageDao");
            throw null;
        } else if (lorlazaMessageToEntityListMapper == null) {
            Intrinsics.checkNotNullParameter(null,"lorlazaMessageToLorlazaMessageEntityMapper");
            throw null;
        } else if (lorlazaMessageEntityToMessageMapper != null) {
            // Arguments go in as DAO, CriteriaListMapper, CriteriaMapper, matching the factory
            // constructor rather than the field declarations.
            LorlazaLocalDataStoreImpl lorlazaLocalDataStore = new LorlazaLocalDataStoreImpl(lorlazaMessageDao, lorlazaMessageToEntityListMapper, lorlazaMessageEntityToMessageMapper);
            Preconditions.checkNotNull(lorlazaLocalDataStore, "Cannot return null from a non-@Nullable @Provides method");
            return lorlazaLocalDataStore;
        } else {
            Intrinsics.checkNotNullParameter(null,"lorlazaMessageEntityToLorlazaMessageMapper");
            throw null;
        }
    }
}
