/*
 * Parses one JSON object describing how a banner looks into an immutable BannerDisplayInformation:
 * image and icon URLs, a title, two colors and a countdown value. The mutable fields are scratch
 * space. parse clears them, lets the inherited readDataObject pass each field name to readItem,
 * then copies them into the result. All of this happens under a lock on the instance.
 */
package api.model

import android.graphics.Color
import android.util.JsonReader
import app.init.SyncResponseParser

class BannerDisplayInformationJsonReader: SyncResponseParser() {

    private var backgroundImageSmartphoneUrl: String? = null
    private var backgroundImageTabletUrl: String? = null
    private var foregroundImageSmartphoneUrl: String? = null
    private var foregroundImageTabletUrl: String? = null
    private var iconUrl: String? = null
    private var backgroundColor: Int? = null
    private var title: String? = null
    private var titleColor: Int? = null
    private var countDownDate: Long? = null

    /**
     * Unknown names are skipped with skipValue so the reader stays on the next name. Every known
     * field is optional and stays null when it is absent. Colors go through Color.parseColor,
     * which accepts forms such as "#RRGGBB" and throws IllegalArgumentException on text it cannot
     * parse, ending the whole parse.
     */
    override fun readItem(reader: JsonReader, name: String) {
        when (name) {
            "background_image_smartphone_url" -> backgroundImageSmartphoneUrl = reader.nextString()
            "background_image_tablet_url" -> backgroundImageTabletUrl = reader.nextString()
            "foreground_image_smartphone_url" -> foregroundImageSmartphoneUrl = reader.nextString()
            "foreground_image_tablet_url" -> foregroundImageTabletUrl = reader.nextString()
            "icon_url" -> iconUrl = reader.nextString()
            "background_color" -> backgroundColor = Color.parseColor(reader.nextString())
            "title" -> title = reader.nextString()
            "title_color" -> titleColor = Color.parseColor(reader.nextString())
            "count_down_date" -> countDownDate = reader.nextLong()
            else -> reader.skipValue()
        }
    }

    fun parse(reader: JsonReader): BannerDisplayInformation {
        // Clearing and reading happen in one synchronized block. A shared instance therefore never
        // mixes fields from two objects, and no value from a previous call leaks into this result.
        synchronized(this) {
            backgroundImageSmartphoneUrl = null
            backgroundImageTabletUrl = null
            foregroundImageSmartphoneUrl = null
            foregroundImageTabletUrl = null
            iconUrl = null
            backgroundColor = null
            title = null
            titleColor = null
            countDownDate = null

            readDataObject(reader)

            return BannerDisplayInformation(
                    backgroundImageSmartphoneUrl, backgroundImageTabletUrl,
                    foregroundImageSmartphoneUrl, foregroundImageTabletUrl,
                    iconUrl, backgroundColor, title, titleColor, countDownDate)
        }
    }

    data class BannerDisplayInformation(
            val backgroundImageSmartphoneUrl: String?,
            val backgroundImageTabletUrl: String?,
            val foregroundImageSmartphoneUrl: String?,
            val foregroundImageTabletUrl: String?,
            val iconUrl: String?,
            val backgroundColor: Int?,
            val title: String?,
            val titleColor: Int?,
            val countdownDate: Long?)
}
