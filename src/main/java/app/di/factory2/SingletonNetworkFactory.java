/*
 * Produces a new DefaultUserTypeProfileBannerMapper on each get(), with no dependencies to resolve
 * or check, unlike UserProfileBannerRepositoryFactory, which takes a UserTypeProfileBannerMapper
 * provider.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.teldelor.data.mapper.DefaultUserTypeProfileBannerMapper;
import dagger.internal.Factory;

public final class SingletonNetworkFactory implements Factory {

    /**
     * INSTANCE is created when InstanceHolder is first initialized, once per class loader.
     */
    public static final class InstanceHolder {
        public static final SingletonNetworkFactory INSTANCE = new SingletonNetworkFactory();
    }

    @Override
    public Object get() {
        DefaultUserTypeProfileBannerMapper defaultUserTypeProfileBannerMapper = new DefaultUserTypeProfileBannerMapper();
        Preconditions.checkNotNull(defaultUserTypeProfileBannerMapper, "Cannot return null from a non-@Nullable @Provides method");
        return defaultUserTypeProfileBannerMapper;
    }
}
