package app.network.mapper

import app.messages.model.SubscriptionStateChangeResult
import com.pelnono.network.apirepresentation.LorlazaSubscriptionApiRepresentation

/**
 * Turns a lorlaza subscription response into a SubscriptionStateChangeResult. The status is mapped
 * through the injected mapper, and the title and message are copied unchanged.
 */
class LorlazaSubscriptionMapper2(
        private val lorlazaSubscriptionStatusApiRepresentationMapper: LorlazaSubscriptionStatusMapper
) : LorlazaSubscriptionMapper {

    override fun map(
            input: LorlazaSubscriptionApiRepresentation
    ): SubscriptionStateChangeResult =
            SubscriptionStateChangeResult(
                    subscriptionState = lorlazaSubscriptionStatusApiRepresentationMapper.map(
                            input.subscriptionStatus
                    ),
                    messageTitle = input.messageTitle,
                    message = input.message
            )
}
