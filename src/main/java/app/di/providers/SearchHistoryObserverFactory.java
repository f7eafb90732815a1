/*
 * Supplies a SearchHistoryQueryUseCaseImpl that takes a SearchHistoryRepository. Resolving the
 * repository is deferred until get, and every call builds a new use case around it.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import search.history.SearchHistoryQueryUseCaseImpl;
import search.history.SearchHistoryRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchHistoryObserverFactory implements Factory {
   public final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

   public SearchHistoryObserverFactory(
         Provider<SearchHistoryRepository> searchHistoryRepositoryProvider) {
      this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
   }

   @Override
   public Object get() {
      SearchHistoryRepository searchHistoryRepository = searchHistoryRepositoryProvider.get();
      SearchHistoryQueryUseCaseImpl useCase = new SearchHistoryQueryUseCaseImpl(searchHistoryRepository);
      // checkNotNull throws NullPointerException with this message if the use case is null and
      // otherwise lets it through.
      Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
      return useCase;
   }
}
