/*
 * Mapper contract from a SearchSection to a SearchSuggestionSection.SuggestionSection.
 */
package app.search.history.mapper

import app.common.result.Mapper
import search.model.SearchSection
import search.section.SearchSuggestionSection

interface SearchHistoryMapper : Mapper<SearchSection, SearchSuggestionSection.SuggestionSection>
