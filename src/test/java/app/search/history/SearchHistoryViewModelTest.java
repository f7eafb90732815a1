/*
 * Builds the search history screen's view model on an in-memory Room database and runs it through
 * the life of one saved query. The data store, repository, use cases and mappers are all wired by
 * hand. The test first saves a query through the get-history use case. It then loads the history
 * and waits until the LiveData state is Loaded. Next it taps the row and checks the analytics
 * report and the refreshed time, then deletes the row and waits for the Empty state. Analytics
 * calls are captured by a dynamic proxy that records method names. A counter field serves as the
 * clock, so each save that reads the time is visible to the test.
 */
package app.search.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.room.Room;

import app.data.mapping.DisplayTemplateMapperImpl;
import app.data.mapping.DisplayTemplateRecordMapperImpl;
import app.data.mapping.ExplorationCriteriaMapperImpl;
import app.data.mapping.ExplorationDefinitionMapperImpl;
import app.data.mapping.IconShapeMapperImpl;
import app.data.mapping.ItemEntityMapperImpl;
import app.data.mapping.PlaceholderTypeMapperImpl;
import app.data.mapping.TopDisplayMapperImpl;
import app.list.adapter.ListItemIndexer;
import app.lorlaza.mapper.DataCriteriaToDomainCriteriaMapperImpl;
import app.lorlaza.mapper.DataDestinationInformationToDomainDestinationInformationMapperImpl;
import app.lorlaza.mapper.DataDestinationToDomainMapperImpl;
import app.lorlaza.mapper.DataExplorationDefinitionToDomainExplorationDefinitionMapperImpl;
import app.lorlaza.mapper.DataTopDisplayToDomainTopDisplayMapperImpl;
import app.presentation.mapper.CriteriaMapperImpl;
import app.presentation.mapper.DestinationInformationMapperImpl;
import app.presentation.mapper.DestinationMapperImpl;
import app.search.SearchNavigator;
import app.search.history.data.SearchHistoryRepositoryImpl;
import app.search.history.domain.mapper.EmptySearchResultMapper;
import app.search.history.mapper.SearchItemMapperImpl;
import app.search.history2.SearchHistoryLocalDataStoreImpl;
import app.search.model.section.SectionItemDisplayModel;
import app.search.suggestion.transformer.SearchResultsMapperImpl;
import app.ui.dispatch.DispatcherProvider;

import com.pelnono.database.PepperDatabase;

import e.a.a.b.error.AvatarPlaceholderMapper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import search.history.ClearSearchHistoryUseCaseImpl;
import search.history.DeleteSearchHistoryUseCaseImpl;
import search.history.GetSearchHistoryUseCaseImpl;
import search.history.ObserveSearchHistoryUseCaseImpl;
import search.history.SearchHistoryQueryUseCaseImpl;

/** The search history screen lists the saved queries; a row's delete button removes it. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryViewModelTest {
    /**
     * allowMainThreadQueries lifts Room's default refusal of queries on the main thread. Without
     * it, DAO calls from the test thread or from the unconfined dispatcher would throw.
     */
    private final PepperDatabase database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PepperDatabase.class)
            .allowMainThreadQueries().build();
    /**
     * This is the clock handed to the data store. Each call of the lambda increments the field and
     * returns the new value, so the first reading is 1, the next 2, and so on.
     */
    private long clock;

    @After
    public void close() {
        // Closing an in-memory Room database discards its contents, so no saved query outlives the
        // test.
        database.close();
    }

    /**
     * Polls up to 200 times, 10 ms apart, for roughly 2 s. Between checks it idles the Robolectric
     * main looper so posted LiveData updates and main-dispatcher coroutines run. The final assert
     * fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aSavedQueryIsListedAndItsDeleteButtonEmptiesTheHistory() throws Exception {
        // Every mapper here is a concrete implementation rather than a mock, so the row asserted
        // below has passed through actual mapping from the database records.
        SearchHistoryLocalDataStoreImpl store = new SearchHistoryLocalDataStoreImpl(database.getSearchHistoryDao(),
                database.getSearchSuggestionItemDao(), database.getSearchHistoryStore(), database.getOcularEventStore(), unit -> ++clock,
                new DisplayTemplateMapperImpl(new IconShapeMapperImpl(), new PlaceholderTypeMapperImpl()),
                new SearchResultsMapperImpl(new DisplayTemplateRecordMapperImpl(new IconShapeMapperImpl(), new PlaceholderTypeMapperImpl()),
                        new ExplorationDefinitionMapperImpl(new ExplorationCriteriaMapperImpl(new TopDisplayMapperImpl(), new ItemEntityMapperImpl()))));
        SearchHistoryRepositoryImpl repository = new SearchHistoryRepositoryImpl(store,
                new SearchItemMapperImpl(new DataDestinationToDomainMapperImpl(new DataDestinationInformationToDomainDestinationInformationMapperImpl(
                        new DataExplorationDefinitionToDomainExplorationDefinitionMapperImpl(new DataTopDisplayToDomainTopDisplayMapperImpl(),
                                new DataCriteriaToDomainCriteriaMapperImpl())))),
                new EmptySearchResultMapper());
        // A copy-on-write list, because the proxy may record from a coroutine thread while the
        // test thread polls isEmpty.
        List<String> reported = new CopyOnWriteArrayList<>();
        // The JDK proxy implements every SearchNavigator method by recording its name and
        // returning Unit.INSTANCE, which is what a Kotlin function returning Unit yields.
        SearchNavigator analytics = (SearchNavigator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{SearchNavigator.class}, (proxy, method, args) -> {
                    reported.add(method.getName());
                    return Unit.INSTANCE;
                });
        // Main is the Android main dispatcher, so its work runs only when the Robolectric looper
        // is idled or stepped. IO is unconfined, so repository work starts immediately in the
        // calling coroutine rather than on a thread pool.
        DispatcherProvider dispatchers = new DispatcherProvider() {
            @Override public CoroutineDispatcher getMainDispatcher() { return Dispatchers.getMain(); }
            @Override public CoroutineDispatcher getIoDispatcher() { return Dispatchers.getUnconfined(); }
        };
        SearchHistoryViewModel viewModel = new SearchHistoryViewModel(dispatchers, new ObserveSearchHistoryUseCaseImpl(repository),
                new DeleteSearchHistoryUseCaseImpl(repository), new ClearSearchHistoryUseCaseImpl(repository),
                new SearchHistoryQueryUseCaseImpl(repository), analytics, new ListItemIndexer<>(),
                new DestinationMapperImpl(new DestinationInformationMapperImpl(new app.presentation.mapper.ExplorationDefinitionMapperImpl(
                        new app.presentation.mapper.TopDisplayMapperImpl(), new CriteriaMapperImpl()))),
                new AvatarPlaceholderMapper());

        // runBlocking calls the suspend use case from Java by passing the coroutine's continuation
        // on. It returns only after the call has finished. This call is what puts "boots" into the
        // history that is listed below.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                new GetSearchHistoryUseCaseImpl(repository).invoke("boots", (Continuation) continuation));
        viewModel.loadSearchHistory();
        // loadSearchHistory delivers its state asynchronously, so the test polls until the state
        // becomes Loaded.
        waitFor(() -> viewModel.getStateLiveData().getValue() instanceof SearchHistoryViewState.Loaded);

        SectionItemDisplayModel row = ((SearchHistoryViewState.Loaded) viewModel.getStateLiveData().getValue()).getHistoryItems().get(0);
        assertEquals("boots", row.getTitle());
        assertTrue(row.getShowDeleteButton());

        // A tap on the row saves it to the history again (its time is refreshed) and reports the click once.
        long savedAt = clock;
        viewModel.onSectionItemClicked(row.getDataHolder());
        // Runs one main-looper task per round rather than idling everything. It stops as soon as
        // the first report appears, within at most 200 rounds of 10 ms.
        for (int i = 0; i < 200 && reported.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // A single report, openSearchResults, shows the click was reported exactly once.
        assertEquals(List.of("openSearchResults"), reported);
        assertEquals(savedAt + 1, clock);

        viewModel.onItemDeleteButtonClicked(row.getDataHolder());
        // Deleting the only row leaves the history empty, and that state is the Empty singleton,
        // so comparing by identity is enough.
        waitFor(() -> viewModel.getStateLiveData().getValue() == SearchHistoryViewState.Empty.INSTANCE);
    }
}
