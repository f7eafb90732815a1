package app.data.lorlaza

import app.core.util.coroutines.launch
import e.a.h.paging.PageTrackingDataSource
import app.analytics2.SortOrder
import app.messages.model.RawMessagesResult
import app.messages.model.SourceUpdateState
import h.a.i0
import h.a.x1.p_2

/**
 * Turns paging position changes into remote fetches, emitting loading events around each one.
 */
internal class LorlazaMessageCallback(
    private val source: LorlazaRepositoryImpl,
    private val state: p_2,
    private val config: SortOrder
) : PageTrackingDataSource.PageChangeListener {

    /**
     * Cleared on the first initial load so later initial-load callbacks trigger no fetch.
     */
    private var initialLoadPending = true

    override fun onInitialLoad() {
        // only care about the first time
        if (initialLoadPending) {
            // Cleared before launching, so a repeat callback arriving while the fetch runs is
            // ignored.
            initialLoadPending = false
            state.launch(i0.a) {
                state.a(RawMessagesResult.RawMessageLoadingEvent(SourceUpdateState.UPDATING_INITIAL_DATA))
                // First page is requested with a size of 25.
                val result = source.remoteDataStore.fetchLorlazaFirstPage(25)
                state.a(RawMessagesResult.RawMessageLoadingEvent(SourceUpdateState.UPDATED_INITIAL_DATA))
                // Passes true here and false for every later page.
                source.populateLocalHomeDataWithResult(true, result)
            }
        }
    }

    /**
     * Front takes precedence: if both flags are set, only newer items are fetched.
     */
    override fun onPageChanged(pageIndex: Int, approachingFront: Boolean, approachingEnd: Boolean) {
        // load newer items when nearing the front of the feed, older ones when nearing its end
        if (approachingFront) {
            state.launch(i0.a) {
                state.a(RawMessagesResult.RawMessageLoadingEvent(SourceUpdateState.LOADING_ADDITIONAL_RECENT_DATA))
                val result = source.getRemoteLorlazaDataBeforeCurrentIndex(config)
                // The loaded event is sent after the fetch returns, whether it succeeded or
                // failed, before results are stored.
                state.a(RawMessagesResult.RawMessageLoadingEvent(SourceUpdateState.LOADED_ADDITIONAL_RECENT_DATA))
                source.populateLocalHomeDataWithResult(false, result)
            }
        } else if (approachingEnd) {
            state.launch(i0.a) {
                state.a(RawMessagesResult.RawMessageLoadingEvent(SourceUpdateState.LOADING_ADDITIONAL_OLD_DATA))
                val result = source.getRemoteLorlazaDataAfterIndex(config)
                state.a(RawMessagesResult.RawMessageLoadingEvent(SourceUpdateState.LOADED_ADDITIONAL_OLD_DATA))
                source.populateLocalHomeDataWithResult(false, result)
            }
        }
    }
}
