/*
 * Builds a SearchCriteriaApiRepresentation by copying the query and tab from the domain
 * SearchCriteria, field for field.
 */
package app.network.mapper.search

import com.pelnono.network.apirepresentation.SearchCriteriaApiRepresentation
import search.section.SearchCriteria

internal class SearchCriteriaMapperImpl : SearchCriteriaMapper {

    override fun map(input: SearchCriteria): SearchCriteriaApiRepresentation {
        return SearchCriteriaApiRepresentation(
            query = input.query,
            tab = input.tab
        )
    }
}
