package app.common.result

/**
 * A data class to represent an operation that is [LoadState.LOADING] or [LoadState.LOADED].
 */
data class Loadable(val data: Any?, val state: LoadState)
