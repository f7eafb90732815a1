/*
 * Assembles an MssuRepositoryImpl from four collaborators: an MssuLocalDataStore, an
 * MssuRemoteDataStore, an MssuDataOutputToScreenDataMapper and a RemoteDataStoreErrorMapper. Each
 * comes from its own provider and is fetched only when get() runs, so every call builds a fresh
 * repository from whatever those bindings return at that moment.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.teldelor.data.MssuLocalDataStore;
import app.teldelor.data.MssuRemoteDataStore;
import app.teldelor.data.MssuRepositoryImpl;
import app.teldelor.data.mapper.MssuDataOutputToScreenDataMapper;
import app.teldelor.data.mapper.RemoteDataStoreErrorMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MssuLocalRemoteRepositoryFactory implements Factory {
  public final Provider<MssuLocalDataStore> mssuLocalDataStore;

  public final Provider<MssuRemoteDataStore> mssuRemoteDataStore;

  public final Provider<MssuDataOutputToScreenDataMapper> mssuDataOutputToScreenDataMapper;

  public final Provider<RemoteDataStoreErrorMapper> remoteDataStoreErrorToMssuRepositoryErrorMapper;

  public MssuLocalRemoteRepositoryFactory(Provider<MssuLocalDataStore> mssuLocalDataStore,
      Provider<MssuRemoteDataStore> mssuRemoteDataStore,
      Provider<MssuDataOutputToScreenDataMapper> mssuDataOutputToScreenDataMapper,
      Provider<RemoteDataStoreErrorMapper> remoteDataStoreErrorToMssuRepositoryErrorMapper) {
    this.mssuLocalDataStore = mssuLocalDataStore;
    this.mssuRemoteDataStore = mssuRemoteDataStore;
    this.mssuDataOutputToScreenDataMapper = mssuDataOutputToScreenDataMapper;
    this.remoteDataStoreErrorToMssuRepositoryErrorMapper = remoteDataStoreErrorToMssuRepositoryErrorMapper;
  }

  @Override
  public Object get() {
    // Arguments are evaluated left to right, so the local store is obtained first and the error
    // mapper last; an exception from any provider stops the build before the later providers are
    // called.
    MssuRepositoryImpl instance = new MssuRepositoryImpl(mssuLocalDataStore.get(), mssuRemoteDataStore.get(), mssuDataOutputToScreenDataMapper.get(), remoteDataStoreErrorToMssuRepositoryErrorMapper.get());
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
