/*
 * Declares the conversion from a destination model to its list of cached url rows.
 */
package app.data.mapping

import app.common.result.Mapper
import app.data.entity.ThreadDescriptor
import app.lorlaza.data.Destination as Destination2

interface ExplorationToStepsMapper : Mapper<Destination2, List<ThreadDescriptor>?>
