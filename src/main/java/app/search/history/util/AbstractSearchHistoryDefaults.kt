/*
 * Sealed base class with no members; its subclasses must share its package and module.
 */
package app.search.history.util

sealed class AbstractSearchHistoryDefaults
