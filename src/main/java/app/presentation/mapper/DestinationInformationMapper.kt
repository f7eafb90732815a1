/*
 * Contract for converting domain destination information into its presentation counterpart, as
 * used by the destination mapper.
 */
package app.presentation.mapper

import app.common.result.Mapper
import app.exploration.model.DestinationInformation2
import com.pelnono.presentation.model.DestinationInformation

interface DestinationInformationMapper : Mapper<DestinationInformation2, DestinationInformation>
