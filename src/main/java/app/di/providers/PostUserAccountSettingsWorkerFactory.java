/*
 * Builds a new PostUserAccountSettingsWorker on each get() from a Context and WorkManager
 * WorkerParameters, both from providers. Both are fetched before checking, and a null context is
 * reported ahead of null parameters.
 */
package app.di.providers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Preconditions;
import com.pelnono.apps.android.backgroundjob.worker.PostUserAccountSettingsWorker;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PostUserAccountSettingsWorkerFactory implements Factory {
    public final Provider<Context> contextProvider;
    /**
     * Asked afresh on every get(), since WorkManager gives each run its own WorkerParameters.
     */
    public final Provider<WorkerParameters> workerParametersProvider;

    public PostUserAccountSettingsWorkerFactory(Provider<Context> contextProvider, Provider<WorkerParameters> workerParametersProvider) {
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
        // Only the two standard worker arguments are passed; nothing else is injected through this
        // factory.
        PostUserAccountSettingsWorker worker = new PostUserAccountSettingsWorker(context, workerParameters);
        Preconditions.checkNotNull(worker, "Cannot return null from a non-@Nullable @Provides method");
        return worker;
    }
}
