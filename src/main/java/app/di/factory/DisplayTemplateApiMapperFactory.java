/*
 * Builds a new DisplayTemplateMapperImpl on each get() from two provided mappers, an
 * IconShapeMapper and a PlaceholderTypeMapper. DisplayTemplateMapperFactory takes the same two
 * inputs but builds DisplayTemplateRecordMapperImpl instead.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.data.mapping.DisplayTemplateMapperImpl;
import app.data.mapping.IconShapeMapper;
import app.data.mapping.PlaceholderTypeMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DisplayTemplateApiMapperFactory implements Factory<DisplayTemplateMapperImpl> {
   /**
    * Supplies the IconShapeMapper, the first constructor argument; the argument order stays
    * IconShapeMapper, then PlaceholderTypeMapper.
    */
   public final Provider<IconShapeMapper> displayTemplateMapperProvider;
   public final Provider<PlaceholderTypeMapper> placeholderTypeMapperProvider;

   public DisplayTemplateApiMapperFactory(Provider<IconShapeMapper> displayTemplateMapperProvider, Provider<PlaceholderTypeMapper> placeholderTypeMapperProvider) {
      this.displayTemplateMapperProvider = displayTemplateMapperProvider;
      this.placeholderTypeMapperProvider = placeholderTypeMapperProvider;
   }

   @Override
   public final DisplayTemplateMapperImpl get() {
      IconShapeMapper displayTemplateMapper = this.displayTemplateMapperProvider.get();
      // Both providers are read before either check, so both are called even when the first
      // returns null.
      PlaceholderTypeMapper placeholderTypeMapper = this.placeholderTypeMapperProvider.get();
      Intrinsics.checkNotNullParameter(displayTemplateMapper, "displayTemplateEntityMapper");
      Intrinsics.checkNotNullParameter(placeholderTypeMapper, "placeholderTypeEntityMapper");
      DisplayTemplateMapperImpl mapper = new DisplayTemplateMapperImpl(displayTemplateMapper, placeholderTypeMapper);
      // Dagger guard with the message for a provides method not marked nullable.
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }
}
