/*
 * Creates a new DeviceInfoLocalStoreImpl on each get() from an Android Context and an
 * AppInitializer. Both come from providers, are fetched first and are then null-checked, context
 * before initializer, so a null context is the one reported when both are missing.
 */
package app.di.providers;

import android.content.Context;

import dagger.internal.Preconditions;
import app.bridge.datastore.DeviceInfoLocalStoreImpl;
import app.init.AppInitializer;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationHandlerFactory implements Factory {
    /**
     * Which Context arrives is set by this provider's binding; this class does not choose between
     * application and other contexts.
     */
    public final Provider<Context> contextProvider;
    /**
     * Supplies the AppInitializer passed as the store's second argument.
     */
    public final Provider<AppInitializer> thirdPartyNotificationHandlerProvider;

    public NotificationHandlerFactory(Provider<Context> contextProvider, Provider<AppInitializer> thirdPartyNotificationHandlerProvider) {
        this.contextProvider = contextProvider;
        this.thirdPartyNotificationHandlerProvider = thirdPartyNotificationHandlerProvider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        AppInitializer thirdPartyNotificationHandler = this.thirdPartyNotificationHandlerProvider.get();
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (thirdPartyNotificationHandler == null) {
            Intrinsics.checkNotNullParameter(null, "thirdPartyNotificationHandler");
            throw null;
        }
        // The local name does not match the type: what is built and returned is a
        // DeviceInfoLocalStoreImpl.
        DeviceInfoLocalStoreImpl notificationHandler = new DeviceInfoLocalStoreImpl(context, thirdPartyNotificationHandler);
        Preconditions.checkNotNull(notificationHandler, "Cannot return null from a non-@Nullable @Provides method");
        return notificationHandler;
    }
}
