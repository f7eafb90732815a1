/*
 * Parses a banner object into a Banner. Its display_information goes to a
 * BannerDisplayInformationJsonReader, and its destination goes to a DestinationParser, which
 * returns the hash kept in place of the destination. Fields are reset, filled through readItem and
 * checked under a lock, following the same pattern as the display reader.
 */
package api.model

import android.util.JsonReader
import app.init.SyncResponseParser

class BannerJsonReader constructor(
        private val bannerDisplayInformationJsonReader: BannerDisplayInformationJsonReader,
        private val destinationJsonReader: DestinationParser): SyncResponseParser() {

    private var id: String? = null
    private var displayType: String? = null
    private var destinationHash: String? = null
    private var displayInformation: BannerDisplayInformationJsonReader.BannerDisplayInformation? = null

    override fun readItem(reader: JsonReader, name: String) {
        when (name) {
            "id" -> id = reader.nextString()
            "display_type" -> displayType = reader.nextString()
            "display_information" -> displayInformation = bannerDisplayInformationJsonReader.parse(reader)
            "destination" -> {
                // syncTimestamp is the value inherited from SyncResponseParser and is passed along
                // unchanged.
                destinationHash = destinationJsonReader.parseDestination(reader, syncTimestamp)
            }
            else -> reader.skipValue()
        }
    }

    fun parse(reader: JsonReader): Banner? {
        synchronized(this) {
            id = null
            displayType = null
            displayInformation = null
            destinationHash = null

            readDataObject(reader)

            // Copying the fields into locals lets the null checks smart-cast. id,
            // display_information and display_type are required, and if any one is missing the
            // result is null. destination may be absent.
            val id = id
            val displayInformation = displayInformation
            val displayType = displayType
            return if (id != null && displayInformation != null && displayType != null) Banner(id, displayType, displayInformation, destinationHash) else null
        }
    }

    data class Banner(
            val hash: String,
            val displayType: String,
            val bannerBannerDisplayInformation: BannerDisplayInformationJsonReader.BannerDisplayInformation,
            val destinationHash: String?)
}
