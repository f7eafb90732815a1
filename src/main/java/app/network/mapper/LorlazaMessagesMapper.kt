/*
 * Declares the mapping from a possibly null list of API messages to a non-null list of app
 * messages.
 */
package app.network.mapper

import app.common.result.Mapper
import app.lorlaza.home.LorlazaMessage
import com.pelnono.network.apirepresentation.LorlazaMessageApiRepresentation

interface LorlazaMessagesMapper :
  Mapper<List<LorlazaMessageApiRepresentation>?, List<LorlazaMessage>>
