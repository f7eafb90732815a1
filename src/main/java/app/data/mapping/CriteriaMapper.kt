package app.data.mapping

import app.common.result.Mapper
import app.data.entity.LorlazaMessageEntity
import app.lorlaza.home.LorlazaMessage

/**
 * Converts a stored message entity into the LorlazaMessage model.
 */
interface CriteriaMapper : Mapper<LorlazaMessageEntity, LorlazaMessage>
