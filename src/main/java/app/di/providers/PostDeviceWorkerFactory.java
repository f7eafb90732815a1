/*
 * Creates a new PostDeviceWorker on each get() from a Context, WorkManager WorkerParameters and a
 * PostDeviceUseCase. All three providers are resolved first, then checked in the order context,
 * parameters, use case, matching the worker's argument order. DeviceUseCaseFactory builds a
 * PostDeviceUseCaseImpl, an implementation of the use case type this worker receives.
 */
package app.di.providers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Preconditions;
import startup.device.PostDeviceUseCase;
import com.pelnono.backroundjobs.worker.PostDeviceWorker;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PostDeviceWorkerFactory implements Factory {
    public final Provider<Context> contextProvider;
    /**
     * Third constructor parameter, though declared second here; constructor position is what
     * matters.
     */
    public final Provider<PostDeviceUseCase> postDeviceUseCaseProvider;
    public final Provider<WorkerParameters> workerParametersProvider;

    public PostDeviceWorkerFactory(Provider<Context> contextProvider, Provider<WorkerParameters> workerParametersProvider, Provider<PostDeviceUseCase> postDeviceUseCaseProvider) {
        this.contextProvider = contextProvider;
        this.workerParametersProvider = workerParametersProvider;
        this.postDeviceUseCaseProvider = postDeviceUseCaseProvider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        WorkerParameters workerParameters = this.workerParametersProvider.get();
        // All three providers run before any check, so the use case may be built even when the
        // context or parameters turn out null.
        PostDeviceUseCase postDeviceUseCase = this.postDeviceUseCaseProvider.get();
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (workerParameters == null) {
            Intrinsics.checkNotNullParameter(null, "workerParameters");
            throw null;
        }
        if (postDeviceUseCase == null) {
            Intrinsics.checkNotNullParameter(null, "postDeviceUseCase");
            throw null;
        }
        // Arguments go context, parameters, use case; the first two follow the usual WorkManager
        // worker order, and the use case is added after them.
        PostDeviceWorker worker = new PostDeviceWorker(context, workerParameters, postDeviceUseCase);
        Preconditions.checkNotNull(worker, "Cannot return null from a non-@Nullable @Provides method");
        return worker;
    }
}
