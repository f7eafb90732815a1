/*
 * Contract for converting data-layer DestinationInformation into domain DestinationInformation2
 * values.
 */
package app.lorlaza.mapper

import app.common.result.Mapper
import app.lorlaza.data.DestinationInformation

interface DataDestinationInformationToDomainDestinationInformationMapper :
    Mapper<DestinationInformation, app.exploration.model.DestinationInformation2>
