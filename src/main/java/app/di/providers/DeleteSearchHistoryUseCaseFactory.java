/*
 * Supplies a GetSearchHistoryUseCaseImpl wired to a SearchHistoryRepository. The constructor only
 * stores the repository provider. Each get call asks the provider for a repository and wraps it in
 * a new use case, so callers never share a use case instance through this factory.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import search.history.GetSearchHistoryUseCaseImpl;
import search.history.SearchHistoryRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeleteSearchHistoryUseCaseFactory implements Factory {
   public final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

   public DeleteSearchHistoryUseCaseFactory(
         Provider<SearchHistoryRepository> searchHistoryRepositoryProvider) {
      this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
   }

   @Override
   public Object get() {
      SearchHistoryRepository searchHistoryRepository = searchHistoryRepositoryProvider.get();
      GetSearchHistoryUseCaseImpl useCase = new GetSearchHistoryUseCaseImpl(searchHistoryRepository);
      // checkNotNull passes the instance through and throws NullPointerException with this message
      // only when it is null.
      Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
      return useCase;
   }
}
