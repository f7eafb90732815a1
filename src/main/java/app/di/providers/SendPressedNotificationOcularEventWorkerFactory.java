/*
 * Supplies a SendPressedNotificationOcularEventWorker built from a Context, WorkerParameters and a
 * ReportOpenNotificationUseCase. get resolves all three from the stored providers and passes them
 * to the worker constructor in that order, context first. Because WorkerParameters also come from
 * a provider, each get call builds a new worker around whatever parameters that provider yields at
 * the time.
 */
package app.di.providers;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.analytics.report.ReportOpenNotificationUseCase;
import dagger.internal.Preconditions;
import com.pelnono.backroundjobs.worker.SendPressedNotificationOcularEventWorker;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SendPressedNotificationOcularEventWorkerFactory implements Factory {
   public final Provider<Context> contextProvider;
   /**
    * WorkerParameters arrive through a provider like the other dependencies, so this factory holds
    * no parameters of its own between calls.
    */
   public final Provider<WorkerParameters> workerParametersProvider;
   public final Provider<ReportOpenNotificationUseCase> reportOpenNotificationUseCaseProvider;

   public SendPressedNotificationOcularEventWorkerFactory(
         Provider<Context> contextProvider,
         Provider<WorkerParameters> workerParametersProvider,
         Provider<ReportOpenNotificationUseCase> reportOpenNotificationUseCaseProvider
   ) {
      this.contextProvider = contextProvider;
      this.workerParametersProvider = workerParametersProvider;
      this.reportOpenNotificationUseCaseProvider = reportOpenNotificationUseCaseProvider;
   }

   @Override
   public Object get() {
      Context context = contextProvider.get();
      WorkerParameters workerParameters = workerParametersProvider.get();
      ReportOpenNotificationUseCase reportOpenNotificationUseCase = reportOpenNotificationUseCaseProvider.get();
      SendPressedNotificationOcularEventWorker worker = new SendPressedNotificationOcularEventWorker(context,
            workerParameters, reportOpenNotificationUseCase);
      // Throws NullPointerException with this message if the worker reference is null.
      Preconditions.checkNotNull(worker, "Cannot return null from a non-@Nullable @Provides method");
      return worker;
   }
}
