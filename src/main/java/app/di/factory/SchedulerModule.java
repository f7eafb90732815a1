/*
 * Builds an AnalyticsHelper from an AnalyticsScheduler and an AnalyticsMapper, each obtained from
 * its provider on every get(). The scheduler is checked first and the mapper second, and only then
 * is a new helper constructed with them in that order.
 */
package app.di.factory;

import app.analytics.AnalyticsHelper;
import app.analytics.AnalyticsMapper;
import app.analytics.scheduling.AnalyticsScheduler;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SchedulerModule implements Factory<AnalyticsHelper> {
    public final Provider<AnalyticsScheduler> schedulerProvider;
    /**
     * Supplies the AnalyticsMapper, which is handed to AnalyticsHelper under the name
     * "transformer".
     */
    public final Provider<AnalyticsMapper> transformerProvider;

    public SchedulerModule(Provider<AnalyticsScheduler> schedulerProvider, Provider<AnalyticsMapper> transformerProvider) {
        this.schedulerProvider = schedulerProvider;
        this.transformerProvider = transformerProvider;
    }

    @Override
    public AnalyticsHelper get() {
        AnalyticsScheduler scheduler = schedulerProvider.get();
        AnalyticsMapper transformer = transformerProvider.get();
        Intrinsics.checkParameterIsNotNull(scheduler, "scheduler");
        Intrinsics.checkParameterIsNotNull(transformer, "transformer");
        return (AnalyticsHelper) Preconditions.checkNotNull(new AnalyticsHelper(scheduler, transformer), "Cannot return null from a non-@Nullable @Provides method");
    }
}
