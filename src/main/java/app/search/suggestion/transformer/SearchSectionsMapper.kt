/*
 * Declares how SearchSection values are rebuilt from stored section entities, whose items are each
 * paired with a destination that may be missing.
 */
package app.search.suggestion.transformer

import app.common.result.Converter
import app.data.entity.SearchSectionEntity
import app.search.suggestion.item.DestinationEntityAndChildren
import app.search.suggestion.item.SearchSectionItemEntityAndChildren
import search.model.SearchSection

interface SearchSectionsMapper : Converter<List<Pair<SearchSectionEntity,
        List<Pair<SearchSectionItemEntityAndChildren, DestinationEntityAndChildren?>>>>,
        List<SearchSection>>
