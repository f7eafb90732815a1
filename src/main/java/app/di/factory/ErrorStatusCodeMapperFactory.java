/*
 * Builds a new ErrorResponseMapper per get(), constructed with the ErrorStatusCodeMapper from the
 * injected provider.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.ErrorResponseMapper;
import app.network.mapper.ErrorStatusCodeMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorStatusCodeMapperFactory implements Factory<ErrorResponseMapper> {
   /**
    * The sole dependency, read again on each call rather than held by the factory.
    */
   public final Provider<ErrorStatusCodeMapper> mapperProvider;

   public ErrorStatusCodeMapperFactory(Provider<ErrorStatusCodeMapper> mapperProvider) {
      this.mapperProvider = mapperProvider;
   }

   @Override
   public final ErrorResponseMapper get() {
      ErrorStatusCodeMapper statusCodeMapper = this.mapperProvider.get();
      // A null status-code mapper fails here under the name
      // errorStatusCodeToRemoteDataStoreMapper.
      Intrinsics.checkNotNullParameter(statusCodeMapper, "errorStatusCodeToRemoteDataStoreMapper");
      ErrorResponseMapper mapper = new ErrorResponseMapper(statusCodeMapper);
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }
}
