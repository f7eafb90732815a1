package app.list.adapter

import androidx.lifecycle.LiveData
import app.ui.model.item.ModelItem
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList

/**
 * Base state holder for list-based screens that keeps the paged list and the scrolling position.
 */
abstract class PagedListViewModel<ErrorT> {

  val stateSubject: MutableLiveData<PagedList<ModelItem>> = MutableLiveData()
  lateinit var pagedState: LiveData<PagedList<ModelItem>>
  /**
   * Keeps the scroll position so a screen can restore it; it starts at zero, the top of the list.
   */
  var position: Int = 0

  private companion object
}
