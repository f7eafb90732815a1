/*
 * Supplies an ObserveSearchHistoryUseCaseImpl backed by a SearchHistoryRepository. The constructor
 * stores only the provider, and get resolves it on every call and creates a new use case. Two
 * calls therefore return distinct use case objects even when the repository is the same.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import search.history.ObserveSearchHistoryUseCaseImpl;
import search.history.SearchHistoryRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SaveSearchHistoryUseCaseFactory implements Factory {
   public final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

   public SaveSearchHistoryUseCaseFactory(
         Provider<SearchHistoryRepository> searchHistoryRepositoryProvider) {
      this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
   }

   @Override
   public Object get() {
      SearchHistoryRepository searchHistoryRepository = searchHistoryRepositoryProvider.get();
      ObserveSearchHistoryUseCaseImpl useCase = new ObserveSearchHistoryUseCaseImpl(searchHistoryRepository);
      // Throws NullPointerException with this message on null.
      Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
      return useCase;
   }
}
