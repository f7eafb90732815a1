/*
 * Assembles a DeviceRepositoryImpl from a local device-info store, a remote post-device data store
 * and two error mappers, one for remote-store errors and one for local-store errors. Each get()
 * asks all four providers, checks every result for null and then builds a new repository. The
 * remote store here is the type PostDeviceServiceFactory produces, and the two mappers are the
 * interfaces whose implementations DeviceDataFactory and DeviceInfoStoreFactory create.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.postdevice.data.DeviceInfoLocalStore;
import app.postdevice.data.DeviceRepositoryImpl;
import app.postdevice.data.LocalDataStoreErrorMapper;
import app.postdevice.data.PostDeviceRemoteDataStore;
import app.postdevice.data.RemoteDataStoreErrorMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceRepositoryFactory implements Factory {
    /**
     * Fields are declared in a different order from the constructor parameters; only the
     * assignments in the constructor decide which provider fills which field.
     */
    public final Provider<LocalDataStoreErrorMapper> localDataStoreErrorMapperProvider;
    public final Provider<PostDeviceRemoteDataStore> postDeviceRemoteDataStoreProvider;
    public final Provider<RemoteDataStoreErrorMapper> remoteDataStoreErrorMapperProvider;
    public final Provider<DeviceInfoLocalStore> deviceInfoLocalStoreProvider;

    public DeviceRepositoryFactory(Provider<DeviceInfoLocalStore> deviceInfoLocalStoreProvider, Provider<PostDeviceRemoteDataStore> postDeviceRemoteDataStoreProvider, Provider<RemoteDataStoreErrorMapper> remoteDataStoreErrorMapperProvider, Provider<LocalDataStoreErrorMapper> localDataStoreErrorMapperProvider) {
        this.deviceInfoLocalStoreProvider = deviceInfoLocalStoreProvider;
        this.postDeviceRemoteDataStoreProvider = postDeviceRemoteDataStoreProvider;
        this.remoteDataStoreErrorMapperProvider = remoteDataStoreErrorMapperProvider;
        this.localDataStoreErrorMapperProvider = localDataStoreErrorMapperProvider;
    }

    @Override
    public Object get() {
        // All four providers are queried before any null check, so each one runs on every get()
        // even when an earlier result is null and construction is then abandoned.
        DeviceInfoLocalStore deviceInfoLocalStore = this.deviceInfoLocalStoreProvider.get();
        PostDeviceRemoteDataStore postDeviceRemoteDataStore = this.postDeviceRemoteDataStoreProvider.get();
        RemoteDataStoreErrorMapper remoteDataStoreErrorMapper = this.remoteDataStoreErrorMapperProvider.get();
        LocalDataStoreErrorMapper localDataStoreErrorMapper = this.localDataStoreErrorMapperProvider.get();
        // Checks go local store, remote store, remote mapper, local mapper; if several are null,
        // only the first in this order is reported.
        if (deviceInfoLocalStore == null) {
            Intrinsics.checkNotNullParameter(null, "deviceInfoLocalStore");
            throw null;
        }
        if (postDeviceRemoteDataStore == null) {
            Intrinsics.checkNotNullParameter(null, "postDeviceRemoteDataStore");
            throw null;
        }
        if (remoteDataStoreErrorMapper == null) {
            // The names in these two messages are the repository's longer parameter names, not the
            // field names, so search for those when tracing a failure.
            Intrinsics.checkNotNullParameter(null, "remoteDataStoreErrorToDeviceRepositoryErrorMapper");
            throw null;
        }
        if (localDataStoreErrorMapper == null) {
            Intrinsics.checkNotNullParameter(null, "localDataStoreErrorToDeviceRepositoryErrorMapper");
            throw null;
        }
        // The constructor takes the remote store first and the local store second, the reverse of
        // the fetch and check order above, so keep that in mind when editing this call.
        DeviceRepositoryImpl deviceRepository = new DeviceRepositoryImpl(postDeviceRemoteDataStore, deviceInfoLocalStore, remoteDataStoreErrorMapper, localDataStoreErrorMapper);
        Preconditions.checkNotNull(deviceRepository, "Cannot return null from a non-@Nullable @Provides method");
        return deviceRepository;
    }
}
