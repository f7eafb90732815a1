/*
 * Builds an AnalyticsEventTransmissionWorker for dependency injection from four providers. get()
 * pulls a Context, the WorkerParameters, an EventDataSource and an AnalyticsTransmitter, and stops
 * at the first null among them with a NullPointerException that names it. Otherwise it constructs
 * a fresh worker on each call. The providers are held for the factory's lifetime and are read only
 * inside get().
 */
package app.di.providers;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.analytics.event.AnalyticsTransmitter;
import app.analytics.event.EventDataSource;
import dagger.internal.Preconditions;
import com.pelnono.analytics.backgroundjob.AnalyticsEventTransmissionWorker;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsEventTransmissionWorkerFactory implements Factory<AnalyticsEventTransmissionWorker> {
    /**
     * Each provider is read once per get() call, so whether successive workers share an instance
     * depends on what these providers return.
     */
    public final Provider<Context> contextProvider;
    public final Provider<WorkerParameters> workerParametersProvider;
    public final Provider<EventDataSource> collectorProvider;
    public final Provider<AnalyticsTransmitter> transmitterProvider;

    public AnalyticsEventTransmissionWorkerFactory(Provider<Context> contextProvider, Provider<WorkerParameters> workerParametersProvider, Provider<EventDataSource> collectorProvider, Provider<AnalyticsTransmitter> transmitterProvider) {
        this.contextProvider = contextProvider;
        this.workerParametersProvider = workerParametersProvider;
        this.collectorProvider = collectorProvider;
        this.transmitterProvider = transmitterProvider;
    }

    @Override
    public AnalyticsEventTransmissionWorker get() {
        // All four providers are called before any check, so each one is invoked even when an
        // earlier one yields null.
        Context context = this.contextProvider.get();
        WorkerParameters workerParameters = this.workerParametersProvider.get();
        EventDataSource collector = this.collectorProvider.get();
        AnalyticsTransmitter transmitter = this.transmitterProvider.get();
        // Checks run in constructor order: with both context and transmitter null, the error names
        // only "context". checkNotNullParameter throws on null, and the throw that follows ends
        // the branch, so the constructor never receives a null.
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"context");
            throw null;
        } else if (workerParameters == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"workerParameters");
            throw null;
        } else if (collector == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"collector");
            throw null;
        } else if (transmitter == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"transmitter");
            throw null;
        } else {
            AnalyticsEventTransmissionWorker worker = new AnalyticsEventTransmissionWorker(context, workerParameters, collector, transmitter);
            // A value from new is never null, so this always passes; it enforces the Dagger rule
            // that this binding never returns null.
            Preconditions.checkNotNull(worker, "Cannot return null from a non-@Nullable @Provides method");
            return worker;
        }
    }
}
