/*
 * Suspending navigation contract for the search flow: entering and leaving search, opening
 * results, suggestions and history items, and returning to the search home.
 */
package app.search

import android.app.Activity

/**
 * Navigates in the search module.
 */
interface SearchNavigator {

    suspend fun navigateToSearch(context: Activity)

    /**
     * Only analyticsExtraField may be null. The other analytics values are required.
     */
    suspend fun openSearchResults(
        query: String,
        analyticsSource: String,
        analyticsItem: String,
        analyticsSection: String,
        analyticsExtraField: String?
    )

    suspend fun openSearchSuggestion(query: String, analyticsId: String)

    suspend fun openSearchHistoryItem(query: String)

    suspend fun openSearchHome()

    suspend fun navigateBack(context: Activity)

    suspend fun closeSearch()
}
