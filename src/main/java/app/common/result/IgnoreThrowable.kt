package app.common.result

/**
 * A Kotlin lambda that represents the ignoring of a [Throwable].
 */
val IgnoreThrowable = { _: Throwable -> }
