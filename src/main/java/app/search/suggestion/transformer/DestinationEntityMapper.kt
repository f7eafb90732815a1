/*
 * Declares the conversion of search sections into Destination2 values, one for each item's
 * destination.
 */
package app.search.suggestion.transformer

import app.common.result.Converter
import app.data.entity.Destination2
import search.model.SearchSection

internal interface DestinationEntityMapper : Converter<List<SearchSection>, List<Destination2>>
