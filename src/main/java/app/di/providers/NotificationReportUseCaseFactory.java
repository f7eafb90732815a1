/*
 * Supplies a ReportOpenNotificationUseCaseImpl that combines a NotificationPayloadRepository and
 * an AnalyticsEventReportRepository. Both providers are stored untouched and resolved in get: the
 * payload repository first, then the report repository. They are passed to the constructor in that
 * same order. Each get call therefore builds a new use case from whatever the two providers return
 * at that time.
 */
package app.di.providers;

import app.analytics.report.AnalyticsEventReportRepository;
import app.analytics.report.NotificationPayloadRepository;
import app.analytics.report.ReportOpenNotificationUseCaseImpl;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationReportUseCaseFactory implements Factory {
   /**
    * This field and the one below are typed by interface, so the concrete repositories come from
    * whatever bindings feed these providers.
    */
   public final Provider<NotificationPayloadRepository> notificationPayloadRepositoryProvider;
   public final Provider<AnalyticsEventReportRepository> analyticsEventReportRepositoryProvider;

   public NotificationReportUseCaseFactory(
         Provider<NotificationPayloadRepository> notificationPayloadRepositoryProvider, Provider<AnalyticsEventReportRepository> analyticsEventReportRepositoryProvider
   ) {
      this.notificationPayloadRepositoryProvider = notificationPayloadRepositoryProvider;
      this.analyticsEventReportRepositoryProvider = analyticsEventReportRepositoryProvider;
   }

   @Override
   public Object get() {
      NotificationPayloadRepository notificationPayloadRepository = notificationPayloadRepositoryProvider.get();
      AnalyticsEventReportRepository analyticsEventReportRepository = analyticsEventReportRepositoryProvider.get();
      ReportOpenNotificationUseCaseImpl useCase = new ReportOpenNotificationUseCaseImpl(notificationPayloadRepository, analyticsEventReportRepository);
      // checkNotNull throws NullPointerException with this message when the reference is null and
      // otherwise leaves it unchanged.
      Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
      return useCase;
   }
}
