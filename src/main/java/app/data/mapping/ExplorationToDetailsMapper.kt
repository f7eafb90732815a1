/*
 * Declares the conversion from a destination model to its flat storage entity.
 */
package app.data.mapping

import app.common.result.Mapper
import app.data.entity.Destination2 as DestinationEntity
import app.lorlaza.data.Destination as Destination2

interface ExplorationToDetailsMapper : Mapper<Destination2, DestinationEntity>
