/*
 * Wraps the PostDeviceApi from its provider in a new PostDeviceRemoteDataStoreImpl on every get().
 * Data goes from Retrofit to the API proxy in PostDeviceRetrofitServiceFactory, then to this
 * store, and DeviceRepositoryFactory takes a PostDeviceRemoteDataStore.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.network.PostDeviceApi;
import app.network.PostDeviceRemoteDataStoreImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PostDeviceServiceFactory implements Factory {
    /**
     * Whether each store gets a new API proxy or a shared one depends on this provider's binding.
     */
    public final Provider<PostDeviceApi> postDeviceRetrofitServiceProvider;

    public PostDeviceServiceFactory(Provider<PostDeviceApi> postDeviceRetrofitServiceProvider) {
        this.postDeviceRetrofitServiceProvider = postDeviceRetrofitServiceProvider;
    }

    @Override
    public Object get() {
        PostDeviceApi postDeviceRetrofitService = this.postDeviceRetrofitServiceProvider.get();
        if (postDeviceRetrofitService == null) {
            Intrinsics.checkNotNullParameter(null, "postDeviceRetrofitService");
            throw null;
        }
        // The API is the store's only constructor argument here.
        PostDeviceRemoteDataStoreImpl postDeviceRemoteDataStore = new PostDeviceRemoteDataStoreImpl(postDeviceRetrofitService);
        Preconditions.checkNotNull(postDeviceRemoteDataStore, "Cannot return null from a non-@Nullable @Provides method");
        return postDeviceRemoteDataStore;
    }
}
