package app.di.factory;

import dagger.internal.Preconditions;
import app.data.dao.SearchCounterDao;
import com.pelnono.database.PepperDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class SearchSuggestionSectionJoinDaoFactory implements Factory<SearchCounterDao> {
  public final Provider<PepperDatabase> databaseProvider;

  public SearchSuggestionSectionJoinDaoFactory(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SearchCounterDao get() {
    // The database must exist before the join store can be obtained from it.
    PepperDatabase pepperDatabase = databaseProvider.get();
    // Accessor name and returned type differ; this binding supplies the join store under the
    // counter store type.
    SearchCounterDao joinDao = pepperDatabase.searchSuggestionAndSectionItemJoinDao();
    // Provide a non-@Nullable instance of type 'SearchCounterDao' from a @Provides method.
    Preconditions.checkNotNull(joinDao, "Cannot return null from a non-@Nullable @Provides method");
    return joinDao;
  }
}
