package pepper.navigation

import android.content.Context
import com.pelnono.presentation.model.Destination

/**
 * Opens the screen a destination names.
 */
interface DestinationRouter {

    /**
     * @return whether a screen was opened.
     */
    fun route(
        context: Context,
        newTask: Boolean,
        clearStack: Boolean,
        destination: Destination,
        screenName: String,
        destinationSource: String,
        withFallback: Boolean,
    ): Boolean
}
