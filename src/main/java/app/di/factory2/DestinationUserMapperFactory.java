/*
 * Builds a new MssuDataOutputToScreenMapper from a DataDestinationToDomainMapper and a UserMapper,
 * each read from its own provider when get() runs.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.lorlaza.mapper.DataDestinationToDomainMapper;
import app.teldelor.data.mapper.MssuDataOutputToScreenMapper;
import app.teldelor.data.mapper.UserMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DestinationUserMapperFactory implements Factory {
  public final Provider<DataDestinationToDomainMapper> destinationToDestinationMapper;

  public final Provider<UserMapper> userToUserMapper;

  public DestinationUserMapperFactory(
      Provider<DataDestinationToDomainMapper> destinationToDestinationMapper,
      Provider<UserMapper> userToUserMapper) {
    this.destinationToDestinationMapper = destinationToDestinationMapper;
    this.userToUserMapper = userToUserMapper;
  }

  @Override
  public Object get() {
    // Java evaluates arguments left to right, so the destination mapper provider is called before
    // the user mapper provider; if the first throws, the second is never queried.
    MssuDataOutputToScreenMapper instance = new MssuDataOutputToScreenMapper(destinationToDestinationMapper.get(), userToUserMapper.get());
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
