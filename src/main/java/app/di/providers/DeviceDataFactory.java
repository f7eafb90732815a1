/*
 * Returns a new RemoteDataStoreErrorMapperImpl from its no-argument constructor on each get();
 * DeviceRepositoryFactory takes a mapper of this interface type.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.postdevice.data.RemoteDataStoreErrorMapperImpl;
import dagger.internal.Factory;

public final class DeviceDataFactory implements Factory {

    /**
     * Loaded on first use; the stateless factory needs only this one shared instance.
     */
    public static final class InstanceHolder {
        public static final DeviceDataFactory INSTANCE = new DeviceDataFactory();
    }

    @Override
    public Object get() {
        RemoteDataStoreErrorMapperImpl errorMapper = new RemoteDataStoreErrorMapperImpl();
        Preconditions.checkNotNull(errorMapper, "Cannot return null from a non-@Nullable @Provides method");
        return errorMapper;
    }
}
