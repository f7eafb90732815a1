package pepper.navigation

import android.app.Activity

/**
 * Opens the search results of a query from the given activity.
 */
interface UrlOpener {
    /**
     * Takes an activity, not a plain context, to open the results from.
     */
    fun openUrl(activity: Activity, query: String)
}
