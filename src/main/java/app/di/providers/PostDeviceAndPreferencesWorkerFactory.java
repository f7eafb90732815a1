/*
 * Builds a new PostDeviceAndPreferencesWorker on each get() from a Context and WorkManager
 * WorkerParameters. Both are fetched before either is checked, and a null context is reported
 * ahead of null parameters.
 */
package app.di.providers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Preconditions;
import com.pelnono.apps.android.backgroundjob.worker.PostDeviceAndPreferencesWorker;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PostDeviceAndPreferencesWorkerFactory implements Factory {
    public final Provider<Context> contextProvider;
    /**
     * Asked on every get(); WorkManager issues separate WorkerParameters for each run, so caching
     * one here would tie workers to a stale run.
     */
    public final Provider<WorkerParameters> workerParametersProvider;

    public PostDeviceAndPreferencesWorkerFactory(Provider<Context> contextProvider, Provider<WorkerParameters> workerParametersProvider) {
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
        // Only context and parameters go in; this worker gets no use case through this factory,
        // unlike PostDeviceWorkerFactory.
        PostDeviceAndPreferencesWorker worker = new PostDeviceAndPreferencesWorker(context, workerParameters);
        Preconditions.checkNotNull(worker, "Cannot return null from a non-@Nullable @Provides method");
        return worker;
    }
}
