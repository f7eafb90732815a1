/*
 * Declares the conversion of an optional criteria and an ordered section list into
 * SearchListEntity rows.
 */
package app.search.suggestion.transformer

import app.common.result.Converter
import app.data.entity.SearchListEntity
import search.model.SearchSection
import search.section.SearchCriteria

internal interface SectionedResultsMapper :
    Converter<Pair<SearchCriteria?, List<SearchSection>>, List<SearchListEntity>>
