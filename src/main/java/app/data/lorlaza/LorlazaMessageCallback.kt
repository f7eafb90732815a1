/*
 * Turns paging notifications into remote fetches and sends loading events to the producer channel.
 * Each fetch runs in a coroutine launched in the producer scope on the IO dispatcher. Before the
 * fetch it sends a "loading" event, and after the fetch it sends a "loaded" event. It then hands
 * the result to the repository to write locally, so the "loaded" event goes out before that write.
 * The first load is fetched at most once per instance. Later page changes fetch newer or older
 * data, depending on which edge of the feed is near.
 */
package app.data.lorlaza

import kotlinx.coroutines.launch
import e.a.h.paging.PageTrackingDataSource
import app.analytics2.SortOrder
import app.messages.model.RawMessagesResult
import app.messages.model.SourceUpdateState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope

internal class LorlazaMessageCallback(
    private val source: LorlazaRepositoryImpl,
    private val state: ProducerScope<RawMessagesResult>,
    private val config: SortOrder
) : PageTrackingDataSource.PageChangeListener {

    /**
     * Never set back to true, so a second onInitialLoad on this instance does nothing.
     */
    private var initialLoadPending = true

    override fun onInitialLoad() {
        // only care about the first time
        if (initialLoadPending) {
            // Cleared before the coroutine starts, so a repeat call made while the fetch is still
            // running cannot start a second one.
            initialLoadPending = false
            state.launch(Dispatchers.IO) {
                state.send(RawMessagesResult.MessageLoadingEvent(SourceUpdateState.UPDATING_INITIAL_DATA))
                val result = source.remoteDataStore.fetchLorlazaFirstPage(25)
                state.send(RawMessagesResult.MessageLoadingEvent(SourceUpdateState.UPDATED_INITIAL_DATA))
                // Passes true only for the first page; both paging paths pass false.
                source.populateLocalHomeDataWithResult(true, result)
            }
        }
    }

    override fun onPageChanged(pageIndex: Int, approachingFront: Boolean, approachingEnd: Boolean) {
        // load newer items when nearing the front of the feed, older ones when nearing its end
        if (approachingFront) {
            state.launch(Dispatchers.IO) {
                state.send(RawMessagesResult.MessageLoadingEvent(SourceUpdateState.LOADING_ADDITIONAL_RECENT_DATA))
                val result = source.getRemoteLorlazaDataBeforeCurrentIndex(config)
                state.send(RawMessagesResult.MessageLoadingEvent(SourceUpdateState.LOADED_ADDITIONAL_RECENT_DATA))
                source.populateLocalHomeDataWithResult(false, result)
            }
        } else if (approachingEnd) {
            state.launch(Dispatchers.IO) {
                state.send(RawMessagesResult.MessageLoadingEvent(SourceUpdateState.LOADING_ADDITIONAL_OLD_DATA))
                val result = source.getRemoteLorlazaDataAfterIndex(config)
                state.send(RawMessagesResult.MessageLoadingEvent(SourceUpdateState.LOADED_ADDITIONAL_OLD_DATA))
                source.populateLocalHomeDataWithResult(false, result)
            }
        }
    }
}
