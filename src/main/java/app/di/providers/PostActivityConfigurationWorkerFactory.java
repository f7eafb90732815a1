/*
 * Creates a new PostActivityConfigurationWorker on each get() from a Context and the WorkManager
 * WorkerParameters, both taken from providers and null-checked, context first. Nothing is cached,
 * so every call uses whatever WorkerParameters the provider supplies at that moment.
 */
package app.di.providers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Preconditions;
import com.pelnono.apps.android.backgroundjob.worker.PostActivityConfigurationWorker;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PostActivityConfigurationWorkerFactory implements Factory {
    public final Provider<Context> contextProvider;
    /**
     * WorkManager gives each run of a work request its own WorkerParameters, so this provider
     * should be asked per worker, as get() does.
     */
    public final Provider<WorkerParameters> workerParametersProvider;

    public PostActivityConfigurationWorkerFactory(Provider<Context> contextProvider, Provider<WorkerParameters> workerParametersProvider) {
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
        // The worker takes context first and parameters second, the usual order for a WorkManager
        // worker constructor.
        PostActivityConfigurationWorker worker = new PostActivityConfigurationWorker(context, workerParameters);
        Preconditions.checkNotNull(worker, "Cannot return null from a non-@Nullable @Provides method");
        return worker;
    }
}
