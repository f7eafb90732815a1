/*
 * Creates a CancelAndroidNotificationWorker for injection from five providers. These supply a
 * Context, WorkerParameters, the worker's nested AndroidNotificationRepository and
 * AndroidNotificationManager types, and a NotificationPayloadRepository. get() reads every
 * provider and throws a NullPointerException naming the first null value, in constructor order.
 * Otherwise it returns a new worker built from exactly those values. Nothing is cached between
 * calls, so each get() produces a separate worker.
 */
package app.di.providers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Preconditions;
import app.analytics.report.NotificationPayloadRepository;
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CancelAndroidNotificationWorkerFactory implements Factory<CancelAndroidNotificationWorker> {
    public final Provider<Context> contextProvider;
    public final Provider<WorkerParameters> workerParametersProvider;
    /**
     * Typed by a type nested in CancelAndroidNotificationWorker; the worker receives whatever
     * implementation this provider returns.
     */
    public final Provider<CancelAndroidNotificationWorker.AndroidNotificationRepository> androidNotificationRepositoryProvider;
    public final Provider<NotificationPayloadRepository> notificationPayloadRepositoryProvider;
    public final Provider<CancelAndroidNotificationWorker.AndroidNotificationManager> androidNotificationManagerProvider;

    /**
     * Only stores the providers without calling them, so building the factory triggers no
     * dependency creation; that happens in get().
     */
    public CancelAndroidNotificationWorkerFactory(Provider<Context> contextProvider, Provider<WorkerParameters> workerParametersProvider,  Provider<CancelAndroidNotificationWorker.AndroidNotificationRepository> androidNotificationRepositoryProvider, Provider<NotificationPayloadRepository> notificationPayloadRepositoryProvider, Provider<CancelAndroidNotificationWorker.AndroidNotificationManager> androidNotificationManagerProvider) {
        this.contextProvider = contextProvider;
        this.workerParametersProvider = workerParametersProvider;
        this.androidNotificationRepositoryProvider = androidNotificationRepositoryProvider;
        this.notificationPayloadRepositoryProvider = notificationPayloadRepositoryProvider;
        this.androidNotificationManagerProvider = androidNotificationManagerProvider;
    }

    @Override
    public CancelAndroidNotificationWorker get() {
        // Every provider is called up front, before any check, so a null early in the list does
        // not stop the later providers from running.
        Context context = this.contextProvider.get();
        WorkerParameters workerParameters = this.workerParametersProvider.get();
        CancelAndroidNotificationWorker.AndroidNotificationRepository androidNotificationRepository = this.androidNotificationRepositoryProvider.get();
        NotificationPayloadRepository notificationPayloadRepository = this.notificationPayloadRepositoryProvider.get();
        CancelAndroidNotificationWorker.AndroidNotificationManager androidNotificationManager = this.androidNotificationManagerProvider.get();
        // The chain follows constructor order: context, workerParameters,
        // androidNotificationRepository, notificationPayloadRepository,
        // androidNotificationManager. Only the first null is reported; for example, a null
        // repository and a null manager together produce an error naming
        // "androidNotificationRepository".
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"context");
            throw null;
        } else if (workerParameters == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"workerParameters");
            throw null;
        } else if (androidNotificationRepository == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"androidNotificationRepository");
            throw null;
        } else if (notificationPayloadRepository == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"notificationPayloadRepository");
            throw null;
        } else if (androidNotificationManager == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"androidNotificationManager");
            throw null;
        } else {
            // Argument order mirrors the null-check order, so a reported name always matches the
            // constructor slot that would have received the null.
            CancelAndroidNotificationWorker worker = new CancelAndroidNotificationWorker(context, workerParameters, androidNotificationRepository, notificationPayloadRepository, androidNotificationManager);
            // Always passes because new never yields null; it keeps the binding's non-null
            // contract.
            Preconditions.checkNotNull(worker, "Cannot return null from a non-@Nullable @Provides method");
            return worker;
        }
    }
}
