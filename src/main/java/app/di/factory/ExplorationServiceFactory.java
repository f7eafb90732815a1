package app.di.factory;

import android.content.Context;
import app.account.bridge.AccountPreferencesStore;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class ExplorationServiceFactory implements Factory<AccountPreferencesStore> {
  public final Provider<Context> contextProvider;

  public ExplorationServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountPreferencesStore get() {
    // The context is resolved per call and passed into a new store each time.
    Context context = contextProvider.get();
    // Each get() creates a separate store object over the given context.
    AccountPreferencesStore store = new AccountPreferencesStore(context);
    // Provide a non-@Nullable instance of type 'AccountPreferencesStore' from a @Provides method.
    Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }
}
