/*
 * Contract for turning domain SearchCriteria into its API representation, the opposite direction
 * from the API-to-model mappers.
 */
package app.network.mapper.search

import app.common.result.Mapper
import com.pelnono.network.apirepresentation.SearchCriteriaApiRepresentation
import search.section.SearchCriteria

interface SearchCriteriaMapper : Mapper<SearchCriteria, SearchCriteriaApiRepresentation>
