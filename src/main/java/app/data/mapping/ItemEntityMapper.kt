/*
 * Declares the conversion from a stored criteria row to a criteria model.
 */
package app.data.mapping

import app.common.result.Mapper
import app.data.entity.CriteriaEntity
import app.lorlaza.data.Criteria as Criteria2

interface ItemEntityMapper : Mapper<CriteriaEntity, Criteria2>
