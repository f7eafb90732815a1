package pepper.navigation

import android.content.Context
import com.pelnono.presentation.model.Destination

/**
 * Opens the screen a [Destination] points at, reporting the screen and source it was opened from;
 * returns whether a screen was opened. [withFallback] lets it open the destination's canonical url
 * when no screen matches.
 */
interface DestinationRouter {
    /**
     * Callers can use a false result to handle a destination that opened nothing. The fallback is
     * off unless asked for.
     */
    fun route(
        context: Context,
        newTask: Boolean,
        clearStack: Boolean,
        destination: Destination,
        screenName: String,
        destinationSource: String,
        withFallback: Boolean = false,
    ): Boolean
}
