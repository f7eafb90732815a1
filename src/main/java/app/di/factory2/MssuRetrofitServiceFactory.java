/*
 * Turns the injected Retrofit into an MssuApi implementation by calling Retrofit.create each time
 * get() is called.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.network.MssuApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class MssuRetrofitServiceFactory implements Factory {
  public final Provider<Retrofit> retrofit;

  public MssuRetrofitServiceFactory(Provider<Retrofit> retrofit) {
    this.retrofit = retrofit;
  }

  @Override
  public Object get() {
    // Retrofit.create returns a proxy implementing the interface; the cast only restores the
    // MssuApi type lost by storing the result as Object.
    Object service = retrofit.get().create(MssuApi.class);
    MssuApi instance = (MssuApi) service;
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
