/*
 * Converter contract that turns search sections into a list of SearchSectionItemEntity.
 */
package app.search.suggestion.transformer

import app.common.result.Converter
import app.data.entity.SearchSectionItemEntity
import search.model.SearchSection

interface ThreadDetailMapper : Converter<List<SearchSection>, List<SearchSectionItemEntity>>
