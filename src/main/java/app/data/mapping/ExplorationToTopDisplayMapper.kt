/*
 * Declares the conversion from a destination model to its top display row, if any.
 */
package app.data.mapping

import app.common.result.Mapper
import app.data.entity.TopDisplayEntity
import app.lorlaza.data.Destination as Destination2

interface ExplorationToTopDisplayMapper : Mapper<Destination2, TopDisplayEntity?>
