/*
 * Declares the conversion from a list of home messages to a list of storage entities.
 */
package app.data.mapping

import app.common.result.Mapper
import app.data.entity.LorlazaMessageEntity
import app.lorlaza.home.LorlazaMessage

interface CriteriaListMapper : Mapper<List<LorlazaMessage>, List<LorlazaMessageEntity>>
