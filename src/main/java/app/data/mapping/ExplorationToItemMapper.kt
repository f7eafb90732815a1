/*
 * Declares the conversion from a destination model to its criteria row, if any.
 */
package app.data.mapping

import app.common.result.Mapper
import app.data.entity.CriteriaEntity
import app.lorlaza.data.Destination as Destination2

interface ExplorationToItemMapper : Mapper<Destination2, CriteriaEntity?>
