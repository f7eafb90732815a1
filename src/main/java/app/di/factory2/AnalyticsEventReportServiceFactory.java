/*
 * Turns the injected Retrofit instance into a new proxy for AnalyticsEventReportRetrofitService
 * each time get() is called; AnalyticsEventReporterFactory takes a provider of exactly that
 * service type.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.network.AnalyticsEventReportRetrofitService;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;

public final class AnalyticsEventReportServiceFactory implements Factory {
    public final Provider<Retrofit> retrofitProvider;

    public AnalyticsEventReportServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        Retrofit retrofit = this.retrofitProvider.get();
        if (retrofit != null) {
            Object create = retrofit.create(AnalyticsEventReportRetrofitService.class);
            // Retrofit.create returns a dynamic proxy implementing the interface; this Kotlin
            // check would throw a NullPointerException carrying the quoted expression text if the
            // result were null.
            Intrinsics.checkNotNullExpressionValue(create, "retrofit.create(Analytic…rofitService::class.java)");
            AnalyticsEventReportRetrofitService analyticsEventReportRetrofitService = (AnalyticsEventReportRetrofitService) create;
            Preconditions.checkNotNull(analyticsEventReportRetrofitService, "Cannot return null from a non-@Nullable @Provides method");
            return analyticsEventReportRetrofitService;
        }
        // checkNotNullParameter throws a NullPointerException naming retrofit, so the throw null
        // below is not reached.
        Intrinsics.checkNotNullParameter(null,"retrofit");
        throw null;
    }
}
