package app.badge

import timber.log.Timber

/**
 * Where the app's log messages go: the logging trees planted at start-up (Timber). Each message
 * starts with the name of the class that sends it.
 */
object MessageTarget {

    fun debug(tag: String, message: String) {
        // Tag and message are joined as "tag: message", e.g. "Sync: done".
        Timber.d("%s: %s", tag, message)
    }

    fun info(tag: String, message: String) {
        Timber.i("%s: %s", tag, message)
    }

    fun warning(tag: String, message: String?, throwable: Throwable?) {
        // A null message becomes "", giving "tag: ". A null throwable logs only the text.
        Timber.w(throwable, "%s: %s", tag, message.orEmpty())
    }

    fun error(tag: String, message: String?, throwable: Throwable?) {
        // A null message becomes "", giving "tag: ". A null throwable logs only the text.
        Timber.e(throwable, "%s: %s", tag, message.orEmpty())
    }

    fun logError(tag: String, message: String) = error(tag, message, null)

    fun logError(tag: String, throwable: Throwable) = error(tag, null, throwable)

    fun logWarning(tag: String, message: String) = warning(tag, message, null)

    fun logWarning(tag: String, throwable: Throwable) = warning(tag, null, throwable)
}
