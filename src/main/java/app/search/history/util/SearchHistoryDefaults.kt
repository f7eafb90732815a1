/*
 * Internal, memberless subclass of the sealed AbstractSearchHistoryDefaults, visible only within
 * its module.
 */
package app.search.history.util

internal class SearchHistoryDefaults : AbstractSearchHistoryDefaults()
