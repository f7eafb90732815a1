/*
 * Serves an in-memory list to the Paging library by position, answering the initial load and each
 * later range load with a slice of the list whose end is clamped to the list size.
 */
package app.common.result

import androidx.paging.PositionalDataSource

/**
 * An immutable [List]-backed implementation of [PositionalDataSource].
 */
class ListPagedDataSource(val items: List<Any?>) : PositionalDataSource<Any?>() {
    override fun loadInitial(
        params: PositionalDataSource.LoadInitialParams,
        callback: PositionalDataSource.LoadInitialCallback<Any?>
    ) {
        val totalCount: Int = items.size
        val position = PositionalDataSource.computeInitialLoadPosition(params, totalCount)
        // Clamps to the items left: with 10 items, position 8 and 5 requested, this gives 2.
        val loadSize = Math.min(totalCount - position, params.requestedLoadSize)
        callback.onResult(subList(position, loadSize), position, totalCount)
    }

    override fun loadRange(params: PositionalDataSource.LoadRangeParams, callback: PositionalDataSource.LoadRangeCallback<Any?>) {
        callback.onResult(subList(params.startPosition, params.loadSize))
    }

    fun subList(startPosition: Int, loadSize: Int): List<Any?> {
        // The end is capped at the size, so subList(8, 5) on 10 items returns items 8 and 9.
        val endPosition: Int = if (startPosition + loadSize >= items.size) items.size else startPosition + loadSize
        return items.subList(startPosition, endPosition)
    }
}
