/*
 * Builds a new SearchItemMapperImpl around the DataDestinationToDomainMapper from its provider on
 * every get(); the result is returned as Object, so callers know its type only through the
 * binding.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.lorlaza.mapper.DataDestinationToDomainMapper;
import app.search.history.mapper.SearchItemMapperImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DestinationMapperFactory implements Factory {
    public final Provider<DataDestinationToDomainMapper> destinationMapperProvider;

    public DestinationMapperFactory(Provider<DataDestinationToDomainMapper> destinationMapper) {
        this.destinationMapperProvider = destinationMapper;
    }

    @Override
    public Object get() {
        // The provider is asked once per call and its result is passed straight to the
        // SearchItemMapperImpl constructor.
        DataDestinationToDomainMapper destinationMapper = this.destinationMapperProvider.get();
        if (destinationMapper != null) {
            SearchItemMapperImpl searchItemMapperImpl = new SearchItemMapperImpl(destinationMapper);
            Preconditions.checkNotNull(searchItemMapperImpl, "Cannot return null from a non-@Nullable @Provides method");
            return searchItemMapperImpl;
        }
        // Null throws a NullPointerException naming destinationMapper.
        Intrinsics.checkNotNullParameter(null,"destinationMapper");
        throw null;
    }
}
