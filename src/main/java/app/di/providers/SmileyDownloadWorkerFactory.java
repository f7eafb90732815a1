/*
 * Creates a new SmileyDownloadWorker on each get() from a Context and WorkManager
 * WorkerParameters, both from providers. Both are fetched before checking, and the context is
 * checked first.
 */
package app.di.providers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Preconditions;
import com.pelnono.apps.android.backgroundjob.worker.SmileyDownloadWorker;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SmileyDownloadWorkerFactory implements Factory {
    public final Provider<Context> contextProvider;
    /**
     * Queried per call, since each worker run has its own WorkerParameters.
     */
    public final Provider<WorkerParameters> workerParametersProvider;

    public SmileyDownloadWorkerFactory(Provider<Context> contextProvider, Provider<WorkerParameters> workerParametersProvider) {
        this.contextProvider = contextProvider;
        this.workerParametersProvider = workerParametersProvider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        WorkerParameters workerParameters = this.workerParametersProvider.get();
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (workerParameters == null) {
            Intrinsics.checkNotNullParameter(null, "workerParameters");
            throw null;
        }
        // Only the two standard worker arguments are passed.
        SmileyDownloadWorker worker = new SmileyDownloadWorker(context, workerParameters);
        Preconditions.checkNotNull(worker, "Cannot return null from a non-@Nullable @Provides method");
        return worker;
    }
}
