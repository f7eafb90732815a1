/*
 * Builds a Destination model from a destination response paired with a sync time. The Long in the
 * pair becomes the result's syncDate. The nested destination information, when present, goes
 * through the injected DestinationInformationMapper. SearchSectionMapper passes the same time it
 * stamps on each search item.
 */
package app.network.mapper

import app.common.result.Mapper
import app.lorlaza.data.Destination as Destination2
import com.pelnono.network.apirepresentation.DestinationApiRepresentation

class DestinationMapper(
        private val destinationInformationApiRepresentationMapper: DestinationInformationMapper
) : Mapper<Pair<DestinationApiRepresentation, Long>, Destination2> {

    /**
     * The pair is destructured, so the first element is the response and the second the sync time;
     * a missing destinationInformation stays null.
     */
    override fun map(
        input: Pair<DestinationApiRepresentation, Long>
    ): Destination2 = input.let { (destination, syncDate) ->
        Destination2(
            hash = destination.hash,
            destinationType = destination.destinationType,
            destinationInformation = destination.destinationInformation?.let { destinationInformation ->
                destinationInformationApiRepresentationMapper.map(
                    destinationInformation
                )
            },
            mascotcardCampaignId = destination.mascotcardCampaignId,
            mascotcardCampaignUrl = destination.mascotcardCampaignUrl,
            preCachedUrls = destination.preCachedUrls,
            canonicalUrl = destination.canonicalUrl,
            syncDate = syncDate
        )
    }
}
