/*
 * Actions the view model emits to the fragment: navigate, or refresh the menu.
 */
package app.search.history

import com.pelnono.presentation.model.Destination

sealed class SearchHistoryEvent {
    data class OpenDestination(val destination: Destination) : SearchHistoryEvent()

    object ClearHistory : SearchHistoryEvent()
}
