/*
 * Builds a new PostDeviceOAuthStore around a UrlResolver taken from the injected provider, one
 * store per get() call.
 */
package app.di.factory2;

import app.account.bridge.PostDeviceOAuthStore;
import dagger.internal.Preconditions;
import app.lorlaza.source.UrlResolver;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PostDeviceSharedPreferencesFactory implements Factory {
  /**
   * Yields the UrlResolver that becomes the store's only constructor argument; it is fetched
   * lazily inside get().
   */
  public final Provider<UrlResolver> postDeviceSharedPreferencesWrapperBridge;

  public PostDeviceSharedPreferencesFactory(
      Provider<UrlResolver> postDeviceSharedPreferencesWrapperBridge) {
    this.postDeviceSharedPreferencesWrapperBridge = postDeviceSharedPreferencesWrapperBridge;
  }

  @Override
  public Object get() {
    PostDeviceOAuthStore instance = new PostDeviceOAuthStore(postDeviceSharedPreferencesWrapperBridge.get());
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
