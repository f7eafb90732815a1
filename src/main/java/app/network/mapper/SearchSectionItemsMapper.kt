/*
 * Declares the mapping from a section's API items, paired with a sync time as a Long, to search
 * section items.
 */
package app.network.mapper

import app.common.result.Mapper
import search.model.SearchSectionItem
import com.pelnono.network.apirepresentation.SearchSectionItemApiRepresentation

interface SearchSectionItemsMapper : Mapper<Pair<List<SearchSectionItemApiRepresentation>, Long>, List<SearchSectionItem>>
