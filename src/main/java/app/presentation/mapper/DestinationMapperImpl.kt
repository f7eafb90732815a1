/*
 * Maps a destination by copying its scalar and URL fields. The optional destination information
 * goes to the injected mapper, which in turn maps any exploration definition it holds.
 */
package app.presentation.mapper

import app.exploration.model.Destination2
import com.pelnono.presentation.model.Destination

class DestinationMapperImpl(
    private val domainDestinationInformationToPresentationDestinationInformationMapper: DestinationInformationMapper,
) : DestinationMapper {

    override fun map(input: Destination2): Destination =
        Destination(
            hash = input.hash,
            destinationType = input.destinationType,
            destinationInformation = input.destinationInformation?.let(domainDestinationInformationToPresentationDestinationInformationMapper::map),
            mascotcardCampaignId = input.mascotcardCampaignId,
            mascotcardCampaignUrl = input.mascotcardCampaignUrl,
            preCachedUrls = input.preCachedUrls,
            canonicalUrl = input.canonicalUrl,
        )
}
