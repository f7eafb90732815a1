/*
 * Declares the conversion of search sections into the ThreadDescriptor values of their items'
 * destinations.
 */
package app.search.suggestion.transformer

import app.common.result.Converter
import app.data.entity.ThreadDescriptor
import search.model.SearchSection

interface DestinationUrlEntityMapper : Converter<List<SearchSection>, List<ThreadDescriptor>>
