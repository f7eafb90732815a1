/*
 * Asks the injected Retrofit for a new LorlazaApi proxy on every get(), the same shape as
 * AnalyticsEventReportServiceFactory; LorlazaApiFactory takes this type as its first dependency.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.network.LorlazaApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;

/**
 * Supplies the Retrofit implementation of LorlazaApi.
 */
public final class LorlazaRetrofitServiceFactory implements Factory {
    public final Provider<Retrofit> retrofitProvider;

    public LorlazaRetrofitServiceFactory(Provider<Retrofit> retrofit) {
        this.retrofitProvider = retrofit;
    }

    @Override
    public Object get() {
        Retrofit retrofit = this.retrofitProvider.get();
        if (retrofit != null) {
            Object create = retrofit.create(LorlazaApi.class);
            // Retrofit.create returns a dynamic proxy; this Kotlin check would throw a
            // NullPointerException with the quoted text if the result were null.
            Intrinsics.checkNotNullExpressionValue(create, "retrofit.create(LorlazaR…rofitService::class.java)");
            LorlazaApi lorlazaApi = (LorlazaApi) create;
            Preconditions.checkNotNull(lorlazaApi, "Cannot return null from a non-@Nullable @Provides method");
            return lorlazaApi;
        }
        // A null Retrofit throws a NullPointerException naming retrofit.
        Intrinsics.checkNotNullParameter(null,"retrofit");
        throw null;
    }
}
