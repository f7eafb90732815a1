/*
 * Builds a new ApiErrorMapper around an ErrorStatusCodeMapper taken from the injected provider,
 * one fresh mapper per get() call.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.network.mapper.ApiErrorMapper;
import app.network.mapper.ErrorStatusCodeMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ErrorStatusMapperFactory implements Factory {
  /**
   * Read only inside get(), so constructing this factory does not yet create the status code
   * mapper.
   */
  public final Provider<ErrorStatusCodeMapper> errorStatusCodeToRemoteDataStoreMapper;

  public ErrorStatusMapperFactory(
      Provider<ErrorStatusCodeMapper> errorStatusCodeToRemoteDataStoreMapper) {
    this.errorStatusCodeToRemoteDataStoreMapper = errorStatusCodeToRemoteDataStoreMapper;
  }

  @Override
  public Object get() {
    ApiErrorMapper instance = new ApiErrorMapper(errorStatusCodeToRemoteDataStoreMapper.get());
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
