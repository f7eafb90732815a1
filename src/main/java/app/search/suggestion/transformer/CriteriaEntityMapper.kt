/*
 * Declares the conversion of search sections into CriteriaEntity values derived from each item's
 * destination.
 */
package app.search.suggestion.transformer

import app.common.result.Converter
import app.data.entity.CriteriaEntity
import search.model.SearchSection

interface CriteriaEntityMapper : Converter<List<SearchSection>, List<CriteriaEntity>>
