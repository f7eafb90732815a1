/*
 * Configures WorkManager with the app's PepperWorkerFactory and returns the resulting instance.
 * get() fetches a Context and the worker factory, then checks them in that order. It builds a
 * Configuration carrying the factory, passes it to WorkManagerImpl.initialize, and then reads the
 * instance back with getInstance. The returned WorkManagerImpl is the one that creates workers
 * through the injected factory.
 */
package app.di.factory;

import android.content.Context;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import app.backgroundjob.factory.PepperWorkerFactory;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class WorkManagerProvider implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<PepperWorkerFactory> workerFactoryProvider;

    public WorkManagerProvider(Provider<Context> contextProvider, Provider<PepperWorkerFactory> workerFactoryProvider) {
        this.contextProvider = contextProvider;
        this.workerFactoryProvider = workerFactoryProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        Context context = this.contextProvider.get();
        PepperWorkerFactory workerFactory = this.workerFactoryProvider.get();
        // The Context is checked before the worker factory. When both are null, the exception
        // names "context".
        if (context == null) {
            Intrinsics.checkNotNullParameter(null,"context");
            throw null;
        } else if (workerFactory != null) {
            // builds the configuration with the custom worker factory and initializes WorkManager with it
            Configuration.Builder builder = new Configuration.Builder();
            builder.setWorkerFactory(workerFactory);
            Configuration configuration = builder.build();
            Intrinsics.checkNotNullExpressionValue((Object) configuration, "Configuration.Builder()\n…ory)\n            .build()");
            // initialize has to run before getInstance. Otherwise getInstance would not return an
            // instance set up with this worker-factory configuration.
            WorkManagerImpl.initialize(context, configuration);
            WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
            Intrinsics.checkNotNullExpressionValue((Object) workManager, "WorkManager.getInstance(context)");
            Preconditions.checkNotNull((Object) workManager, "Cannot return null from a non-@Nullable @Provides method");
            return workManager;
        } else {
            // A null worker factory stops here before any WorkManager initialization takes place.
            Intrinsics.checkNotNullParameter(null,"appWorkerFactory");
            throw null;
        }
    }
}
