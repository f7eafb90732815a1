/*
 * Wraps the AnalyticsEventReportRetrofitService from its provider in a new
 * AnalyticsEventReportRemoteDataStoreImpl on every get(), so nothing is cached between calls.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.network.AnalyticsEventReportRemoteDataStoreImpl;
import app.network.AnalyticsEventReportRetrofitService;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEventReporterFactory implements Factory {
    public final Provider<AnalyticsEventReportRetrofitService> reportServiceProvider;

    public AnalyticsEventReporterFactory(Provider<AnalyticsEventReportRetrofitService> reportServiceProvider) {
        this.reportServiceProvider = reportServiceProvider;
    }

    @Override
    public Object get() {
        // The provider is asked again on each call; whether it returns the same service each time
        // depends on how that provider is bound.
        AnalyticsEventReportRetrofitService reportService = this.reportServiceProvider.get();
        if (reportService != null) {
            AnalyticsEventReportRemoteDataStoreImpl remoteDataStore = new AnalyticsEventReportRemoteDataStoreImpl(reportService);
            Preconditions.checkNotNull(remoteDataStore, "Cannot return null from a non-@Nullable @Provides method");
            return remoteDataStore;
        }
        // A null service ends here with a NullPointerException naming
        // analyticsEventReportRetrofitService, and no data store is built.
        Intrinsics.checkNotNullParameter(null,"analyticsEventReportRetrofitService");
        throw null;
    }
}
