/*
 * Exposes LorlazaAnalytics to injection. get() forwards both provider values to the static
 * createFirebaseAnalyticsHelper, which checks them for null and builds the instance.
 */
package app.di.providers;

import app.analytics.AnalyticsHelper;
import dagger.internal.Preconditions;
import app.analytics3.Tracker;
import app.lorlaza.LorlazaAnalytics;
import app.lorlaza.FirebaseLorlazaAnalytics;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides LorlazaAnalytics, backed by a new FirebaseLorlazaAnalytics per call.
 */
public final class FirebaseAnalyticsHelperFactory implements Factory<LorlazaAnalytics> {
    public final Provider<Tracker> firebaseAnalyticsUtilsBridgeProvider;
    public final Provider<AnalyticsHelper> analyticsHelperProvider;

    public FirebaseAnalyticsHelperFactory(Provider<Tracker> firebaseAnalyticsUtilsBridgeProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
        this.firebaseAnalyticsUtilsBridgeProvider = firebaseAnalyticsUtilsBridgeProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
    }

    @Override
    public LorlazaAnalytics get() {
        // Both providers are called before the static method runs, so a null from either is
        // reported by the checks there rather than failing here.
        return createFirebaseAnalyticsHelper(this.firebaseAnalyticsUtilsBridgeProvider.get(), this.analyticsHelperProvider.get());
    }

    /**
     * Being public and static, this null-checked construction can also be used with ready values
     * and no factory or providers. It checks the Tracker first, then the AnalyticsHelper, and
     * throws a NullPointerException naming the first null.
     */
    public static LorlazaAnalytics createFirebaseAnalyticsHelper(Tracker firebaseAnalyticsUtilsBridge, AnalyticsHelper analyticsHelper) {
        if (firebaseAnalyticsUtilsBridge == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"firebaseAnalyticsUtilsBridge");
            throw null;
        } else if (analyticsHelper == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"analyticsHelper");
            throw null;
        } else {
            FirebaseLorlazaAnalytics analytics = new FirebaseLorlazaAnalytics(firebaseAnalyticsUtilsBridge, analyticsHelper);
            // Always passes, since new never yields null; it keeps the binding's non-null
            // contract.
            Preconditions.checkNotNull(analytics, "Cannot return null from a non-@Nullable @Provides method");
            return analytics;
        }
    }
}
