/*
 * Declares how SearchSectionItem values are rebuilt from stored history items, each paired with
 * its destination and that destination's children.
 */
package app.search.suggestion.transformer

import app.common.result.Converter
import app.search.suggestion.item.DestinationEntityAndChildren
import app.search.suggestion.item.SearchHistoryItemEntityAndChildren
import search.model.SearchSectionItem

interface SearchResultsMapper : Converter<List<Pair<SearchHistoryItemEntityAndChildren, DestinationEntityAndChildren>>,
        List<SearchSectionItem>>
