package search.model

/**
 * Represents errors that can occur when fetching search sections.
 */
sealed class SearchState {
    /**
     * Represents an error that occurred during search operations.
     */
    class Failure(val message: String) : SearchState()
}
