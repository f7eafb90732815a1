/*
 * Makes a new LocalDataStoreErrorMapperImpl on each get(), with no dependencies;
 * DeviceRepositoryFactory consumes this mapper type as its local-error mapper.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.postdevice.data.LocalDataStoreErrorMapperImpl;
import dagger.internal.Factory;

public final class DeviceInfoStoreFactory implements Factory {

    /**
     * One stateless factory instance, created lazily when this holder is first touched.
     */
    public static final class InstanceHolder {
        public static final DeviceInfoStoreFactory INSTANCE = new DeviceInfoStoreFactory();
    }

    @Override
    public Object get() {
        LocalDataStoreErrorMapperImpl errorMapper = new LocalDataStoreErrorMapperImpl();
        Preconditions.checkNotNull(errorMapper, "Cannot return null from a non-@Nullable @Provides method");
        return errorMapper;
    }
}
