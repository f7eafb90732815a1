package app.common.result

/**
 * An enumerated type that represents the loading states of an operation.
 */
enum class LoadState {
    /**
     * Only two states exist; there is no separate error state.
     */
    LOADING,
    LOADED
}
