/*
 * Defines the screen states for search history. Each state gives the list items to show and
 * whether history can be cleared, and only Loaded can be cleared.
 */
package app.search.history

import app.R
import app.display.model.ImageRes
import app.display.model.StringRes
import app.display.model.TextModel
import app.search.model.section.SectionItemDisplayModel
import app.ui.model.item.EmptyViewItem
import app.ui.model.item.ModelItem

sealed class SearchHistoryViewState {
    abstract val items: List<ModelItem>
    abstract val isClearable: Boolean

    /**
     * Shows a loading row: history has not arrived yet.
     */
    object Loading : SearchHistoryViewState() {
        override val items = listOf(
            EmptyViewItem.LoadingItem
        )
        override val isClearable = false
    }

    /**
     * Shows a single no-content row for when history has been cleared or is empty.
     */
    object Empty : SearchHistoryViewState() {
        override val items = listOf(
            EmptyViewItem.NoContentItem(
                ImageRes(R.drawable.ic_emptyview_report_sent),
                StringRes(R.string.empty_title_cleared),
                StringRes(R.string.empty_description_cleared)
            )
        )
        override val isClearable = false
    }

    class Loaded(val historyItems: List<SectionItemDisplayModel>) : SearchHistoryViewState() {
        /**
         * The history entries themselves serve as the displayed items, with no extra rows.
         */
        override val items: List<ModelItem> = historyItems
        override val isClearable = true
    }

    /**
     * Wraps the message as the subtitle of a single error row.
     */
    class Error(message: TextModel) : SearchHistoryViewState() {
        override val items = listOf(
            EmptyViewItem.ErrorItem(
                subtitle = message,
            )
        )
        override val isClearable = false
    }
}
