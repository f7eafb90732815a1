/*
 * Declares the conversion from a stored top display row to a top display model.
 */
package app.data.mapping

import app.common.result.Mapper
import app.data.entity.TopDisplayEntity
import app.lorlaza.data.TopDisplay as TopDisplay2

interface TopDisplayMapper : Mapper<TopDisplayEntity, TopDisplay2>
