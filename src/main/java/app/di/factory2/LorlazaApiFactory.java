/*
 * Resolves all six providers first and only then checks them one by one, so every dependency is
 * created even when an earlier one is null and the call is about to fail. The checks run in the
 * constructor's parameter order, and the first null found decides which name the
 * NullPointerException carries. Only when all six are non-null does it build a new
 * LorlazaRemoteDataStoreImpl, passing the arguments in that same order. The LorlazaApi it expects
 * is the type LorlazaRetrofitServiceFactory creates from Retrofit.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.network.LorlazaApi;
import app.network.LorlazaRemoteDataStoreImpl;
import app.network.mapper.ApiResponseErrorMapper;
import app.network.mapper.LorlazaHomeMapper;
import app.network.mapper.LorlazaSubscriptionMapper;
import app.tracking.keys.CounterKeys;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies a LorlazaRemoteDataStore built from the Retrofit API, header keys, three mappers and
 * Moshi.
 */
public final class LorlazaApiFactory implements Factory {
    /**
     * Field order differs from the constructor: the CounterKeys provider is declared first but is
     * the second parameter and the second data store argument.
     */
    public final Provider<CounterKeys> counterHeaderUtilsProvider;
    public final Provider<LorlazaApi> retrofitServiceProvider;
    public final Provider<LorlazaHomeMapper> lorlazaHomeMapperProvider;
    public final Provider<LorlazaSubscriptionMapper> lorlazaSubscriptionMapperProvider;
    public final Provider<ApiResponseErrorMapper> lorlazaApiErrorMapperProvider;
    public final Provider<Moshi> moshiProvider;

    /**
     * Each argument is stored unchanged; nothing is resolved until get(), so creating the factory
     * never triggers the six dependencies.
     */
    public LorlazaApiFactory(Provider<LorlazaApi> retrofitService, Provider<CounterKeys> counterHeaderUtils, Provider<LorlazaHomeMapper> lorlazaHomeApiRepresentationMapper, Provider<LorlazaSubscriptionMapper> lorlazaSubscriptionApiRepresentationMapper, Provider<ApiResponseErrorMapper> lorlazaApiErrorMapper, Provider<Moshi> moshi) {
        this.retrofitServiceProvider = retrofitService;
        this.counterHeaderUtilsProvider = counterHeaderUtils;
        this.lorlazaHomeMapperProvider = lorlazaHomeApiRepresentationMapper;
        this.lorlazaSubscriptionMapperProvider = lorlazaSubscriptionApiRepresentationMapper;
        this.lorlazaApiErrorMapperProvider = lorlazaApiErrorMapper;
        this.moshiProvider = moshi;
    }

    @Override
    public Object get() {
        LorlazaApi lorlazaApi = this.retrofitServiceProvider.get();
        CounterKeys headerUtils = this.counterHeaderUtilsProvider.get();
        LorlazaHomeMapper lorlazaHomeMapper = this.lorlazaHomeMapperProvider.get();
        LorlazaSubscriptionMapper lorlazaSubscriptionMapper = this.lorlazaSubscriptionMapperProvider.get();
        ApiResponseErrorMapper lorlazaApiMapper = this.lorlazaApiErrorMapperProvider.get();
        Moshi moshi = this.moshiProvider.get();
        // Example: if both lorlazaHomeMapper and moshi are null, the home mapper check fires first
        // and the exception names lorlazaHomeApiRepresentationMapper, never moshi.
        if (lorlazaApi == null) {
            Intrinsics.checkNotNullParameter(null,"retrofitService");
            throw null;
        } else if (headerUtils == null) {
            Intrinsics.checkNotNullParameter(null,"counterHeaderUtils");
            throw null;
        } else if (lorlazaHomeMapper == null) {
            Intrinsics.checkNotNullParameter(null,"lorlazaHomeApiRepresentationMapper");
            throw null;
        } else if (lorlazaSubscriptionMapper == null) {
            Intrinsics.checkNotNullParameter(null,"lorlazaSubscriptionApiRepresentationMapper");
            throw null;
        } else if (lorlazaApiMapper == null) {
            Intrinsics.checkNotNullParameter(null,"lorlazaApiErrorMapper");
            throw null;
        } else if (moshi != null) {
            LorlazaRemoteDataStoreImpl lorlazaRemoteDataStore = new LorlazaRemoteDataStoreImpl(lorlazaApi, headerUtils, lorlazaHomeMapper, lorlazaSubscriptionMapper, lorlazaApiMapper, moshi);
            Preconditions.checkNotNull(lorlazaRemoteDataStore, "Cannot return null from a non-@Nullable @Provides method");
            return lorlazaRemoteDataStore;
        } else {
            Intrinsics.checkNotNullParameter(null,"moshi");
            throw null;
        }
    }
}
