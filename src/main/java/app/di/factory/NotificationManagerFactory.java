/*
 * Yields a NotificationManagerCompat for the injected Context. get() pulls the Context from its
 * provider and delegates to the static provide method, which a caller that already holds a Context
 * can also call directly.
 */
package app.di.factory;

import android.content.Context;
import androidx.core.app.NotificationManagerCompat;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class NotificationManagerFactory implements Factory<NotificationManagerCompat> {
  public final Provider<Context> contextProvider;

  public NotificationManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManagerCompat get() {
    return provideNotificationManagerCompat(contextProvider.get());
  }

  /**
   * NotificationManagerCompat.from wraps the platform notification service for this context;
   * checkNotNull throws a NullPointerException with the given message if the result is null.
   */
  public static NotificationManagerCompat provideNotificationManagerCompat(Context context) {
    NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
    // Provide a non-@Nullable instance of type 'NotificationManagerCompat' from a @Provides method.
    Preconditions.checkNotNull(notificationManagerCompat, "Cannot return null from a non-@Nullable @Provides method");
    return notificationManagerCompat;
  }
}
