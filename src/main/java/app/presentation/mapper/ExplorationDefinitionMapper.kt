/*
 * Contract for converting a domain exploration definition into the presentation exploration
 * definition model.
 */
package app.presentation.mapper

import app.common.result.Mapper
import app.exploration.model.ExplorationDefinition2
import com.pelnono.presentation.model.ExplorationDefinition

interface ExplorationDefinitionMapper : Mapper<ExplorationDefinition2, ExplorationDefinition>
