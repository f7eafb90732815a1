/*
 * Checks SearchSuggestionRemoteDataStoreImpl end to end. It uses a Retrofit service from
 * NetworkModule, a validator for the response, its section items and their destinations, and a
 * mapper from API sections to SearchSection models. remoteDataStore builds that store and is
 * public static so that SearchSuggestionsViewModelTest can reuse the same wiring. The test
 * flattens the returned sections into one string per item and compares the whole list, so both the
 * order of the sections and the order of items within each section are checked.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import com.pelnono.network.adapter.ApiErrorRepresentationJsonAdapterFactory;
import com.pelnono.network.adapter.RawJsonAdapter;
import com.pelnono.network.adapter.VoidJsonAdapter;
import com.pelnono.network.retrofit.JsonStringConverterFactory;
import com.squareup.moshi.Moshi;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import api.http.RestApiClient;
import app.common.result.Result;
import app.common.result.Success;
import app.di.factory.MoshiProvider;
import app.di.factory.NetworkModule;
import app.network.mapper.CriteriaMapperImpl;
import app.network.mapper.DestinationInformationMapper;
import app.network.mapper.DestinationMapper;
import app.network.mapper.ErrorResponseMapper;
import app.network.mapper.ExplorationDefinitionMapperImpl;
import app.network.mapper.OcularClickEventMapperImpl;
import app.network.mapper.SearchDisplayMapperImpl;
import app.network.mapper.SearchPlaceholderTypeMapperImpl;
import app.network.mapper.SearchSectionMapper;
import app.network.mapper.SearchSuggestionsMapperImpl;
import app.network.mapper.SearchTemplateMapperImpl;
import app.network.mapper.TopDisplayMapperImpl;
import app.network.mapper.search.SearchCriteriaMapperImpl;
import app.search.validation.DestinationApiRepresentationValidator;
import app.search.validation.SearchSectionItemApiRepresentationValidator;
import app.search.validation.SearchSuggestionsApiResponseRepresentationValidator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.OkHttpClient;
import retrofit2.converter.moshi.MoshiConverterFactory;
import search.model.SearchSection;
import search.model.SearchSectionItem;
import search.section.SearchCriteria;
import stubs.server.StubServer;

/** A search typed in the search screen asks the stand-in server and lists what it finds, by section. */
public class SearchSuggestionRemoteDataStoreTest {

    @After
    public void tearDown() {
        // Cleared so that the server address set by the test does not leak into later tests.
        System.clearProperty(RestApiClient.API_URL_PROPERTY);
        StubServer.stop();
    }

    /** The store as the app builds it, on the API URL setting. */
    public static SearchSuggestionRemoteDataStoreImpl remoteDataStore() {
        // Callers must set the API URL property before calling, because the Retrofit instance is
        // created here.
        Moshi moshi = (Moshi) new MoshiProvider(ApiErrorRepresentationJsonAdapterFactory::new, VoidJsonAdapter::new, RawJsonAdapter::new).get();
        SearchSuggestionsService service = NetworkModule.INSTANCE.createRetrofit("https://www.deals.example/rest_api/v2", new OkHttpClient(),
                MoshiConverterFactory.create(moshi), new JsonStringConverterFactory()).create(SearchSuggestionsService.class);
        // The destination mapping chain is built once and handed to SearchSectionMapper for each
        // item's destination.
        DestinationMapper destinationMapper = new DestinationMapper(new DestinationInformationMapper(
                new ExplorationDefinitionMapperImpl(new TopDisplayMapperImpl(), new CriteriaMapperImpl())));
        // The lambda given to ErrorResponseMapper returns null for any input.
        SearchSuggestionRemoteDataStoreImpl store = new SearchSuggestionRemoteDataStoreImpl(service, new SearchCriteriaMapperImpl(),
                new SearchSuggestionsApiResponseRepresentationValidator(new SearchSectionItemApiRepresentationValidator(new DestinationApiRepresentationValidator())),
                new SearchSuggestionsMapperImpl(new SearchSectionMapper(
                        new SearchDisplayMapperImpl(new SearchTemplateMapperImpl(), new SearchPlaceholderTypeMapperImpl()), destinationMapper, new OcularClickEventMapperImpl())),
                new ErrorResponseMapper(input -> null), moshi);
        return store;
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aSearchListsTheMatchingMerchantsAndGroups() throws Exception {
        // Set before remoteDataStore runs, because that is where the Retrofit is created.
        System.setProperty(RestApiClient.API_URL_PROPERTY, StubServer.start());
        SearchSuggestionRemoteDataStoreImpl store = remoteDataStore();

        // fetchSections is a suspend function; runBlocking waits for it, and the raw Continuation
        // cast lets Java pass the lambda's continuation through.
        Result<?, ?> result = (Result<?, ?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> store.fetchSections(new SearchCriteria("home", null), (Continuation) continuation));

        // Each entry reads "section title: item title -> destination type", so the order of
        // sections and of items is part of what is compared.
        List<String> found = new ArrayList<>();
        // Assumes a Success that holds a list of SearchSection; a Failure would throw
        // ClassCastException here.
        for (SearchSection section : (List<SearchSection>) ((Success<?>) result).getValue()) {
            for (SearchSectionItem item : section.getItems()) {
                found.add(section.getTitle() + ": " + item.getDisplay().getTitle() + " -> " + item.getDestination().getDestinationType());
            }
        }
        // The query "home" yields two sections in this order, each with one item; for example,
        // HomeMart leads to merchant_page.
        assertEquals(List.of("Merchants: HomeMart -> merchant_page", "Groups: Home -> group_page"), found);
    }
}
