/*
 * Builds a new AuthenticatedUserStoreImpl on every get() call, wrapping the
 * AuthenticatedUserLocalStore that the injected provider returns at that moment.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.teldelor.data.AuthenticatedUserLocalStore;
import app.teldelor.data.AuthenticatedUserStoreImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthenticatedUserBridgeFactory implements Factory {
  /**
   * A provider is held rather than a store, so the local store is fetched lazily and only when
   * get() runs, not when this factory is built.
   */
  public final Provider<AuthenticatedUserLocalStore> authenticatedUserLocalStore;

  public AuthenticatedUserBridgeFactory(Provider<AuthenticatedUserLocalStore> authenticatedUserLocalStore) {
    this.authenticatedUserLocalStore = authenticatedUserLocalStore;
  }

  @Override
  public Object get() {
    AuthenticatedUserStoreImpl instance = new AuthenticatedUserStoreImpl(authenticatedUserLocalStore.get());
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
