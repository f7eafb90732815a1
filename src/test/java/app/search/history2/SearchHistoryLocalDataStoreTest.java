/*
 * Saves typed queries through SearchHistoryLocalDataStoreImpl over an in-memory Room database and
 * reads them back, newest first, straight from the history DAO. The clock function given to the
 * store returns 1, 2, 3 and so on, one value per call, so each save is later than the one before.
 * Every save uses descending order with a limit of 2. One test shows that a repeated query typed
 * in another case takes the place of its earlier row; the other shows that a third distinct query
 * pushes out the oldest.
 */
package app.search.history2;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;

import app.analytics2.SortOrder;
import app.data.mapping.DisplayTemplateMapperImpl;
import app.data.mapping.IconShapeMapperImpl;
import app.data.mapping.PlaceholderTypeMapperImpl;
import app.search.suggestion.item.SearchHistoryItemEntityAndChildren;

import com.pelnono.database.PepperDatabase;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search history as the search screen saves typed queries: one row a query, newest kept. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryLocalDataStoreTest {
    private PepperDatabase database;
    private SearchHistoryLocalDataStoreImpl store;
    /**
     * Starts at 0 in each test instance, so the first time the store reads the clock it gets 1.
     */
    private long clock;

    @Before
    public void open() {
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PepperDatabase.class)
                .allowMainThreadQueries().build();
        // The last mapper throws if it is ever called, which confirms the store's save path does
        // not use it.
        store = new SearchHistoryLocalDataStoreImpl(database.getSearchHistoryDao(), database.getSearchSuggestionItemDao(),
                database.getSearchHistoryStore(), database.getOcularEventStore(), unit -> ++clock,
                new DisplayTemplateMapperImpl(new IconShapeMapperImpl(), new PlaceholderTypeMapperImpl()),
                input -> { throw new AssertionError("history is read through the DAO here"); });
    }

    @After
    public void close() {
        database.close();
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(Function2<Object, Object, Object> block) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> block.invoke(scope, continuation));
    }

    private void save(String query) throws InterruptedException {
        // Passes a limit of 2, so at most two rows remain after each save.
        await((scope, continuation) -> store.saveHistoryFromQuery(query, SortOrder.DESCENDING, 2, (Continuation) continuation));
    }

    private List<String> titles() throws InterruptedException {
        // FlowKt.first takes only the DAO flow's first emission, which is the table content at the
        // moment of the call.
        List<SearchHistoryItemEntityAndChildren> rows = await((scope, continuation) ->
                FlowKt.first(database.getSearchHistoryDao().loadHistoryMostRecentFirst(), (Continuation) continuation));
        List<String> titles = new ArrayList<>();
        for (SearchHistoryItemEntityAndChildren row : rows) {
            titles.add(row.getSearchDisplayEntity().getTitle());
        }
        return titles;
    }

    @Test
    public void aRepeatedQueryInAnyCaseMovesItsRowToTheTop() throws Exception {
        save("Shoes");
        save("boots");
        // "shoes" matches the earlier "Shoes" regardless of case, so no new row is added beside
        // it. The row keeps the newer spelling and the latest clock value, 3, which puts it ahead
        // of "boots" at 2.
        save("shoes");

        assertEquals(List.of("shoes", "boots"), titles());
    }

    @Test
    public void onlyTheNewestQueriesUpToTheLimitStay() throws Exception {
        save("boots");
        save("hats");
        save("socks");

        // socks (time 3) and hats (time 2) remain; boots (time 1) is dropped by the limit of 2.
        assertEquals(List.of("socks", "hats"), titles());
    }
}
