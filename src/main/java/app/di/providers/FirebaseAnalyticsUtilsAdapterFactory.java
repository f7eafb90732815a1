/*
 * Wraps a Tracker in a FirebaseActivityTracker and hands it out typed as ActivityAnalyticsTracker.
 * The static method does the building, so code that already holds a Tracker can call it without a
 * factory instance. get only feeds it the Tracker from the stored provider.
 */
package app.di.providers;

import app.analytics3.Tracker;
import dagger.internal.Preconditions;
import app.teldelor.ActivityAnalyticsTracker;
import app.teldelor.FirebaseActivityTracker;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FirebaseAnalyticsUtilsAdapterFactory implements Factory {
   public final Provider<Tracker> firebaseAnalyticsUtilsBridgeProvider;

   public FirebaseAnalyticsUtilsAdapterFactory(Provider<Tracker> firebaseAnalyticsUtilsBridgeProvider
   ) {
      this.firebaseAnalyticsUtilsBridgeProvider = firebaseAnalyticsUtilsBridgeProvider;
   }

   /**
    * Each call creates a new wrapper around the given Tracker.
    */
   public static ActivityAnalyticsTracker provideAnalyticsUtilsAdapter(Tracker firebaseAnalyticsUtilsBridge) {
      FirebaseActivityTracker tracker = new FirebaseActivityTracker(firebaseAnalyticsUtilsBridge);
      Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable @Provides method");
      return (ActivityAnalyticsTracker)tracker;
   }

   @Override
   public Object get() {
      // The provider is read on every get call rather than once at construction.
      return provideAnalyticsUtilsAdapter(firebaseAnalyticsUtilsBridgeProvider.get());
   }
}
