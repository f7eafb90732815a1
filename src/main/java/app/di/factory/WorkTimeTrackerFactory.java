/*
 * Builds a new AnalyticsScheduler on every get() from a WorkManager and a TimeSource read from two
 * providers.
 */
package app.di.factory;

import androidx.work.WorkManager;
import app.analytics.scheduling.AnalyticsScheduler;
import dagger.internal.Preconditions;
import app.common.result.TimeSource;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class WorkTimeTrackerFactory implements Factory<AnalyticsScheduler> {
   public final Provider<WorkManager> workManagerProvider;
   /**
    * Supplies the TimeSource; the null check below reports it under the name timeProvider.
    */
   public final Provider<TimeSource> timeProvider;

   public WorkTimeTrackerFactory(Provider<WorkManager> workManagerProvider, Provider<TimeSource> timeProvider) {
      this.workManagerProvider = workManagerProvider;
      this.timeProvider = timeProvider;
   }

   @Override
   public final AnalyticsScheduler get() {
      WorkManager workManager = this.workManagerProvider.get();
      // Both providers are read before either value is checked, so both run even if the
      // WorkManager is null.
      TimeSource timeSource = this.timeProvider.get();
      Intrinsics.checkNotNullParameter(workManager, "workManager");
      Intrinsics.checkNotNullParameter(timeSource, "timeProvider");
      AnalyticsScheduler scheduler = new AnalyticsScheduler(workManager, timeSource);
      Preconditions.checkNotNull(scheduler, "Cannot return null from a non-@Nullable @Provides method");
      return scheduler;
   }
}
