/*
 * Describes what the search suggestions screen shows: each state exposes the items to render,
 * namely a loading item when idle, a no-content item when empty, the given suggestions, or an
 * error item with the message. Equality uses only the concrete class and the items, so separate
 * instances holding equal items compare equal.
 */
package app.search

import app.R
import app.display.model.ImageRes
import app.display.model.StringRes
import app.display.model.TextModel
import app.ui.model.item.ModelItem
import app.ui.model.item.EmptyViewItem
import app.ui.model.item.EmptyViewItem.ErrorItem
import app.ui.model.item.EmptyViewItem.LoadingItem
import app.ui.model.item.EmptyViewItem.NoContentItem

sealed class SearchSuggestionsViewState {

    abstract val items: List<ModelItem>

    object IdleState : SearchSuggestionsViewState() {
        override val items = listOf(LoadingItem)
    }

    object EmptyState : SearchSuggestionsViewState() {
        override val items = listOf(
            NoContentItem(
                image = ImageRes(R.drawable.ic_emptyview_embarrassed),
                title = StringRes(R.string.empty_title_search_suggestions),
                subtitle = StringRes(R.string.empty_description_search_suggestions)
            )
        )
    }

    class SuggestionsState(searchSuggestions: List<ModelItem>) : SearchSuggestionsViewState() {
        override val items: List<ModelItem> = searchSuggestions
    }

    class ErrorState(message: TextModel) : SearchSuggestionsViewState() {
        override val items = listOf(ErrorItem(subtitle = message))
    }

    /**
     * The class check keeps states of different kinds unequal even when their item lists match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SearchSuggestionsViewState

        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        return items.hashCode()
    }
}
