package e.a.a.b.search

import app.common.result.Mapper
import app.search.model.section.SectionDisplayModel
import search.section.SearchSuggestionSection

/**
 * Converts a search suggestion section into something that can be displayed by the UI.
 */
interface SuggestionMapper : Mapper<SearchSuggestionSection, SectionDisplayModel>
