/*
 * Wraps the WorkerSubcomponent.Builder from its provider in a new PepperWorkerFactory on each
 * get() call. WorkManagerProvider installs this factory type in its WorkManager Configuration.
 */
package app.di.factory;

import app.di.binding.WorkerSubcomponent;
import dagger.internal.Preconditions;
import app.backgroundjob.factory.PepperWorkerFactory;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class WorkerFactoryProvider implements Factory {
    public final Provider<WorkerSubcomponent.Builder> builderProvider;

    public WorkerFactoryProvider(Provider<WorkerSubcomponent.Builder> builderProvider) {
        this.builderProvider = builderProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        WorkerSubcomponent.Builder builder = this.builderProvider.get();
        if (builder != null) {
            PepperWorkerFactory appWorkerFactory = new PepperWorkerFactory(builder);
            Preconditions.checkNotNull((Object) appWorkerFactory, "Cannot return null from a non-@Nullable @Provides method");
            return appWorkerFactory;
        }
        // A null builder ends here with a NullPointerException naming "builder", and no worker
        // factory is produced.
        Intrinsics.checkNotNullParameter(null,"builder");
        throw null;
    }
}
