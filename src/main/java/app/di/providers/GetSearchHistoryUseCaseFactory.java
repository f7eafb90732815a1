/*
 * Supplies a DeleteSearchHistoryUseCaseImpl backed by a SearchHistoryRepository. The provider
 * stays unresolved until get, which resolves it once per call and wraps the result in a new use
 * case instance.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import search.history.DeleteSearchHistoryUseCaseImpl;
import search.history.SearchHistoryRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetSearchHistoryUseCaseFactory implements Factory {
   public final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

   public GetSearchHistoryUseCaseFactory(
         Provider<SearchHistoryRepository> searchHistoryRepositoryProvider) {
      this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
   }

   @Override
   public Object get() {
      SearchHistoryRepository searchHistoryRepository = searchHistoryRepositoryProvider.get();
      DeleteSearchHistoryUseCaseImpl useCase = new DeleteSearchHistoryUseCaseImpl(searchHistoryRepository);
      // A null here raises NullPointerException carrying this message instead of returning null to
      // the graph.
      Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
      return useCase;
   }
}
