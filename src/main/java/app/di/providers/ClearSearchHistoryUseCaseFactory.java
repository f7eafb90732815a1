/*
 * Supplies a ClearSearchHistoryUseCaseImpl built around a SearchHistoryRepository. The repository
 * provider is stored at construction and only read in get, so each get call builds a new use case
 * around whatever the provider returns at that moment.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import search.history.ClearSearchHistoryUseCaseImpl;
import search.history.SearchHistoryRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClearSearchHistoryUseCaseFactory implements Factory {
   public final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

   public ClearSearchHistoryUseCaseFactory(
         Provider<SearchHistoryRepository> searchHistoryRepositoryProvider) {
      this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
   }

   @Override
   public Object get() {
      SearchHistoryRepository searchHistoryRepository = searchHistoryRepositoryProvider.get();
      ClearSearchHistoryUseCaseImpl useCase = new ClearSearchHistoryUseCaseImpl(searchHistoryRepository);
      // Throws NullPointerException with this message on a null reference.
      Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
      return useCase;
   }
}
