/*
 * Declares the conversion of search sections into the ExplorationDefinitionEntity values of their
 * items' destinations.
 */
package app.search.suggestion.transformer

import app.common.result.Converter
import app.data.entity.ExplorationDefinitionEntity
import search.model.SearchSection

internal interface ExplorationDefinitionEntityMapper : Converter<List<SearchSection>, List<ExplorationDefinitionEntity>>
