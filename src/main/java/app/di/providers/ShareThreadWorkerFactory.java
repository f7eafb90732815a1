/*
 * Builds a new PostShareThreadWorker on each get() from a Context, WorkManager WorkerParameters
 * and a ShareThreadUseCase. The three providers are resolved first, then checked in argument
 * order, so only the first null found is reported. AnalyticsEventReportRepositoryFactory builds a
 * ShareThreadUseCaseImpl, an implementation of this use case type.
 */
package app.di.providers;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.analytics.report.ShareThreadUseCase;
import dagger.internal.Preconditions;
import com.pelnono.backroundjobs.worker.PostShareThreadWorker;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ShareThreadWorkerFactory implements Factory {
    public final Provider<Context> contextProvider;
    /**
     * Third constructor parameter, though declared second among the fields.
     */
    public final Provider<ShareThreadUseCase> shareThreadUseCaseProvider;
    public final Provider<WorkerParameters> workerParametersProvider;

    public ShareThreadWorkerFactory(Provider<Context> contextProvider, Provider<WorkerParameters> workerParametersProvider, Provider<ShareThreadUseCase> shareThreadUseCaseProvider) {
        this.contextProvider = contextProvider;
        this.workerParametersProvider = workerParametersProvider;
        this.shareThreadUseCaseProvider = shareThreadUseCaseProvider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        WorkerParameters workerParameters = this.workerParametersProvider.get();
        // Resolved before any check, so the use case and its repository are obtained even if the
        // context or parameters are null.
        ShareThreadUseCase shareThreadUseCase = this.shareThreadUseCaseProvider.get();
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (workerParameters == null) {
            Intrinsics.checkNotNullParameter(null, "workerParameters");
            throw null;
        }
        if (shareThreadUseCase == null) {
            Intrinsics.checkNotNullParameter(null, "shareThreadUseCase");
            throw null;
        }
        // Arguments go context, parameters, use case, the same order as the visit-thread worker
        // factory.
        PostShareThreadWorker worker = new PostShareThreadWorker(context, workerParameters, shareThreadUseCase);
        Preconditions.checkNotNull(worker, "Cannot return null from a non-@Nullable @Provides method");
        return worker;
    }
}
