/*
 * Builds an OkHttpClient with every interceptor from the injected set registered as an application
 * interceptor. A new builder and a new client are made on each get().
 */
package app.di.factory;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import java.util.Iterator;
import java.util.Set;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class InterceptorsModule implements Factory<OkHttpClient> {
    public final Provider<Set<Interceptor>> interceptorsProvider;

    public InterceptorsModule(Provider<Set<Interceptor>> interceptorsProvider) {
        this.interceptorsProvider = interceptorsProvider;
    }

    @Override
    public OkHttpClient get() {
        Set<Interceptor> interceptors = interceptorsProvider.get();
        Intrinsics.checkParameterIsNotNull(interceptors, "interceptors");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Interceptors are added in the set's iteration order, which is the order OkHttp invokes
        // them; an empty set gives a client with none added.
        Iterator it = interceptors.iterator();
        while (it.hasNext()) {
            builder.addInterceptor((Interceptor) it.next());
        }
        // The client is created from the builder.
        return (OkHttpClient) Preconditions.checkNotNull(builder.build(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
