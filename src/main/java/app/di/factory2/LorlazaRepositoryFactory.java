/*
 * Resolves seven dependencies, rejects the first null among them in the factory constructor's
 * parameter order, and then builds a new LorlazaRepositoryImpl on each get(). Three of the inputs
 * are types nested in LorlazaRepositoryImpl itself (LocalDataStore, RemoteDataStore,
 * PreferenceLocalDataStore), so this factory is tied to that class's nested types. Every provider
 * is called before any check, so all seven objects are created even when the call then throws.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.data.lorlaza.LorlazaRepositoryImpl;
import app.data.lorlaza.MessageStore;
import app.lorlaza.mapping.ErrorActionMapper;
import app.lorlaza.mapping.SignalMapper;
import app.lorlaza.mapping.StateMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies a LorlazaRepositoryImpl built from three data stores, a message store and three
 * mappers.
 */
public final class LorlazaRepositoryFactory implements Factory {
    /**
     * Fields are declared in yet another order; for instance, the SignalMapper provider is the
     * second field but the last constructor parameter and the last repository argument.
     */
    public final Provider<LorlazaRepositoryImpl.LocalDataStore> localDataStoreProvider;
    public final Provider<SignalMapper> localDataStoreErrorMapperProvider;
    public final Provider<ErrorActionMapper> remoteDataSourceErrorMapperProvider;
    public final Provider<LorlazaRepositoryImpl.RemoteDataStore> remoteDataStoreProvider;
    public final Provider<LorlazaRepositoryImpl.PreferenceLocalDataStore> preferenceLocalDataStoreProvider;
    /**
     * Holds the MessageStore provider; it is the sixth constructor parameter but becomes the
     * fourth LorlazaRepositoryImpl argument.
     */
    public final Provider<MessageStore> notificationsPreferencesProvider;
    public final Provider<StateMapper> messageRawMapperProvider;

    /**
     * The parameter order, the field order and the LorlazaRepositoryImpl constructor order all
     * differ. Match by type when changing any of them.
     */
    public LorlazaRepositoryFactory(Provider<LorlazaRepositoryImpl.LocalDataStore> localDataStore, Provider<LorlazaRepositoryImpl.RemoteDataStore> remoteDataStore, Provider<ErrorActionMapper> remoteDataSourceErrorMapper, Provider<LorlazaRepositoryImpl.PreferenceLocalDataStore> preferenceLocalDataStore, Provider<StateMapper> messageRawMapper, Provider<MessageStore> notificationsPreferences, Provider<SignalMapper> localDataStoreErrorMapper) {
        this.localDataStoreProvider = localDataStore;
        this.remoteDataStoreProvider = remoteDataStore;
        this.remoteDataSourceErrorMapperProvider = remoteDataSourceErrorMapper;
        this.preferenceLocalDataStoreProvider = preferenceLocalDataStore;
        this.messageRawMapperProvider = messageRawMapper;
        this.notificationsPreferencesProvider = notificationsPreferences;
        this.localDataStoreErrorMapperProvider = localDataStoreErrorMapper;
    }

    @Override
    public Object get() {
        // The resolution order here equals the factory constructor's order, which is also the
        // order of the null checks below.
        LorlazaRepositoryImpl.LocalDataStore localDataStore = this.localDataStoreProvider.get();
        LorlazaRepositoryImpl.RemoteDataStore remoteDataStore = this.remoteDataStoreProvider.get();
        ErrorActionMapper remoteDataSourceErrorMapper = this.remoteDataSourceErrorMapperProvider.get();
        LorlazaRepositoryImpl.PreferenceLocalDataStore preferenceLocalDataStore = this.preferenceLocalDataStoreProvider.get();
        StateMapper lorlazaRawMessageMapper = this.messageRawMapperProvider.get();
        MessageStore lorlazaNotificationSubscriptionLocalDataStore = this.notificationsPreferencesProvider.get();
        SignalMapper localDataStoreErrorMapper = this.localDataStoreErrorMapperProvider.get();
        if (localDataStore == null) {
            Intrinsics.checkNotNullParameter(null,"localDataStore");
            throw null;
        } else if (remoteDataStore == null) {
            Intrinsics.checkNotNullParameter(null,"remoteDataStore");
            throw null;
        } else if (remoteDataSourceErrorMapper == null) {
            // The message uses lorlazaRemoteDataSourceToRepositoryErrorMapper for the
            // ErrorActionMapper, so a failure log shows that label rather than the field name.
            Intrinsics.checkNotNullParameter(null,"lorlazaRemoteDataSourceToRepositoryErrorMapper");
            throw null;
        } else if (preferenceLocalDataStore == null) {
            Intrinsics.checkNotNullParameter(null,"preferenceLocalDataStore");
            throw null;
        } else if (lorlazaRawMessageMapper == null) {
            Intrinsics.checkNotNullParameter(null,"lorlazaMessageToLorlazaRawMessageMapper");
            throw null;
        } else if (lorlazaNotificationSubscriptionLocalDataStore == null) {
            Intrinsics.checkNotNullParameter(null,"lorlazaNotificationsSubscriptionPreferencesLocalDataStore");
            throw null;
        } else if (localDataStoreErrorMapper != null) {
            // Repository argument order, traced by type: LocalDataStore, RemoteDataStore,
            // PreferenceLocalDataStore, MessageStore, ErrorActionMapper, StateMapper,
            // SignalMapper; compared with the resolution order, the preference store and
            // MessageStore move ahead of the two mappers, which keep their relative positions.
            LorlazaRepositoryImpl lorlazaRepositoryImpl = new LorlazaRepositoryImpl(localDataStore, remoteDataStore, preferenceLocalDataStore, lorlazaNotificationSubscriptionLocalDataStore, remoteDataSourceErrorMapper, lorlazaRawMessageMapper, localDataStoreErrorMapper);
            Preconditions.checkNotNull(lorlazaRepositoryImpl, "Cannot return null from a non-@Nullable @Provides method");
            return lorlazaRepositoryImpl;
        } else {
            // Reached only when the first six are non-null and the SignalMapper is null; the
            // message names localDataStoreToRepositoryLorlazaErrorMapper.
            Intrinsics.checkNotNullParameter(null,"localDataStoreToRepositoryLorlazaErrorMapper");
            throw null;
        }
    }
}
