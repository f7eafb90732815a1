/*
 * Feeds GetSearchSuggestionsUseCaseImpl a provider whose flow emits three Loadables in a fixed
 * order. The history repository is a dynamic proxy whose every method returns null. The suspend
 * invoke and the collection of the resulting flow each run inside their own runBlocking.
 */
package search.section;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.result.Failure;
import app.common.result.LoadState;
import app.common.result.Loadable;
import app.common.result.Success;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import search.history.SearchHistoryRepository;

/** While suggestions load, an empty interim answer is held back; the final one and failures pass. */
public class GetSearchSuggestionsUseCaseTest {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void anEmptyAnswerIsShownOnlyOnceLoaded() throws Exception {
        // An empty success that is still loading: the answer that must be held back.
        Loadable emptyLoading = new Loadable<>(new Success<>(Collections.emptyList()), LoadState.LOADING);
        Loadable emptyLoaded = new Loadable<>(new Success<>(Collections.emptyList()), LoadState.LOADED);
        // The failure is also marked LOADING, yet it still has to pass.
        Loadable failed = new Loadable<>(new Failure<>(SearchSuggestionsError.NotFound.INSTANCE), LoadState.LOADING);
        // The lambda ignores the criteria and returns the same three emissions for any query.
        SearchSectionProvider repository = (criteria, continuation) -> FlowKt.flowOf(emptyLoading, failed, emptyLoaded);
        SearchHistoryRepository history = (SearchHistoryRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{SearchHistoryRepository.class}, (proxy, method, args) -> null);
        GetSearchSuggestionsUseCaseImpl useCase = new GetSearchSuggestionsUseCaseImpl(repository, history);

        // invoke is a suspend function that returns the flow. A second runBlocking below collects
        // the flow to a list.
        Flow flow = (Flow) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> useCase.invoke(new SearchCriteria("phone", null), (Continuation) continuation));
        List<Object> emitted = (List<Object>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.toList(flow, new ArrayList<>(), (Continuation) continuation));

        // Of the three emissions, only emptyLoading is dropped. failed and emptyLoaded pass in
        // their original order.
        assertEquals(List.of(failed, emptyLoaded), emitted);
    }
}
