/*
 * Declares the conversion from a stored definition with its child rows to a definition model.
 */
package app.data.mapping

import app.common.result.Mapper
import app.lorlaza.data.ExplorationDefinition as ExplorationDefinition2
import app.search.suggestion.item.ExplorationDefinitionEntityAndChildren

interface ExplorationCriteriaMapper : Mapper<ExplorationDefinitionEntityAndChildren, ExplorationDefinition2?>
