/*
 * Each function routes a tag and a text or throwable to one MessageTarget call at debug, info,
 * warning or error level. Several names map to the same call. The file annotations put these
 * functions, for Java callers, in the CoroutineUtilsKt facade class, shared with the package's
 * other files that carry the same annotations.
 */
@file:JvmName("CoroutineUtilsKt")
@file:JvmMultifileClass

package app.badge

// The app's log calls: a message or an error, with the tag of the class that sends it, to a
// MessageTarget.

fun log(target: MessageTarget, tag: String, message: String) = target.debug(tag, message)

/**
 * A throwable-only call passes a null message, which MessageTarget turns into empty text, so only
 * the tag and the throwable are logged.
 */
fun log(target: MessageTarget, tag: String, throwable: Throwable) = target.error(tag, null, throwable)

fun logDebug(target: MessageTarget, tag: String, message: String) = target.debug(tag, message)

fun logInfo(target: MessageTarget, tag: String, message: String) = target.info(tag, message)

fun logWarning(target: MessageTarget, tag: String, message: String) = target.warning(tag, message, null)

fun logWarning(target: MessageTarget, tag: String, throwable: Throwable) = target.warning(tag, null, throwable)

fun logError(target: MessageTarget, tag: String, message: String) = target.error(tag, message, null)

fun logError(target: MessageTarget, tag: String, throwable: Throwable) = target.error(tag, null, throwable)

/**
 * This one needs no target argument: it calls the MessageTarget object directly.
 */
fun logError(tag: String, message: String) = MessageTarget.error(tag, message, null)

/**
 * The throwable's own message becomes the text; a null message prints as empty.
 */
fun logErrorWithCause(target: MessageTarget, tag: String, throwable: Throwable) =
    target.error(tag, throwable.message, throwable)

fun logException(target: MessageTarget, tag: String, throwable: Throwable) = target.error(tag, null, throwable)

fun logTo(target: MessageTarget, tag: String, throwable: Throwable) = target.error(tag, null, throwable)

fun report(channel: MessageTarget, tag: String, throwable: Throwable) = channel.error(tag, null, throwable)

/**
 * Despite their names, sendMessage and send log at debug level.
 */
fun sendMessage(messageTarget: MessageTarget, tag: String, message: String) = messageTarget.debug(tag, message)

fun send(messageTarget: MessageTarget, tag: String, message: String) = messageTarget.debug(tag, message)
