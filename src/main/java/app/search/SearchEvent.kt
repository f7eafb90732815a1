/*
 * One-shot UI commands that SearchFragment reads from the view model's singleEvents and turns into
 * navigation or focus changes.
 */
package app.search

import com.pelnono.presentation.model.Destination

sealed class SearchEvent {
    data class ShowSearchResults(val query: String) : SearchEvent()
    data class OpenDestination(val destination: Destination) : SearchEvent()
    object OpenHistory : SearchEvent()
    object FocusSearch : SearchEvent()
}
