/*
 * Supplies NotificationCanceller to injection from a single NotificationManagerCompat provider. It
 * fails with a NullPointerException naming "notificationManager" when that provider yields null.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.badge.NotificationCanceller;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Wraps the provided NotificationManagerCompat instance in a new NotificationCanceller on every call.
 */
public final class NotificationHelperFactory implements Factory<NotificationCanceller> {
    /**
     * Whatever NotificationManagerCompat this returns is handed to the canceller as is.
     */
    public final Provider<androidx.core.app.NotificationManagerCompat> notificationManagerProvider;

    public NotificationHelperFactory(final Provider<androidx.core.app.NotificationManagerCompat> notificationManagerProvider) {
        this.notificationManagerProvider = notificationManagerProvider;
    }

    @Override
    public NotificationCanceller get() {
        final androidx.core.app.NotificationManagerCompat notificationManager = this.notificationManagerProvider.get();
        // The throw after the check ends the branch, so the canceller is never built around a null
        // manager.
        if (notificationManager == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"notificationManager");
            throw null;
        }
        final NotificationCanceller canceller = new NotificationCanceller(notificationManager);
        // Always passes, since new never yields null.
        Preconditions.checkNotNull(canceller, "Cannot return null from a non-@Nullable @Provides method");
        return canceller;
    }
}
