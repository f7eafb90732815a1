/*
 * Supplies a NotificationPayloadRepositoryImpl constructed with a
 * NotificationPayloadLocalDataStore. The constructor only records the provider. get resolves it on
 * every call and builds a new repository around the result, so this factory never caches a
 * repository.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import e.a.h.analyticsreport.NotificationPayloadLocalDataStore;
import e.a.h.analyticsreport.NotificationPayloadRepositoryImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationPayloadDataSourceFactory implements Factory {
   /**
    * The field is typed by the interface, so any implementation bound in the graph can be supplied
    * here.
    */
   public final Provider<NotificationPayloadLocalDataStore> notificationPayloadLocalDataStoreProvider;

   public NotificationPayloadDataSourceFactory(Provider<NotificationPayloadLocalDataStore> notificationPayloadLocalDataStoreProvider
   ) {
      this.notificationPayloadLocalDataStoreProvider = notificationPayloadLocalDataStoreProvider;
   }

   @Override
   public Object get() {
      NotificationPayloadLocalDataStore notificationPayloadLocalDataStore = notificationPayloadLocalDataStoreProvider.get();
      NotificationPayloadRepositoryImpl repository = new NotificationPayloadRepositoryImpl(notificationPayloadLocalDataStore);
      Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
      return repository;
   }
}
