/*
 * Supplies a new AnalyticsEventMapper on each get() call; the mapper needs no dependencies, so the
 * factory holds no state.
 */
package app.di.factory;

import app.analytics.AnalyticsEventMapper;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class AnalyticsHelperFactory implements Factory<AnalyticsEventMapper> {
   @Override
   public final AnalyticsEventMapper get() {
      AnalyticsEventMapper mapper = new AnalyticsEventMapper();
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }

   // Holds the shared instance of this stateless factory.
   public static final class SingletonHolder {
      /**
       * The JVM creates this instance once, on first access to SingletonHolder, and class
       * initialization makes that thread-safe.
       */
      public static final AnalyticsHelperFactory INSTANCE = new AnalyticsHelperFactory();
   }
}
