/*
 * Turns the injected Retrofit instance into a PostDeviceApi implementation with Retrofit.create
 * and returns it. PostDeviceServiceFactory then wraps that API in a remote data store.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.network.PostDeviceApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;

public final class PostDeviceRetrofitServiceFactory implements Factory {
    public final Provider<Retrofit> retrofitProvider;

    public PostDeviceRetrofitServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        Retrofit retrofit = this.retrofitProvider.get();
        if (retrofit == null) {
            Intrinsics.checkNotNullParameter(null, "retrofit");
            throw null;
        }
        // Retrofit.create returns a proxy that implements the interface, mapping its annotated
        // methods to HTTP calls with this Retrofit instance's base URL, client and converters.
        Object service = retrofit.create(PostDeviceApi.class);
        // Fails with the quoted expression text in its message if create returned null, so the
        // cast below only ever sees a real proxy.
        Intrinsics.checkExpressionValueIsNotNull(service, "retrofit.create(PostDevi\u2026rofitService::class.java)");
        PostDeviceApi postDeviceApi = (PostDeviceApi) service;
        Preconditions.checkNotNull(postDeviceApi, "Cannot return null from a non-@Nullable @Provides method");
        return postDeviceApi;
    }
}
