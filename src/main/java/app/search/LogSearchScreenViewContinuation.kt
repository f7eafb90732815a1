package app.search

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

/**
 * Analytics event for the search suggestions screen view.
 */
suspend fun CoroutineScope.logSearchScreenView(viewModel: SearchSuggestionsViewModel, activity: Activity) {
    // Records the screen view through the view model's analytics helper for the given activity.
    viewModel.searchSuggestionsAnalyticsHelper.navigateToSearch(activity)
}
