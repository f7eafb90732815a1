package app.exploration.model

/**
 * A data class representing the details of a destination, including its hash, type,
 * and optional information such as destination details, campaign details, and canonical URL.
 *
 * @property hash The hash of the destination.
 * @property destinationType The type of the destination.
 * @property destinationInformation Detailed information about the destination, if available.
 * @property mascotcardCampaignId The ID of the mascot card campaign, if applicable.
 * @property mascotcardCampaignUrl The URL for the mascot card campaign, if applicable.
 * @property preCachedUrls An array of pre-cached URLs related to the destination, if available.
 * @property canonicalUrl The canonical URL of the destination, if applicable.
 */
data class Destination2(
    val hash: String,
    val destinationType: String,
    val destinationInformation: DestinationInformation2?,
    val mascotcardCampaignId: String?,
    val mascotcardCampaignUrl: String?,
    val preCachedUrls: Array<String>?,
    val canonicalUrl: String?,
) {
    // Campaign fields are not part of equality; the URL array is compared by content.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass instance never equals a Destination2 even with
        // identical fields.
        if (javaClass != other?.javaClass) return false

        other as Destination2

        if (hash != other.hash) return false
        if (destinationType != other.destinationType) return false
        if (destinationInformation != other.destinationInformation) return false
        // Arrays use identity for ==, so the URL arrays are compared element by element; null
        // equals only null.
        if (preCachedUrls != null) {
            if (other.preCachedUrls == null) return false
            if (!preCachedUrls.contentEquals(other.preCachedUrls)) return false
        } else if (other.preCachedUrls != null) return false
        if (canonicalUrl != other.canonicalUrl) return false

        return true
    }

    /**
     * Hashes the same fields equals compares, so the two campaign fields never affect the hash and
     * equal objects always hash alike.
     */
    override fun hashCode(): Int {
        var result = hash.hashCode()
        result = 31 * result + destinationType.hashCode()
        result = 31 * result + (destinationInformation?.hashCode() ?: 0)
        // Content hash keeps two arrays with the same URLs in the same order hashing equally.
        result = 31 * result + (preCachedUrls?.contentHashCode() ?: 0)
        result = 31 * result + (canonicalUrl?.hashCode() ?: 0)
        return result
    }

    /**
     * Empty companion object, present as a target for extension functions.
     */
    companion object
}
