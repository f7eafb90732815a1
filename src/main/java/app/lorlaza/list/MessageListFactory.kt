package app.lorlaza.list

import app.error.mapper.ErrorDescriptionMapper
import app.list.adapter.PagedListViewModel
import app.messages.model.LoadingEvent
import j.u.j_2

class MessageListFactory(
    private val errorMapper: ErrorDescriptionMapper
): PagedListViewModel<LoadingEvent>() {
  /**
   * Paging settings are built once at construction and then reused.
   */
  private val pagedListConfig: j_2.e_2

  init {
    pagedListConfig = j_2.e_2.a().apply {
      d = false
      c = 40
      a_4 = 20
      b = 20
      e_4 = 100
    }.a()
  }
}
