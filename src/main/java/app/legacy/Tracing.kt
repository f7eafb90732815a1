package app.legacy

import app.badge.MessageTarget

/**
 * Logs a step of a legacy reader to the target, at debug level.
 */
fun trace(target: MessageTarget, tag: String, message: String) = target.debug(tag, message)
