/*
 * Declares the conversion from a destination model to its definition row, if any.
 */
package app.data.mapping

import app.common.result.Mapper
import app.data.entity.ExplorationDefinitionEntity
import app.lorlaza.data.Destination as Destination2

interface ExplorationToDataMapper : Mapper<Destination2, ExplorationDefinitionEntity?>
