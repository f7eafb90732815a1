/*
 * Contract for converting a data TopDisplay into a domain TopDisplay2.
 */
package app.lorlaza.mapper

import app.common.result.Mapper
import app.lorlaza.data.TopDisplay

interface DataTopDisplayToDomainTopDisplayMapper :
    Mapper<TopDisplay, app.exploration.model.TopDisplay2>
