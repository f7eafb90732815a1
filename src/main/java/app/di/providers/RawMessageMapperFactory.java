/*
 * Supplies a RawMessagesMapper built with a single RawMessageMapper. Each get call resolves the
 * stored provider and constructs a new RawMessagesMapper around the result; the factory keeps
 * nothing but the provider.
 */
package app.di.providers;

import app.messages.mapper.RawMessageMapper;
import app.messages.mapper.RawMessagesMapper;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RawMessageMapperFactory implements Factory {
   public final Provider<RawMessageMapper> rawMessageMapperProvider;

   public RawMessageMapperFactory(Provider<RawMessageMapper> rawMessageMapperProvider) {
      this.rawMessageMapperProvider = rawMessageMapperProvider;
   }

   @Override
   public Object get() {
      RawMessageMapper rawMessageToMessageMapper = rawMessageMapperProvider.get();
      RawMessagesMapper rawMessagesMapper = new RawMessagesMapper(rawMessageToMessageMapper);
      // Throws NullPointerException with this message if the reference is null.
      Preconditions.checkNotNull(rawMessagesMapper, "Cannot return null from a non-@Nullable @Provides method");
      return rawMessagesMapper;
   }
}
