/*
 * Converter contract that turns search sections into a list of TopDisplayEntity.
 */
package app.search.suggestion.transformer

import app.common.result.Converter
import app.data.entity.TopDisplayEntity
import search.model.SearchSection

interface DisplayThreadMapper : Converter<List<SearchSection>, List<TopDisplayEntity>>
