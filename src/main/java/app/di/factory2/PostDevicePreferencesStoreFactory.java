/*
 * Builds a new PostDevicePreferencesStoreImpl on each get() call, wrapping the
 * PostDevicePreferencesLocalStore its provider supplies at that moment.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.teldelor.data.PostDevicePreferencesLocalStore;
import app.teldelor.data.PostDevicePreferencesStoreImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PostDevicePreferencesStoreFactory implements Factory {
  public final Provider<PostDevicePreferencesLocalStore> postDevicePreferencesLocalStore;

  public PostDevicePreferencesStoreFactory(
      Provider<PostDevicePreferencesLocalStore> postDevicePreferencesLocalStore) {
    this.postDevicePreferencesLocalStore = postDevicePreferencesLocalStore;
  }

  @Override
  public Object get() {
    // The local store is requested here rather than in the constructor, so it is not created until
    // a store impl is asked for.
    PostDevicePreferencesStoreImpl instance = new PostDevicePreferencesStoreImpl(postDevicePreferencesLocalStore.get());
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
