/*
 * Creates a new PostVisitThreadWorker on each get() from a Context, WorkManager WorkerParameters
 * and a VisitThreadUseCase. All three are fetched first and then null-checked in argument order,
 * so the first null in that order is the one reported. AnalyticsEventReportUseCaseFactory builds a
 * VisitThreadUseCaseImpl, an implementation of this use case type.
 */
package app.di.providers;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.analytics.report.VisitThreadUseCase;
import dagger.internal.Preconditions;
import com.pelnono.backroundjobs.worker.PostVisitThreadWorker;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PostVisitThreadWorkerFactory implements Factory {
    public final Provider<Context> contextProvider;
    /**
     * Third constructor parameter, though declared second among the fields.
     */
    public final Provider<VisitThreadUseCase> visitThreadUseCaseProvider;
    public final Provider<WorkerParameters> workerParametersProvider;

    public PostVisitThreadWorkerFactory(Provider<Context> contextProvider, Provider<WorkerParameters> workerParametersProvider, Provider<VisitThreadUseCase> visitThreadUseCaseProvider) {
        this.contextProvider = contextProvider;
        this.workerParametersProvider = workerParametersProvider;
        this.visitThreadUseCaseProvider = visitThreadUseCaseProvider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        WorkerParameters workerParameters = this.workerParametersProvider.get();
        // Resolving the use case provider builds its dependencies as well, before the context and
        // parameters are checked.
        VisitThreadUseCase visitThreadUseCase = this.visitThreadUseCaseProvider.get();
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (workerParameters == null) {
            Intrinsics.checkNotNullParameter(null, "workerParameters");
            throw null;
        }
        if (visitThreadUseCase == null) {
            Intrinsics.checkNotNullParameter(null, "visitThreadUseCase");
            throw null;
        }
        // Context and parameters lead, in the usual WorkManager worker order, and the use case
        // follows.
        PostVisitThreadWorker worker = new PostVisitThreadWorker(context, workerParameters, visitThreadUseCase);
        Preconditions.checkNotNull(worker, "Cannot return null from a non-@Nullable @Provides method");
        return worker;
    }
}
