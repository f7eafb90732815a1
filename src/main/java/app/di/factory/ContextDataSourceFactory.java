/*
 * Provides a Tracker by wrapping the injected Android Context in an AndroidContextDataSource,
 * which is returned through the Tracker type.
 */
package app.di.factory;

import android.content.Context;
import app.analytics3.Tracker;
import dagger.internal.Preconditions;
import app.navigation.destination.AndroidContextDataSource;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ContextDataSourceFactory implements Factory<Tracker> {
   public final Provider<Context> contextProvider;

   public ContextDataSourceFactory(Provider<Context> contextProvider) {
      this.contextProvider = contextProvider;
   }

   /**
    * Static, so a data source can be built from a Context directly, without a factory instance or
    * a provider; get() delegates here.
    */
   public static Tracker provideDataSource(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      AndroidContextDataSource dataSource = new AndroidContextDataSource(context);
      Preconditions.checkNotNull(dataSource, "Cannot return null from a non-@Nullable @Provides method");
      return (Tracker) dataSource;
   }

   @Override
   public final Tracker get() {
      // Reads a Context from the provider on each call, so each call yields a new data source.
      return provideDataSource(this.contextProvider.get());
   }
}
