/*
 * Maps each API message in order, keeping its id, sort value and content. A null list yields an
 * empty list.
 */
package app.network.mapper

import app.lorlaza.home.LorlazaMessage
import com.pelnono.network.apirepresentation.LorlazaMessageApiRepresentation
import java.util.concurrent.TimeUnit

class LorlazaMessagesMapperImpl : LorlazaMessagesMapper {

  override fun map(input: List<LorlazaMessageApiRepresentation>?): List<LorlazaMessage> =
    input?.map {
      LorlazaMessage(
        id = it.id,
        sortValue = it.sortValue,
        displayDateMillis = it.displayDateInSeconds * TimeUnit.SECONDS.toMillis(1L),
        content = it.content
      )
    } ?: emptyList()
}
