/*
 * Turns the injected Retrofit into a SearchSuggestionsService implementation, calling
 * Retrofit.create anew on every get().
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.network.SearchSuggestionsService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class SearchRetrofitServiceFactory implements Factory {
  public final Provider<Retrofit> retrofit;

  public SearchRetrofitServiceFactory(Provider<Retrofit> retrofit) {
    this.retrofit = retrofit;
  }

  @Override
  public Object get() {
    // create builds a proxy whose interface methods are backed by HTTP calls set up by the
    // Retrofit, and it throws IllegalArgumentException if the class is not an interface.
    Object service = retrofit.get().create(SearchSuggestionsService.class);
    SearchSuggestionsService instance = (SearchSuggestionsService) service;
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
