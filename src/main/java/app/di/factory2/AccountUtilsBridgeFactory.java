/*
 * Builds a new AccountUtilsAdapter around the ItemFetcher from its provider each time get() is
 * called.
 */
package app.di.factory2;

import app.account.bridge.AccountUtilsAdapter;
import dagger.internal.Preconditions;
import app.lorlaza.source.ItemFetcher;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountUtilsBridgeFactory implements Factory {
  public final Provider<ItemFetcher> accountUtilsBridge;
  
  public AccountUtilsBridgeFactory(Provider<ItemFetcher> accountUtilsBridge) {
    this.accountUtilsBridge = accountUtilsBridge;
  }

  @Override
  public Object get() {
    AccountUtilsAdapter instance = new AccountUtilsAdapter(accountUtilsBridge.get());
    // checkNotNull throws NullPointerException with this message on a null value, and an object
    // made by new is never null, so it passes here.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
