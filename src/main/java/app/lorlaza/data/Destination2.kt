/*
 * Holds one destination record and gives it value equality in which the nullable preCachedUrls
 * array counts by its contents, so two records built from separate but identical URL arrays
 * compare equal and hash alike. The equals and hashCode overrides must cover the same fields in
 * step for that to hold, so a field added to one needs adding to the other.
 */
package app.lorlaza.data

data class Destination(
    val hash: String,
    val destinationType: String,
    val destinationInformation: DestinationInformation?,
    val mascotcardCampaignId: String?,
    val mascotcardCampaignUrl: String?,
    val preCachedUrls: Array<String>?,
    val canonicalUrl: String?,
    val syncDate: Long?
) {
    // Arrays are compared and hashed by content.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null class here, so comparing with null always returns false.
        if (javaClass != other?.javaClass) return false

        other as Destination

        if (hash != other.hash) return false
        if (destinationType != other.destinationType) return false
        if (destinationInformation != other.destinationInformation) return false
        if (mascotcardCampaignId != other.mascotcardCampaignId) return false
        if (mascotcardCampaignUrl != other.mascotcardCampaignUrl) return false
        // A null array equals only another null array, so null and an empty array count as
        // different.
        if (preCachedUrls != null) {
            if (other.preCachedUrls == null) return false
            if (!preCachedUrls.contentEquals(other.preCachedUrls)) return false
        } else if (other.preCachedUrls != null) return false
        if (canonicalUrl != other.canonicalUrl) return false
        if (syncDate != other.syncDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = hash.hashCode()
        result = 31 * result + destinationType.hashCode()
        result = 31 * result + (destinationInformation?.hashCode() ?: 0)
        result = 31 * result + (mascotcardCampaignId?.hashCode() ?: 0)
        result = 31 * result + (mascotcardCampaignUrl?.hashCode() ?: 0)
        // A null array adds 0 while an empty one adds its content hash of 1, which keeps the two
        // cases apart.
        result = 31 * result + (preCachedUrls?.contentHashCode() ?: 0)
        result = 31 * result + (canonicalUrl?.hashCode() ?: 0)
        result = 31 * result + (syncDate?.hashCode() ?: 0)
        return result
    }
}
