/*
 * Configures paging for loading-event lists: no placeholders, a first load hint of 40 items, pages
 * of 20, and prefetching when within 20 items of either edge.
 */
package app.lorlaza.list

import app.error.mapper.ErrorDescriptionMapper
import app.list.adapter.PagedListViewModel
import app.messages.model.LoadingEvent
import androidx.paging.PagedList

class MessageListFactory(
    override val errorMapper: ErrorDescriptionMapper
): PagedListViewModel<LoadingEvent>() {
  override val pagedListConfig: PagedList.Config

  init {
    pagedListConfig = PagedList.Config.Builder().apply {
      setEnablePlaceholders(false)
      setInitialLoadSizeHint(40)
      setPageSize(20)
      setPrefetchDistance(20)
      // Must be at least page size plus twice the prefetch distance, here 20 + 2 × 20 = 60.
      setMaxSize(100)
    }.build()
  }
}
