/*
 * Delegates to NetworkModule.createJsonConverterFactory on each get() and passes the result
 * through a non-null check; this factory adds no state of its own.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import com.pelnono.network.retrofit.JsonStringConverterFactory;
import dagger.internal.Factory;

public final class JsonConverterFactory implements Factory<JsonStringConverterFactory> {
   @Override
   public final JsonStringConverterFactory get() {
      JsonStringConverterFactory converterFactory = NetworkModule.createJsonConverterFactory();
      // If createJsonConverterFactory returns null, get() fails here rather than handing null to
      // its caller.
      Preconditions.checkNotNull(converterFactory, "Cannot return null from a non-@Nullable @Provides method");
      return converterFactory;
   }

   // Holds the shared instance of this stateless factory.
   public static final class SingletonHolder {
      public static final JsonConverterFactory INSTANCE = new JsonConverterFactory();
   }
}
