/*
 * Drives the paged list state of a PagedListViewModel from a flow of results. invoke first puts a
 * single loading item into stateSubject, then collects the flow with ResultCollector until the
 * flow completes. Each Success maps the data source factory through mapper, builds a LiveData of
 * paged lists fetched on the IO executor, and, on the Main dispatcher, makes it the only source
 * feeding stateSubject. Every paged list it emits updates manager.position and becomes the state,
 * or is replaced by an empty-content item when it has no items. A Failure becomes a single error
 * item only while position is 0; otherwise it goes to onData and the shown list stays.
 */
package app.list.adapter

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import app.R
import app.common.result.Failure
import app.common.result.Mapper
import app.common.result.Result
import app.common.result.Success
import app.display.model.ImageRes
import app.display.model.StringRes
import app.badge.MessageTarget
import app.badge.logDebug
import app.badge.toPagedList
import app.ui.model.item.ModelItem
import app.ui.model.item.EmptyViewItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * onData receives errors that arrive while the list already holds items; manager owns the shared
 * state, config and error mapping.
 */
class ProcessDataCoroutine<T : Any, ErrorT>(
    val manager: PagedListViewModel<ErrorT>,
    val flow: Flow<Result<DataSource.Factory<Int, T>, ErrorT>>,
    val mapper: Mapper<T, ModelItem>,
    val onData: (ErrorT) -> Unit
) {

    suspend operator fun invoke() {
        // The placeholder is wrapped as a paged list with the manager's config, matching the type
        // the later states use, and stays until a paged list emits or a Failure arrives.
        manager.stateSubject.value = listOf<ModelItem>(EmptyViewItem.LoadingItem).toPagedList(manager.pagedListConfig)
        flow.collect(ResultCollector())
    }

    /**
     * Inner, so it reads the outer mapper, manager and onData for every emitted result.
     */
    inner class ResultCollector : FlowCollector<Result<DataSource.Factory<Int, T>, ErrorT>> {
        override suspend fun emit(value: Result<DataSource.Factory<Int, T>, ErrorT>) {
            when (value) {
                is Success -> {
                    // The factory's map converts each loaded T into a ModelItem as pages load, not
                    // all at once.
                    val dataFactory = value.value
                        .map { mapper.map(it) }
                    // Pages are fetched on the IO thread executor, so mapping and loading stay off
                    // the main thread.
                    val newPagedState = LivePagedListBuilder(dataFactory, manager.pagedListConfig)
                        .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor())
                        .build()
                    // Adding or removing sources and setting the value on stateSubject are
                    // main-thread operations, hence the switch before touching them.
                    withContext(Dispatchers.Main) {
                        // Detaching the previous LiveData first keeps lists from an older Success
                        // from overwriting the state after a newer one.
                        manager.pagedState?.let { manager.stateSubject.removeSource(it) }
                        manager.pagedState = newPagedState
                        manager.stateSubject.addSource(newPagedState) {
                            // The Failure branch reads this size: for example, after a 20-item
                            // list, position is 20 and a later error is passed to onData instead
                            // of replacing the rows.
                            manager.position = it.size
                            logDebug(
                                MessageTarget,
                                "PagedListManagerBase",
                                "processAndDisplayData() LiveData: pagedList.size = ${it.size}"
                            )
                            // An empty result leaves position at 0, so a Failure after it still
                            // shows the error item.
                            if (it.size == 0) {
                                manager.stateSubject.value =
                                    listOf<ModelItem>(
                                        EmptyViewItem.ContentItem(
                                            image = ImageRes(
                                                R.drawable.ic_emptyview_notification_bell
                                            ),
                                            title = StringRes(R.string.empty_title_no_content_whoops),
                                            subtitle = StringRes(R.string.empty_description_no_content)
                                        )
                                    ).toPagedList(manager.pagedListConfig)
                            } else {
                                manager.stateSubject.value = it
                            }
                        }
                    }
                }
                is Failure -> {
                    // With items already shown, the error goes to the callback instead of replacing the list
                    if (manager.position > 0) {
                        onData(value.value)
                    } else {
                        // Position 0 means no real rows are shown, so the error item replaces the
                        // loading or empty state; errorMapper turns the ErrorT into its title.
                        manager.stateSubject.value =
                            listOf<ModelItem>(
                                EmptyViewItem.ErrorItem(
                                    title = manager.errorMapper.map(
                                        value.value
                                    )
                                )
                            ).toPagedList(manager.pagedListConfig)
                    }
                }
            }
        }

    }
}
