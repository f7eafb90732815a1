/*
 * Supplies a new RichTextTransformer on each get call; the transformer has no constructor
 * arguments, so the factory stores no fields.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.url.RichTextTransformer;
import dagger.internal.Factory;

public final class TextTransformerFactory implements Factory {
   @Override
   public Object get() {
      RichTextTransformer transformer = new RichTextTransformer();
      Preconditions.checkNotNull(transformer, "Cannot return null from a non-@Nullable @Provides method");
      return transformer;
   }

   /**
    * Holds the one shared factory, created lazily when this nested class is first referenced.
    */
   public static final class InstanceHolder {
      public static final TextTransformerFactory INSTANCE = new TextTransformerFactory();
   }
}
