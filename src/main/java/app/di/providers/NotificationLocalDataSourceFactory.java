/*
 * Supplies a NotificationPayloadLocalDataStoreImpl constructed with a NotificationStore. The
 * constructor saves the store provider, and each get call reads it and wraps the returned store in
 * a new local data store instance.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.data.dao.NotificationStore;
import app.search.history2.NotificationPayloadLocalDataStoreImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationLocalDataSourceFactory implements Factory {
   public final Provider<NotificationStore> notificationDaoProvider;

   public NotificationLocalDataSourceFactory(Provider<NotificationStore> notificationDaoProvider) {
      this.notificationDaoProvider = notificationDaoProvider;
   }

   @Override
   public Object get() {
      NotificationStore notificationDao = notificationDaoProvider.get();
      NotificationPayloadLocalDataStoreImpl localDataStore = new NotificationPayloadLocalDataStoreImpl(notificationDao);
      // Throws NullPointerException with this message if given null.
      Preconditions.checkNotNull(localDataStore, "Cannot return null from a non-@Nullable @Provides method");
      return localDataStore;
   }
}
