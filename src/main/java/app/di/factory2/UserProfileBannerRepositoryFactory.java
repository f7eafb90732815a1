/*
 * Resolves four mappers, checks them for null in the constructor's parameter order, and builds a
 * new DefaultUserMapper from them on every get(). Every provider is called before the first check,
 * so a failing call still creates the mappers that came back non-null. DefaultUserMapper receives
 * the mappers in the same order they are resolved and checked.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.teldelor.data.mapper.AccessTokenMapper;
import app.teldelor.data.mapper.DefaultUserMapper;
import app.teldelor.data.mapper.MssuInputMapper;
import app.teldelor.data.mapper.UserStatisticsMapper;
import app.teldelor.data.mapper.UserTypeProfileBannerMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class UserProfileBannerRepositoryFactory implements Factory {
    /**
     * Fields are declared in a different order from the constructor: AccessTokenMapper comes first
     * here but is third as both parameter and argument.
     */
    public final Provider<AccessTokenMapper> accessTokenMapperProvider;
    /**
     * Holds the MssuInputMapper provider, the fourth and last dependency checked.
     */
    public final Provider<MssuInputMapper> deviceToDeviceMapperProvider;
    public final Provider<UserStatisticsMapper> userStatisticsMapperProvider;
    public final Provider<UserTypeProfileBannerMapper> userTypeProfileBannerMapperProvider;

    public UserProfileBannerRepositoryFactory(Provider<UserStatisticsMapper> userStatisticsMapperProvider, Provider<UserTypeProfileBannerMapper> userTypeProfileBannerMapperProvider, Provider<AccessTokenMapper> accessTokenMapperProvider, Provider<MssuInputMapper> deviceToDeviceMapperProvider) {
        this.userStatisticsMapperProvider = userStatisticsMapperProvider;
        this.userTypeProfileBannerMapperProvider = userTypeProfileBannerMapperProvider;
        this.accessTokenMapperProvider = accessTokenMapperProvider;
        this.deviceToDeviceMapperProvider = deviceToDeviceMapperProvider;
    }

    @Override
    public Object get() {
        UserStatisticsMapper userStatisticsMapper = this.userStatisticsMapperProvider.get();
        UserTypeProfileBannerMapper userTypeProfileBannerMapper = this.userTypeProfileBannerMapperProvider.get();
        AccessTokenMapper accessTokenMapper = this.accessTokenMapperProvider.get();
        MssuInputMapper deviceToDeviceMapper = this.deviceToDeviceMapperProvider.get();
        // Example: with userStatisticsMapper and userTypeProfileBannerMapper non-null and
        // accessTokenMapper null, the first two checks pass and the exception names
        // accessTokenMapper.
        if (userStatisticsMapper == null) {
            Intrinsics.checkNotNullParameter(null,"userStatisticsMapper");
            throw null;
        } else if (userTypeProfileBannerMapper == null) {
            Intrinsics.checkNotNullParameter(null,"userTypeProfileBannerMapper");
            throw null;
        } else if (accessTokenMapper == null) {
            Intrinsics.checkNotNullParameter(null,"accessTokenMapper");
            throw null;
        } else if (deviceToDeviceMapper != null) {
            // Argument order: statistics, profile banner, access token, MssuInputMapper.
            DefaultUserMapper defaultUserMapper = new DefaultUserMapper(userStatisticsMapper, userTypeProfileBannerMapper, accessTokenMapper, deviceToDeviceMapper);
            Preconditions.checkNotNull(defaultUserMapper, "Cannot return null from a non-@Nullable @Provides method");
            return defaultUserMapper;
        } else {
            Intrinsics.checkNotNullParameter(null,"deviceToDeviceMapper");
            throw null;
        }
    }
}
