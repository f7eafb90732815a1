/*
 * Builds a LorlazaHome by handing the subscription status and the message list to their own
 * injected mappers. The message mapper takes a list that may be null.
 */
package app.network.mapper

import app.lorlaza.home.LorlazaHome
import com.pelnono.network.apirepresentation.LorlazaHomeApiRepresentation

class LorlazaHomeMapperImpl(
  private val lorlazaSubscriptionStatusApiRepresentationMapper: LorlazaSubscriptionStatusMapper,
  private val lorlazaMessageApiRepresentationMapper: LorlazaMessagesMapper
) : LorlazaHomeMapper {

  override fun map(input: LorlazaHomeApiRepresentation): LorlazaHome =
    LorlazaHome(
      subscriptionStatus = lorlazaSubscriptionStatusApiRepresentationMapper.map(
        input = input.subscriptionStatus
      ),
      messages = lorlazaMessageApiRepresentationMapper.map(input = input.messages)
    )
}
