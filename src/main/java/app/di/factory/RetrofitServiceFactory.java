/*
 * Supplies a Retrofit instance by reading a base URL, an OkHttpClient, a Converter.Factory and a
 * JsonStringConverterFactory from providers and passing them to NetworkModule.createRetrofit. All
 * four providers are queried on every get(), so whether calls share one Retrofit depends on how
 * those providers are scoped and on what createRetrofit returns.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import com.pelnono.network.retrofit.JsonStringConverterFactory;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitServiceFactory implements Factory<Retrofit> {
   public final Provider<String> baseUrlProvider;
   public final Provider<OkHttpClient> clientProvider;
   /**
    * Holds a Converter.Factory provider; its value becomes the third argument to createRetrofit.
    */
   public final Provider<Converter.Factory> callAdapterFactoryProvider;
   public final Provider<JsonStringConverterFactory> converterFactoryProvider;

   public RetrofitServiceFactory(Provider<String> baseUrlProvider, Provider<OkHttpClient> clientProvider, Provider<Converter.Factory> callAdapterFactoryProvider, Provider<JsonStringConverterFactory> converterFactoryProvider) {
      this.baseUrlProvider = baseUrlProvider;
      this.clientProvider = clientProvider;
      this.callAdapterFactoryProvider = callAdapterFactoryProvider;
      this.converterFactoryProvider = converterFactoryProvider;
   }

   @Override
   public final Retrofit get() {
      // The four providers are queried in argument order: base URL, HTTP client, converter
      // factory, then JSON string converter factory. The argument order must match createRetrofit.
      Retrofit retrofit = NetworkModule.createRetrofit(this.baseUrlProvider.get(), this.clientProvider.get(), this.callAdapterFactoryProvider.get(), this.converterFactoryProvider.get());
      // A null from createRetrofit is rejected here, so callers of get() never receive null.
      Preconditions.checkNotNull(retrofit, "Cannot return null from a non-@Nullable @Provides method");
      return retrofit;
   }
}
