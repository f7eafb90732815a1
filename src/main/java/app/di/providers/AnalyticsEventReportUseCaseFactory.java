/*
 * Each get() builds a new VisitThreadUseCaseImpl from the AnalyticsEventReportRepository its only
 * provider supplies, rejecting a null repository before construction.
 */
package app.di.providers;

import app.analytics.report.AnalyticsEventReportRepository;
import app.analytics.report.VisitThreadUseCaseImpl;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEventReportUseCaseFactory implements Factory {
    /**
     * Typed as the repository interface, so this class never picks the implementation; the
     * provider's binding does.
     */
    public final Provider<AnalyticsEventReportRepository> analyticsEventReportRepositoryProvider;

    public AnalyticsEventReportUseCaseFactory(Provider<AnalyticsEventReportRepository> analyticsEventReportRepositoryProvider) {
        this.analyticsEventReportRepositoryProvider = analyticsEventReportRepositoryProvider;
    }

    @Override
    public Object get() {
        AnalyticsEventReportRepository analyticsEventReportRepository = this.analyticsEventReportRepositoryProvider.get();
        if (analyticsEventReportRepository == null) {
            Intrinsics.checkNotNullParameter(null, "analyticsEventReportRepository");
            throw null;
        }
        // The result is returned as Object through the raw Factory interface, and
        // PostVisitThreadWorkerFactory asks for this use case type.
        VisitThreadUseCaseImpl visitThreadUseCase = new VisitThreadUseCaseImpl(analyticsEventReportRepository);
        Preconditions.checkNotNull(visitThreadUseCase, "Cannot return null from a non-@Nullable @Provides method");
        return visitThreadUseCase;
    }
}
