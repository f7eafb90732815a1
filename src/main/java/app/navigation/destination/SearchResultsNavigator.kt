package app.navigation.destination

import android.app.Activity
import android.content.Intent
import com.pelnono.apps.android.app.activity.SearchResultsActivity
import pepper.navigation.UrlOpener

/**
 * Navigator for global search that launches [SearchResultsActivity].
 */
class SearchResultsNavigator : UrlOpener {

    /**
     * The fixed arguments are passed positionally, so their order must match createIntent's
     * parameter list.
     */
    override fun openUrl(activity: Activity, query: String) {
        val intent = SearchResultsActivity.createIntent(
            activity,
            query,
            0L,
            0,
            0L,
            null,
            -1L,
            null,
            true,
            true,
            true,
        ).apply {
            // Clear top to ensure we don't stack duplicate search results
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // With CLEAR_TOP and SINGLE_TOP, an existing SearchResultsActivity instance is reused and
        // the activities above it are closed.
        activity.startActivity(intent)
    }
}
