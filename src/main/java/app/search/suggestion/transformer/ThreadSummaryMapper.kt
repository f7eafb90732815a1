/*
 * Converter contract that turns search sections into a list of SearchSectionEntity.
 */
package app.search.suggestion.transformer

import app.common.result.Converter
import app.data.entity.SearchSectionEntity
import search.model.SearchSection

interface ThreadSummaryMapper : Converter<List<SearchSection>, List<SearchSectionEntity>>
