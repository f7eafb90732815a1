/*
 * Contract for converting a data Destination into a domain Destination2.
 */
package app.lorlaza.mapper

import app.common.result.Mapper
import app.lorlaza.data.Destination

interface DataDestinationToDomainMapper :
    Mapper<Destination, app.exploration.model.Destination2>
