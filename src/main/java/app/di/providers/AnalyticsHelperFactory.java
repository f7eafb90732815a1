/*
 * Supplies the search-suggestions analytics helper to the dependency graph. get() reads both
 * providers and stops with a NullPointerException naming the first null value. Otherwise it passes
 * both values, in that order, into the new instance.
 */
package app.di.providers;

import app.analytics.AnalyticsHelper;
import dagger.internal.Preconditions;
import app.analytics3.Tracker;
import app.search.SearchSuggestionsAnalyticsHelperImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates a SearchSuggestionsAnalyticsHelperImpl per call from a Tracker and an AnalyticsHelper.
 */
public final class AnalyticsHelperFactory implements Factory<SearchSuggestionsAnalyticsHelperImpl> {
    /**
     * Supplies the Tracker that becomes the first constructor argument.
     */
    public final Provider<Tracker> firebaseAnalyticsUtilsBridgeProvider;
    public final Provider<AnalyticsHelper> analyticsHelperProvider;

    public AnalyticsHelperFactory(final Provider<Tracker> firebaseAnalyticsUtilsBridgeProvider, final Provider<AnalyticsHelper> analyticsHelperProvider) {
        this.firebaseAnalyticsUtilsBridgeProvider = firebaseAnalyticsUtilsBridgeProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
    }

    @Override
    public SearchSuggestionsAnalyticsHelperImpl get() {
        // Both providers are called before either null check, so both run even if the first
        // returns null.
        final Tracker firebaseAnalyticsUtilsBridge = this.firebaseAnalyticsUtilsBridgeProvider.get();
        final AnalyticsHelper analyticsHelper = this.analyticsHelperProvider.get();
        // The Tracker is checked first, so if both values are null the error names
        // "firebaseAnalyticsUtilsBridge". The throw after each check ends the branch, so
        // construction never sees a null.
        if (firebaseAnalyticsUtilsBridge == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"firebaseAnalyticsUtilsBridge");
            throw null;
        } else if (analyticsHelper == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"analyticsHelper");
            throw null;
        } else {
            final SearchSuggestionsAnalyticsHelperImpl analytics = new SearchSuggestionsAnalyticsHelperImpl(firebaseAnalyticsUtilsBridge, analyticsHelper);
            // Always passes, since new never yields null; it states the non-null contract of the
            // binding.
            Preconditions.checkNotNull(analytics, "Cannot return null from a non-@Nullable @Provides method");
            return analytics;
        }
    }
}
