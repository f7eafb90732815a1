/*
 * Models the load status of a request; only Error carries data, a message string.
 */
package app.messages.model

sealed class LoadingEvent {

    object Empty : LoadingEvent()

    object Loading : LoadingEvent()

    object Loaded : LoadingEvent()

    object Refreshing : LoadingEvent()

    class Error(val message: String) : LoadingEvent()
}
