/*
 * Each get() builds a new ShareThreadUseCaseImpl around the AnalyticsEventReportRepository from
 * the one injected provider, and stops with an error if that repository is null.
 */
package app.di.providers;

import app.analytics.report.AnalyticsEventReportRepository;
import app.analytics.report.ShareThreadUseCaseImpl;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEventReportRepositoryFactory implements Factory {
    public final Provider<AnalyticsEventReportRepository> analyticsEventReportRepositoryProvider;

    public AnalyticsEventReportRepositoryFactory(Provider<AnalyticsEventReportRepository> analyticsEventReportRepositoryProvider) {
        this.analyticsEventReportRepositoryProvider = analyticsEventReportRepositoryProvider;
    }

    @Override
    public Object get() {
        // The provider is asked again on every get(), so whether use cases share one repository
        // depends on that provider's binding, not on this class.
        AnalyticsEventReportRepository analyticsEventReportRepository = this.analyticsEventReportRepositoryProvider.get();
        if (analyticsEventReportRepository == null) {
            // Throws with the parameter name in its message; the throw null below only keeps this
            // branch from going on to construction.
            Intrinsics.checkNotNullParameter(null, "analyticsEventReportRepository");
            throw null;
        }
        ShareThreadUseCaseImpl shareThreadUseCase = new ShareThreadUseCaseImpl(analyticsEventReportRepository);
        Preconditions.checkNotNull(shareThreadUseCase, "Cannot return null from a non-@Nullable @Provides method");
        return shareThreadUseCase;
    }
}
