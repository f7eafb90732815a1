package app.common.result

/**
 * A data class to represent an operation that is [LoadState.LOADING] or [LoadState.LOADED].
 */
data class Loadable<out T>(val data: T, val state: LoadState)
