/*
 * Declares the conversion of search sections into the OcularOnClickEventEntity rows of their
 * items.
 */
package app.search.suggestion.transformer

import app.common.result.Converter
import app.data.entity.OcularOnClickEventEntity
import search.model.SearchSection

interface ConceptMetadataMapper : Converter<List<SearchSection>, List<OcularOnClickEventEntity>>
