/*
 * Obtains the SearchSuggestionsDao from the database supplied by its provider on each get() call.
 * The DAO therefore comes from the database's own accessor rather than being constructed here.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.data.dao.SearchSuggestionsDao;
import com.pelnono.database.PepperDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchSuggestionsDaoFactory implements Factory {
    public final Provider<PepperDatabase> databaseProvider;

    public SearchSuggestionsDaoFactory(Provider<PepperDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        PepperDatabase database = this.databaseProvider.get();
        if (database != null) {
            SearchSuggestionsDao badgeDao = database.searchSuggestionsDao();
            // searchSuggestionsDao() is called from outside Kotlin null-safety, so its result is
            // checked before being returned; the messages refer to the database as appDatabase.
            Intrinsics.checkNotNullExpressionValue((Object) badgeDao, "appDatabase.searchSuggestionsDao()");
            Preconditions.checkNotNull((Object) badgeDao, "Cannot return null from a non-@Nullable @Provides method");
            return badgeDao;
        }
        Intrinsics.checkNotNullParameter(null,"appDatabase");
        throw null;
    }
}
