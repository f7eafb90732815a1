/*
 * Maps a data Destination to the domain Destination2, copying its hash, type, campaign and URL
 * fields directly. The nullable destinationInformation goes through the injected mapper only when
 * it is present, and that mapper chains further into exploration definition, top display and
 * criteria mapping.
 */
package app.lorlaza.mapper

import app.lorlaza.data.Destination

class DataDestinationToDomainMapperImpl(
    private val dataDestinationInformationToDomainDestinationInformationMapper: DataDestinationInformationToDomainDestinationInformationMapper
) : DataDestinationToDomainMapper {

    override fun map(input: Destination): app.exploration.model.Destination2 {
        return input.let {
            app.exploration.model.Destination2(
                hash = it.hash,
                destinationType = it.destinationType,
                destinationInformation = it.destinationInformation?.let { input ->
                    dataDestinationInformationToDomainDestinationInformationMapper.map(input) },
                mascotcardCampaignId = it.mascotcardCampaignId,
                mascotcardCampaignUrl = it.mascotcardCampaignUrl,
                preCachedUrls = it.preCachedUrls,
                canonicalUrl = it.canonicalUrl
            )
        }
    }
}
