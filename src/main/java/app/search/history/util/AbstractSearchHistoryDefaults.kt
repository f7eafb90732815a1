package app.search.history.util

/**
 * Base type for search history defaults; declares no members.
 */
abstract class AbstractSearchHistoryDefaults
