/*
 * Declares the conversion of search sections into one SearchDisplayEntity for each item's display.
 */
package app.search.suggestion.transformer

import app.common.result.Converter
import app.data.entity.SearchDisplayEntity
import search.model.SearchSection

internal interface SearchDisplayEntityMapper : Converter<List<SearchSection>, List<SearchDisplayEntity>>
