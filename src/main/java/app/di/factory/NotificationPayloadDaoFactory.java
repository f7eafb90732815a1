/*
 * Hands out the NotificationStore that PepperDatabase exposes through notificationPayloadDao(),
 * resolving the database from its provider on each get() call and delegating to the static provide
 * method.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.data.dao.NotificationStore;
import com.pelnono.database.PepperDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class NotificationPayloadDaoFactory implements Factory<NotificationStore> {
  public final Provider<PepperDatabase> databaseProvider;

  public NotificationPayloadDaoFactory(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public NotificationStore get() {
    return provideNotificationPayloadDao(databaseProvider.get());
  }

  /**
   * Static, so a caller that already holds a PepperDatabase can get the store without a factory
   * instance; if the database accessor returns null, checkNotNull throws instead of returning
   * null.
   */
  public static NotificationStore provideNotificationPayloadDao(PepperDatabase pepperDatabase) {
    NotificationStore notificationPayloadDao = pepperDatabase.notificationPayloadDao();
    // Provide a non-@Nullable instance of type 'NotificationStore' from a @Provides method.
    Preconditions.checkNotNull(notificationPayloadDao, "Cannot return null from a non-@Nullable @Provides method");
    return notificationPayloadDao;
  }
}
