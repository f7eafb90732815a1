/*
 * Wraps a positional data source, forwarding loads and invalidation to it while tracking which
 * page each load falls on for an optional listener. The initial load works out the last page index
 * from the total count, sets the current page to 0 and calls onInitialLoad. Each later range load
 * works out its page from the start position and calls onPageChanged when that page differs from
 * the one last recorded. Results reach the caller's callback before any tracking runs.
 */
package e.a.h.paging

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import app.badge.log
import app.badge.MessageTarget

class PageTrackingDataSource<T : Any> internal constructor(
    private val dataSource: PositionalDataSource<T>,
    private val pageListener: PageChangeListener?,
    private val pageSize: Int
) : PositionalDataSource<T>() {

    /**
     * Index of the last page rather than a count; it stays 0 until an initial load reports a
     * total.
     */
    private var pageCount = 0
    private var currentPage = -1

    /**
     * Invalidation state and its callbacks all live in the wrapped source, so the wrapper and the
     * wrapped source become invalid together.
     */
    override fun invalidate() {
        dataSource.invalidate()
    }

    override fun removeInvalidatedCallback(onInvalidatedCallback: InvalidatedCallback) {
        dataSource.removeInvalidatedCallback(onInvalidatedCallback)
    }

    override fun isInvalid(): Boolean {
        return dataSource.isInvalid
    }

    override fun addInvalidatedCallback(onInvalidatedCallback: InvalidatedCallback) {
        dataSource.addInvalidatedCallback(onInvalidatedCallback)
    }

    override fun loadRange(params: LoadRangeParams, loadCallback: LoadRangeCallback<T>) {
        log(MessageTarget, "RepositoryDataSource", "loadRange() startPosition = ${params.startPosition} | loadSize = ${params.loadSize}")
        dataSource.loadRange(params, object : LoadRangeCallback<T>() {
            override fun onResult(data: MutableList<T>) {
                loadCallback.onResult(data)
                // For example, startPosition 45 with pageSize 20 gives page 2. pageSize must be
                // non-zero, or the division throws.
                val currentPage = params.startPosition / pageSize
                log(MessageTarget, "RepositoryDataSource", "LoadRangeCallback.onResult() pageCount = $pageCount | currentPage = $currentPage")
                // Repeated loads within the same page send no notification.
                if (currentPage != this@PageTrackingDataSource.currentPage) {
                    // The listener runs after the result is handed on; the end test compares
                    // against (totalCount - 1) / pageSize, which is the last page index whether
                    // or not the total is a multiple of pageSize.
                    pageListener?.onPageChanged(currentPage, currentPage == 0, currentPage == pageCount)
                    this@PageTrackingDataSource.currentPage = currentPage
                }
            }
        })
    }

    override fun loadInitial(params: LoadInitialParams, loadCallback: LoadInitialCallback<T>) {
        log(MessageTarget, "RepositoryDataSource", "loadInitial() requestedStartPosition = ${params.requestedStartPosition} | requestedLoadSize = ${params.requestedLoadSize} | pageSize = ${params.pageSize}")
        dataSource.loadInitial(params, object : LoadInitialCallback<T>() {
            override fun onResult(data: MutableList<T>, position: Int, totalCount: Int) {
                loadCallback.onResult(data, position, totalCount)
                log(MessageTarget, "RepositoryDataSource", "LoadInitialCallback.onResult() position = $position | totalCount = $totalCount")
                // Integer division truncates: 95 items at pageSize 20 give 4, and so do 100 items.
                pageCount = (totalCount - 1) / pageSize
                log(MessageTarget, "RepositoryDataSource", "LoadInitialCallback.onResult() pageCount = $pageCount")
                // Setting 0 here means a later range load of page 0 sends no onPageChanged.
                currentPage = 0
                pageListener?.onInitialLoad()
            }

            // Without a total count no page count can be derived; the result is passed on as is.
            override fun onResult(data: MutableList<T>, position: Int) {
                loadCallback.onResult(data, position)
            }
        })
    }

    private companion object Log
    /**
     * Holds the wrapped factory, listener and page size for subclasses, and leaves create() to
     * them.
     */
    abstract class PageCacheFactory<T : Any>(
        val factory: DataSource.Factory<Int, T>,
        val pageListener: PageChangeListener? = null,
        val pageSize: Int
    ) : DataSource.Factory<Int, T>()

    interface PageChangeListener {
        fun onPageChanged(page: Int, atStart: Boolean, atEnd: Boolean)
        fun onInitialLoad()
    }
}
