/*
 * Wraps the ErrorStatusCodeMapper from its provider in a new ApiResponseErrorMapperImpl each time
 * get() is called. The returned mapper is never null.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.ApiResponseErrorMapperImpl;
import app.network.mapper.ErrorStatusCodeMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorStatusRemoteMapperFactory implements Factory {
    public final Provider<ErrorStatusCodeMapper> statusCodeMapperProvider;

    public ErrorStatusRemoteMapperFactory(Provider<ErrorStatusCodeMapper> statusCodeMapperProvider) {
        this.statusCodeMapperProvider = statusCodeMapperProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        ErrorStatusCodeMapper errorStatusCodeMapper = this.statusCodeMapperProvider.get();
        if (errorStatusCodeMapper != null) {
            ApiResponseErrorMapperImpl apiResponseErrorMapperImpl = new ApiResponseErrorMapperImpl(errorStatusCodeMapper);
            Preconditions.checkNotNull((Object) apiResponseErrorMapperImpl, "Cannot return null from a non-@Nullable @Provides method");
            return apiResponseErrorMapperImpl;
        }
        // Reached only when the status-code provider yielded null. The thrown NullPointerException
        // names "errorStatusCodeToRemoteDataStoreMapper", which is the name to search for when
        // tracing the failure.
        Intrinsics.checkNotNullParameter(null,"errorStatusCodeToRemoteDataStoreMapper");
        throw null;
    }
}
