/*
 * Supplies a RawMessageMapperImpl constructed with a UrlMapper taken from the stored provider.
 * Each get call resolves the provider again and returns a new mapper instance.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.messages.mapper.RawMessageMapperImpl;
import app.url.UrlMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RichTextTransformerFactory implements Factory {
   /**
    * Typed as UrlMapper; the implementation is whatever the graph binds to that type.
    */
   public final Provider<UrlMapper> rawTextTransformerProvider;

   public RichTextTransformerFactory(Provider<UrlMapper> rawTextTransformerProvider) {
      this.rawTextTransformerProvider = rawTextTransformerProvider;
   }

   @Override
   public Object get() {
      UrlMapper rawTextToRichTextTransformer = rawTextTransformerProvider.get();
      RawMessageMapperImpl rawMessageMapper = new RawMessageMapperImpl(rawTextToRichTextTransformer);
      Preconditions.checkNotNull(rawMessageMapper, "Cannot return null from a non-@Nullable @Provides method");
      return rawMessageMapper;
   }
}
