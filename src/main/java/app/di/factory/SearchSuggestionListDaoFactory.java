package app.di.factory;

import dagger.internal.Preconditions;
import app.data.dao.SearchCounterStore;
import com.pelnono.database.PepperDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class SearchSuggestionListDaoFactory implements Factory<SearchCounterStore> {
  public final Provider<PepperDatabase> databaseProvider;

  public SearchSuggestionListDaoFactory(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SearchCounterStore get() {
    // Requires the database first; the store is obtained from it on every call.
    PepperDatabase pepperDatabase = databaseProvider.get();
    // The returned store is exactly what the database hands back, with no extra state.
    SearchCounterStore searchSuggestionListDao = pepperDatabase.searchSuggestionListDao();
    // Provide a non-@Nullable instance of type 'SearchCounterStore' from a @Provides method.
    Preconditions.checkNotNull(searchSuggestionListDao, "Cannot return null from a non-@Nullable @Provides method");
    return searchSuggestionListDao;
  }
}
