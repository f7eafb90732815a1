/*
 * Contract for converting a domain destination into the presentation destination model.
 */
package app.presentation.mapper

import app.common.result.Mapper
import app.exploration.model.Destination2
import com.pelnono.presentation.model.Destination

interface DestinationMapper : Mapper<Destination2, Destination>
