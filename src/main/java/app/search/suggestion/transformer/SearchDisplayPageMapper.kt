/*
 * Declares the conversion of an optional SearchCriteria and a list of sections into
 * SearchSectionAndSectionItemJoinEntity rows.
 */
package app.search.suggestion.transformer

import app.common.result.Converter
import app.data.entity.SearchSectionAndSectionItemJoinEntity
import search.model.SearchSection
import search.section.SearchCriteria

interface SearchDisplayPageMapper : Converter<Pair<SearchCriteria?, List<SearchSection>>, List<SearchSectionAndSectionItemJoinEntity>>
