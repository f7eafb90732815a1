/*
 * Builds an AnalyticsTransmitterImpl from the retrofit service supplied by an injected provider,
 * creating a new transmitter on every get() call.
 */
package app.di.factory;

import app.analytics.event.AnalyticsTransmitterImpl;
import dagger.internal.Preconditions;
import app.network.AnalyticsEventReportRetrofitService;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsApiClientFactory implements Factory<AnalyticsTransmitterImpl> {
   /**
    * Queried once per get(), so whether transmitters share one service depends on how this
    * provider is scoped.
    */
   public final Provider<AnalyticsEventReportRetrofitService> retrofitServiceProvider;

   public AnalyticsApiClientFactory(Provider<AnalyticsEventReportRetrofitService> retrofitServiceProvider) {
      this.retrofitServiceProvider = retrofitServiceProvider;
   }

   @Override
   public final AnalyticsTransmitterImpl get() {
      AnalyticsEventReportRetrofitService retrofitService = this.retrofitServiceProvider.get();
      // A null service fails here under the name analyticsRetrofitService, before the transmitter
      // is constructed.
      Intrinsics.checkNotNullParameter(retrofitService, "analyticsRetrofitService");
      AnalyticsTransmitterImpl transmitter = new AnalyticsTransmitterImpl(retrofitService);
      Preconditions.checkNotNull(transmitter, "Cannot return null from a non-@Nullable @Provides method");
      return transmitter;
   }
}
