/*
 * Declares the mapping from API suggestion sections, paired with a sync time, to app search
 * sections.
 */
package app.network.mapper

import app.common.result.Mapper
import search.model.SearchSection
import com.pelnono.network.apirepresentation.SearchSuggestionsApiRepresentation

interface SearchSuggestionsMapper : Mapper<Pair<List<SearchSuggestionsApiRepresentation>, Long>, List<SearchSection>>
