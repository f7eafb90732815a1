/*
 * Composes a UserMapper from four sub-mappers, covering access tokens, statistics, type profile
 * banners and devices. The constructor stores one provider per sub-mapper; get() pulls all four,
 * in the order the UserMapper constructor takes them, and passes them in together. Nothing is
 * cached here, so each get() asks the four providers again and builds a new UserMapper.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.DeviceMapper;
import app.network.mapper.UserAccessTokenMapper;
import app.network.mapper.UserMapper;
import app.network.mapper.UserStatisticsMapper;
import app.network.mapper.UserTypeProfileBannerMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class UserRepresentationFactory implements Factory<UserMapper> {
  /**
   * Each provider field matches one UserMapper constructor parameter and stays unresolved until
   * get() is called.
   */
  public final Provider<UserAccessTokenMapper> accessTokenMapperProvider;

  public final Provider<UserStatisticsMapper> statisticsMapperProvider;

  public final Provider<UserTypeProfileBannerMapper> typeProfileBannerMapperProvider;

  public final Provider<DeviceMapper> deviceMapperProvider;

  public UserRepresentationFactory(Provider<UserAccessTokenMapper> accessTokenMapperProvider,
      Provider<UserStatisticsMapper> statisticsMapperProvider,
      Provider<UserTypeProfileBannerMapper> typeProfileBannerMapperProvider,
      Provider<DeviceMapper> deviceMapperProvider) {
    this.accessTokenMapperProvider = accessTokenMapperProvider;
    this.statisticsMapperProvider = statisticsMapperProvider;
    this.typeProfileBannerMapperProvider = typeProfileBannerMapperProvider;
    this.deviceMapperProvider = deviceMapperProvider;
  }

  @Override
  public UserMapper get() {
    UserAccessTokenMapper userAccessTokenApiRepresentationMapper = accessTokenMapperProvider.get();
    UserStatisticsMapper userStatisticsApiRepresentationMapper = statisticsMapperProvider.get();
    UserTypeProfileBannerMapper userTypeProfileBannerApiRepresentationMapper = typeProfileBannerMapperProvider.get();
    DeviceMapper deviceApiRepresentationMapper = deviceMapperProvider.get();
    // The four arguments go in as access token, statistics, type profile banner, then device; the
    // null check below covers only the built UserMapper, not its four inputs.
    UserMapper userMapper = new UserMapper(userAccessTokenApiRepresentationMapper, userStatisticsApiRepresentationMapper, userTypeProfileBannerApiRepresentationMapper, deviceApiRepresentationMapper);
    // Provide a non-@Nullable instance of type 'UserMapper' from a @Provides method.
    Preconditions.checkNotNull(userMapper, "Cannot return null from a non-@Nullable @Provides method");
    return userMapper;
  }
}
