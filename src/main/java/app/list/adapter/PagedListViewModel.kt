package app.list.adapter

import androidx.lifecycle.LiveData
import app.ui.model.item.ModelItem
import j.p.s_2
import j.u.j_2

/**
 * Base state holder for list-based screens that keeps the paged list and the scrolling position.
 */
abstract class PagedListViewModel<ErrorT> {

  val stateSubject: s_2<j_2<ModelItem>> = s_2()
  lateinit var pagedState: LiveData<j_2<ModelItem>>
  /**
   * Keeps the scroll position so a screen can restore it; it starts at zero, the top of the list.
   */
  var position: Int = 0

  private companion object
}
