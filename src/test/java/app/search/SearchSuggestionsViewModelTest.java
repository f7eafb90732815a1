/*
 * Assembles SearchSuggestionsViewModel by hand from real parts. These are a remote store shared
 * with SearchSuggestionRemoteDataStoreTest, a Room-backed local store built from factory providers
 * over an in-memory PepperDatabase, a section repository joining the two, and presentation
 * mappers. The search history and navigation collaborators are dynamic proxies that answer every
 * call with Unit. The test submits a query, then polls the view state while idling the Robolectric
 * main looper, until suggestions arrive or the loop runs out. Finally it flattens the items into
 * section titles and indented item titles and compares their order.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.room.Room;

import api.http.RestApiClient;
import app.di.factory.CriteriaModule;
import app.di.factory.DbTopDisplayFactory;
import app.di.factory.DefaultBuilderFactory;
import app.di.factory.DefaultDeviceMapperFactory;
import app.di.factory.DefaultDisplayFactory;
import app.di.factory.DefaultHelperFactory;
import app.di.factory.DestinationDaoFactory;
import app.di.factory.DestinationEntityApiFactory;
import app.di.factory.DestinationEntityFactory;
import app.di.factory.DestinationEntityModule;
import app.di.factory.DestinationExplorationMapperFactory;
import app.di.factory.DestinationModule;
import app.di.factory.DestinationUrlMapperFactory;
import app.di.factory.DisplayEntityFactory;
import app.di.factory.DisplayTemplateApiMapperFactory;
import app.di.factory.DisplayTemplateEntityFactory;
import app.di.factory.DisplayTemplateMapperFactory;
import app.di.factory.EmptyEntityFactory;
import app.di.factory.ExplorationDefinitionEntityFactory;
import app.di.factory.ExplorationDefinitionMapperFactory;
import app.di.factory.SearchDisplayEntityMapperFactory;
import app.di.factory.SearchInfoEntityFactory;
import app.di.factory.SearchResultsEntityFactory;
import app.di.factory.SearchSuggestionListDaoFactory;
import app.di.factory.SearchSuggestionSectionDaoFactory;
import app.di.factory.SearchSuggestionSectionItemDaoFactory;
import app.di.factory.SearchSuggestionSectionJoinDaoFactory;
import app.di.factory.SearchSuggestionsDaoFactory;
import app.di.factory.SimpleObjectFactory;
import app.di.factory.TopDisplayEntityFactory;
import app.di.factory2.ItemMapperFactory;
import app.di.factory2.ModelBFactory;
import app.di.factory2.SearchSectionRepositoryFactory;
import app.di.factory2.SearchSuggestionsFactory;
import app.di.factory2.SingletonDestinationFactory;
import app.di.factory2.SingletonSearchItemFactory;
import app.list.adapter.ListItemIndexer;
import app.lorlaza.mapper.DataCriteriaToDomainCriteriaMapperImpl;
import app.lorlaza.mapper.DataDestinationInformationToDomainDestinationInformationMapperImpl;
import app.lorlaza.mapper.DataDestinationToDomainMapperImpl;
import app.lorlaza.mapper.DataExplorationDefinitionToDomainExplorationDefinitionMapperImpl;
import app.lorlaza.mapper.DataTopDisplayToDomainTopDisplayMapperImpl;
import app.network.SearchSuggestionRemoteDataStoreImpl;
import app.network.SearchSuggestionRemoteDataStoreTest;
import app.presentation.mapper.CriteriaMapperImpl;
import app.presentation.mapper.DestinationInformationMapperImpl;
import app.presentation.mapper.DestinationMapperImpl;
import app.search.history.mapper.SearchItemMapperImpl;
import app.search.model.section.SectionDisplayModel;
import app.search.model.section.SectionItemDisplayModel;
import app.ui.model.item.ModelItem;

import com.pelnono.database.PepperDatabase;

import e.a.a.b.error.AvatarPlaceholderMapper;
import e.a.a.b.error.GenericErrorMapper;
import e.a.a.b.search.SearchSuggestionMapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import search.history.GetSearchHistoryUseCase;
import search.history.SearchHistoryQueryUseCase;
import search.history.SearchHistoryRepository;
import search.section.GetSearchSuggestionsUseCaseImpl;
import search.section.SearchSectionProvider;
import stubs.server.StubServer;

/** Typing in the search screen lists the stand-in server's suggestions under their sections. */
@RunWith(RobolectricTestRunner.class)
public class SearchSuggestionsViewModelTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own empty
     * database. Room otherwise refuses queries on the main thread, which is where Robolectric runs
     * the test.
     */
    private final PepperDatabase database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PepperDatabase.class)
            .allowMainThreadQueries().build();

    @After
    public void tearDown() {
        // The database is closed first, then the shared property and the server are reset for
        // later tests.
        database.close();
        System.clearProperty(RestApiClient.API_URL_PROPERTY);
        StubServer.stop();
    }

    @SuppressWarnings("rawtypes")
    private static Provider raw(Object provider) {
        return (Provider) provider;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type) {
        return (T) Proxy.newProxyInstance(SearchSuggestionsViewModelTest.class.getClassLoader(), new Class[]{type},
                (p, method, args) -> Unit.INSTANCE);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aTypedQueryListsTheServersSuggestionsBySection() throws Exception {
        // Must be set before SearchSuggestionRemoteDataStoreTest.remoteDataStore() below, because
        // that call builds the Retrofit instance.
        System.setProperty(RestApiClient.API_URL_PROPERTY, StubServer.start());
        // Returns the same database on every call, so all the DAO factories below read and write
        // one shared store.
        Provider db = () -> database;
        // These two providers are shared by the display-record mapper and the search-display
        // mapper further down.
        Provider iconShapes = DisplayEntityFactory.SingletonHolder.INSTANCE;
        Provider placeholderTypes = DisplayTemplateEntityFactory.SingletonHolder.INSTANCE;
        Provider displayRecords = new DisplayTemplateMapperFactory(iconShapes, placeholderTypes);
        // The exploration mapping is built from the device-mapper and builder holders' single
        // instances.
        Provider explorations = new ExplorationDefinitionMapperFactory(new DbTopDisplayFactory(
                raw(DefaultDeviceMapperFactory.DefaultDeviceMapperFactoryHolder.instance), raw(DefaultBuilderFactory.DefaultBuilderFactoryHolder.instance)));
        // Builds the local suggestion store from DAO factories over the shared database and from
        // mapping factories. The arguments are positional and must match the generated
        // constructor's order.
        Provider store = new SearchSuggestionsFactory(raw(new SearchSuggestionListDaoFactory(db)), raw(new SearchSuggestionSectionJoinDaoFactory(db)),
                raw(new SearchSuggestionsDaoFactory(db)), raw(new SearchSuggestionSectionDaoFactory(db)), raw(new SearchSuggestionSectionItemDaoFactory(db)),
                raw(new DestinationDaoFactory(db)), raw(new DestinationModule(displayRecords, explorations)),
                raw((Provider) () -> new app.search.suggestion.transformer.SectionedResultsMapperImpl()),
                raw(SearchInfoEntityFactory.SingletonHolder.INSTANCE), raw(SimpleObjectFactory.SimpleObjectFactoryHolder.instance),
                raw(new SearchDisplayEntityMapperFactory(raw(new DisplayTemplateApiMapperFactory(iconShapes, placeholderTypes)))),
                raw(SearchResultsEntityFactory.SingletonHolder.INSTANCE),
                raw(new DestinationEntityModule(raw(DestinationEntityFactory.SingletonHolder.INSTANCE))),
                raw(new DestinationUrlMapperFactory(raw(EmptyEntityFactory.SingletonHolder.INSTANCE))),
                raw(new DestinationExplorationMapperFactory(raw(DefaultHelperFactory.DefaultHelperFactoryHolder.instance))),
                raw(new TopDisplayEntityFactory(raw(DefaultDisplayFactory.DefaultDisplayFactoryHolder.instance))),
                raw(new CriteriaModule(raw(ExplorationDefinitionEntityFactory.SingletonHolder.INSTANCE))),
                raw(DestinationEntityApiFactory.SingletonHolder.INSTANCE));
        // The same remote wiring as the remote store test, so both tests expect the same server
        // data.
        SearchSuggestionRemoteDataStoreImpl remote = SearchSuggestionRemoteDataStoreTest.remoteDataStore();
        // Maps data-layer destinations to domain destinations for the repository's search items.
        SearchItemMapperImpl itemMapper = new SearchItemMapperImpl(new DataDestinationToDomainMapperImpl(
                new DataDestinationInformationToDomainDestinationInformationMapperImpl(new DataExplorationDefinitionToDomainExplorationDefinitionMapperImpl(
                        new DataTopDisplayToDomainTopDisplayMapperImpl(), new DataCriteriaToDomainCriteriaMapperImpl()))));
        // Joins the remote store, the local store and the item mappers into a repository. Its
        // get() result is cast to the SearchSectionProvider that the use case needs.
        SearchSectionProvider sections = (SearchSectionProvider) new SearchSectionRepositoryFactory(() -> remote, store,
                ModelBFactory.InstanceHolder.INSTANCE, new ItemMapperFactory(() -> itemMapper),
                SingletonDestinationFactory.InstanceHolder.INSTANCE, SingletonSearchItemFactory.InstanceHolder.INSTANCE).get();
        // One indexer is passed to both the suggestion mapper and the view model, so both see the
        // same item ids.
        ListItemIndexer<String> ids = new ListItemIndexer<>();
        SearchSuggestionsViewModel viewModel = new SearchSuggestionsViewModel(
                new GetSearchSuggestionsUseCaseImpl(sections, proxy(SearchHistoryRepository.class)),
                proxy(GetSearchHistoryUseCase.class), proxy(SearchHistoryQueryUseCase.class),
                new SearchSuggestionMapper(RuntimeEnvironment.getApplication(), ids), ids,
                new DestinationMapperImpl(new DestinationInformationMapperImpl(new app.presentation.mapper.ExplorationDefinitionMapperImpl(
                        new app.presentation.mapper.TopDisplayMapperImpl(), new CriteriaMapperImpl()))),
                new AvatarPlaceholderMapper(), new GenericErrorMapper(), proxy(SearchNavigator.class));

        // "home" is the query the server answers with one merchant and one group.
        viewModel.submitNewQuery("home");
        // Polls at most 300 times, sleeping 10 ms each time, which comes to roughly 3 s of sleep.
        // Each pass idles the main looper so that work posted there can run. The loop stops as
        // soon as the state is SuggestionsState.
        for (int i = 0; i < 300 && !(viewModel.getViewState().getValue() instanceof SearchSuggestionsViewState.SuggestionsState); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here if the loop ran out before suggestions arrived.
        assertTrue(viewModel.getViewState().getValue() instanceof SearchSuggestionsViewState.SuggestionsState);

        List<String> rows = new ArrayList<>();
        for (ModelItem item : viewModel.getViewState().getValue().getItems()) {
            // Section headers add their title as it is. Any other item is cast to
            // SectionItemDisplayModel and indented by two spaces.
            rows.add(item instanceof SectionDisplayModel ? ((SectionDisplayModel) item).getTitle()
                    : "  " + ((SectionItemDisplayModel) item).getTitle());
        }
        // Each section header is followed by its own item, and the sections keep the order the
        // server sent.
        assertEquals(List.of("Merchants", "  HomeMart", "Groups", "  Home"), rows);
    }
}
