/*
 * Builds an MssuRemoteDataStoreImpl from an MssuApi, a String key, a response validator, a
 * representation mapper, a validation error mapper, a Moshi instance and a token read from an
 * AppInitializer. Every dependency is pulled from its provider inside get(), so each call yields a
 * new data store.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.init.AppInitializer;
import app.network.MssuApi;
import app.network.MssuRemoteDataStoreImpl;
import app.search.validation.MssuApiRepresentationValidator;
import app.network.mapper.MssuApiRepresentationMapper;
import app.network.mapper.MssuValidationErrorMapper;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MssuRepositoryFactory implements Factory {
  public final Provider<MssuApi> mssuRetrofitService;

  /**
   * Plain String provider whose value is fetched on each get() and passed straight through, so an
   * empty or null key is not rejected here.
   */
  public final Provider<String> mssuKey;

  public final Provider<MssuApiRepresentationValidator> mssuApiResponseRepresentationValidator;

  public final Provider<MssuApiRepresentationMapper> mssuApiRepresentationMapper;

  public final Provider<MssuValidationErrorMapper> mssuApiErrorMapper;

  public final Provider<Moshi> moshi;

  public final Provider<AppInitializer> thirdPartyNotificationHandler;

  public MssuRepositoryFactory(Provider<MssuApi> mssuRetrofitService,
      Provider<String> mssuKey,
      Provider<MssuApiRepresentationValidator> mssuApiResponseRepresentationValidator,
      Provider<MssuApiRepresentationMapper> mssuApiRepresentationMapper,
      Provider<MssuValidationErrorMapper> mssuApiErrorMapper, Provider<Moshi> moshi,
      Provider<AppInitializer> thirdPartyNotificationHandler) {
    this.mssuRetrofitService = mssuRetrofitService;
    this.mssuKey = mssuKey;
    this.mssuApiResponseRepresentationValidator = mssuApiResponseRepresentationValidator;
    this.mssuApiRepresentationMapper = mssuApiRepresentationMapper;
    this.mssuApiErrorMapper = mssuApiErrorMapper;
    this.moshi = moshi;
    this.thirdPartyNotificationHandler = thirdPartyNotificationHandler;
  }

  @Override
  public Object get() {
    // The AppInitializer itself is not passed on: getToken() is called on it now and only its
    // return value reaches the data store, and a null AppInitializer from the provider throws
    // NullPointerException here.
    MssuRemoteDataStoreImpl instance = new MssuRemoteDataStoreImpl(mssuRetrofitService.get(), mssuKey.get(), mssuApiResponseRepresentationValidator.get(), mssuApiRepresentationMapper.get(), mssuApiErrorMapper.get(), moshi.get(), thirdPartyNotificationHandler.get().getToken());
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
