/*
 * Builds a new AndroidNotificationRepositoryImpl around the ThreadDao3 its provider yields, on
 * every get() call.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import repository.AndroidNotificationRepositoryImpl;
import app.data.dao.ThreadDao3;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsNotificationStoreFactory implements Factory {
    public final Provider<ThreadDao3> notificationDaoProvider;

    public AnalyticsNotificationStoreFactory(Provider<ThreadDao3> notificationDaoProvider) {
        this.notificationDaoProvider = notificationDaoProvider;
    }

    @Override
    public Object get() {
        // ThreadDao3 is the repository's only constructor argument here, fetched fresh from the
        // provider on each call.
        ThreadDao3 notificationDao = this.notificationDaoProvider.get();
        if (notificationDao != null) {
            AndroidNotificationRepositoryImpl repositoryImpl = new AndroidNotificationRepositoryImpl(notificationDao);
            Preconditions.checkNotNull(repositoryImpl, "Cannot return null from a non-@Nullable @Provides method");
            return repositoryImpl;
        }
        // A null DAO throws a NullPointerException naming notificationDao before any repository
        // exists.
        Intrinsics.checkNotNullParameter(null,"notificationDao");
        throw null;
    }
}
