/*
 * Builds a new DisplayTemplateRecordMapperImpl per get() from an IconShapeMapper and a
 * PlaceholderTypeMapper read from two providers; it mirrors DisplayTemplateApiMapperFactory and
 * differs only in the type it constructs.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.data.mapping.DisplayTemplateRecordMapperImpl;
import app.data.mapping.IconShapeMapper;
import app.data.mapping.PlaceholderTypeMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DisplayTemplateMapperFactory implements Factory<DisplayTemplateRecordMapperImpl> {
   /**
    * Feeds the first constructor argument, the IconShapeMapper.
    */
   public final Provider<IconShapeMapper> displayTemplateMapperProvider;
   public final Provider<PlaceholderTypeMapper> placeholderTypeMapperProvider;

   public DisplayTemplateMapperFactory(Provider<IconShapeMapper> displayTemplateMapperProvider, Provider<PlaceholderTypeMapper> placeholderTypeMapperProvider) {
      this.displayTemplateMapperProvider = displayTemplateMapperProvider;
      this.placeholderTypeMapperProvider = placeholderTypeMapperProvider;
   }

   @Override
   public final DisplayTemplateRecordMapperImpl get() {
      IconShapeMapper displayTemplateMapper = this.displayTemplateMapperProvider.get();
      // Both values are fetched before the null checks run, so a null from the first provider is
      // reported only after the second provider has also been called.
      PlaceholderTypeMapper placeholderTypeMapper = this.placeholderTypeMapperProvider.get();
      Intrinsics.checkNotNullParameter(displayTemplateMapper, "displayTemplateEntityMapper");
      // Each check names the constructor parameter it guards, so a failure shows which provider
      // returned null.
      Intrinsics.checkNotNullParameter(placeholderTypeMapper, "placeholderTypeEntityMapper");
      DisplayTemplateRecordMapperImpl mapper = new DisplayTemplateRecordMapperImpl(displayTemplateMapper, placeholderTypeMapper);
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }
}
