/*
 * Produces an AnalyticsEventReportRepositoryImpl over an AnalyticsEventReportRemoteDataStore on
 * every get(). It asks for the AnalyticsEventReportRemoteDataStore type rather than the Impl that
 * AnalyticsEventReporterFactory returns, so whatever is bound to that type feeds it.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import e.a.h.analyticsreport.AnalyticsEventReportRemoteDataStore;
import e.a.h.analyticsreport.AnalyticsEventReportRepositoryImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsRemoteDataStoreFactory implements Factory {
    public final Provider<AnalyticsEventReportRemoteDataStore> remoteDataStoreProvider;

    public AnalyticsRemoteDataStoreFactory(Provider<AnalyticsEventReportRemoteDataStore> remoteDataStoreProvider) {
        this.remoteDataStoreProvider = remoteDataStoreProvider;
    }

    @Override
    public Object get() {
        // Resolved per call, so each get() builds a new repository around whatever store the
        // provider returns.
        AnalyticsEventReportRemoteDataStore eventReportRemoteDataStore = this.remoteDataStoreProvider.get();
        if (eventReportRemoteDataStore != null) {
            AnalyticsEventReportRepositoryImpl repository = new AnalyticsEventReportRepositoryImpl(eventReportRemoteDataStore);
            Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
            return repository;
        }
        // Null from the provider surfaces as a NullPointerException naming
        // analyticsEventReportRemoteDataStore.
        Intrinsics.checkNotNullParameter(null,"analyticsEventReportRemoteDataStore");
        throw null;
    }
}
