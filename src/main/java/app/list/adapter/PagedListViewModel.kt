package app.list.adapter

import androidx.lifecycle.LiveData
import app.ui.model.item.ModelItem
import androidx.lifecycle.MediatorLiveData
import androidx.paging.DataSource
import androidx.paging.PagedList
import app.common.result.Mapper
import app.common.result.Result
import app.display.model.TextModel
import kotlinx.coroutines.flow.Flow

/**
 * Base state holder for list-based screens that keeps the paged list and the scrolling position.
 */
abstract class PagedListViewModel<ErrorT> {

  val stateSubject: MediatorLiveData<PagedList<ModelItem>> = MediatorLiveData()
  var pagedState: LiveData<PagedList<ModelItem>>? = null
  abstract val pagedListConfig: PagedList.Config
  abstract val errorMapper: Mapper<ErrorT, TextModel>
  /**
   * Keeps the scroll position so a screen can restore it; it starts at zero, the top of the list.
   */
  var position: Int = 0

  /**
   * Pages the data sources of [flow] into [stateSubject]; errors once items are shown go to
   * [errorRaiser].
   */
  suspend fun <T : Any> processData(
      flow: Flow<Result<DataSource.Factory<Int, T>, ErrorT>>,
      mapper: Mapper<T, ModelItem>,
      errorRaiser: (ErrorT) -> Unit
  ) = ProcessDataCoroutine(this, flow, mapper, errorRaiser)()

  private companion object
}
