/*
 * Reads a JSON array of list-banner items for one list and query. Each regular banner becomes a
 * ListBannerEntity and a BannerEntity, both appended to syncStore's lists. For each item,
 * onItemStart clears the fields, readItem fills them and hands the nested banner to a
 * BannerJsonReader, and onItemEnd stores the result. Instances come from create() and its Builder.
 */
package api.model

import android.content.Context
import android.util.JsonReader
import app.data.entity.BannerEntity
import app.data.entity.ListBannerEntity
import app.init.ContextParser
import app.legacy.trace
import app.badge.MessageTarget

class ListBannerJsonReader private constructor(
        context: Context,
        bundle: Bundle2,
        private val listId: String,
        private val query: String,
        private val resetListOnFinish: Boolean,
        private val bannerJsonReader: BannerJsonReader) : ContextParser(context, bundle) {

    private var startTime: Long? = null
    private var stopTime: Long? = null
    private var analyticsIdentifier: String? = null
    private var position: Int? = null
    private var canBeHidden: Boolean? = null
    private var banner: BannerJsonReader.Banner? = null

    /**
     * syncTimestamp and objectCount are set before reading so state from a previous call does not
     * carry over. onResponseEnd is then invoked once, after the whole array is consumed.
     */
    fun parse(reader: JsonReader, syncTimestamp: Long): Int {
        this.syncTimestamp = syncTimestamp
        objectCount = 0

        readDataArray(reader)
        onResponseEnd()

        return objectCount
    }

    /**
     * start_time and stop_time are multiplied by 1000, so 60 is stored as 60000.
     */
    override fun readItem(reader: JsonReader, name: String) {
        when (name) {
            "start_time" -> startTime = reader.nextLong() * 1000
            "stop_time" -> stopTime = reader.nextLong() * 1000
            "analytics_identifier" -> analyticsIdentifier = reader.nextString()
            "position" -> position = reader.nextInt()
            "can_be_hidden" -> canBeHidden = reader.nextBoolean()
            "banner" -> banner = bannerJsonReader.parse(reader)
            else -> reader.skipValue()
        }
    }

    /**
     * Clearing every field per item means a value from one item cannot leak into the next item
     * when that item omits the field.
     */
    override fun onItemStart() {
        position = null
        startTime = null
        stopTime = null
        analyticsIdentifier = null
        canBeHidden = null
        banner = null
    }

    /**
     * Only banners whose display_type is "regular" are kept. Other items add nothing, as do items
     * whose banner parsed to null. For a kept item, position and can_be_hidden must be present or
     * !! throws. Position is shifted to zero-based, so 1 becomes 0. The syncStore lists are
     * created on first use. Each kept item then adds one ListBannerEntity and one BannerEntity.
     */
    override fun onItemEnd() {
        val banner = banner
        if (banner != null && banner.displayType == "regular") {
            val listBanner = ListBannerEntity(listId, query, position!! - 1, banner.hash, startTime, stopTime, analyticsIdentifier, canBeHidden!!)
            val listBanners = syncStore.listBanners ?: ArrayList<ListBannerEntity>().also { syncStore.listBanners = it }
            listBanners.add(listBanner)
            val bannerDisplayInformation = banner.bannerBannerDisplayInformation
            val bannerEntity = BannerEntity(banner.hash, banner.destinationHash, banner.displayType, bannerDisplayInformation.backgroundImageSmartphoneUrl, bannerDisplayInformation.backgroundImageTabletUrl, bannerDisplayInformation.foregroundImageSmartphoneUrl, bannerDisplayInformation.foregroundImageTabletUrl, bannerDisplayInformation.iconUrl, bannerDisplayInformation.backgroundColor, bannerDisplayInformation.title, bannerDisplayInformation.titleColor, bannerDisplayInformation.countdownDate)
            val banners = syncStore.banners ?: ArrayList<BannerEntity>().also { syncStore.banners = it }
            banners.add(bannerEntity)
        }
    }

    override fun onResponseEnd() {
        // Runs once per parse call, after every item, only when the builder set resetListOnFinish.
        if (resetListOnFinish) {
            trace(MessageTarget, "ListBannerJsonReader", "onReadFinished() reset list banner in list. mListId = $listId | mQuery = $query")
            syncStore.addNote(listId, query)
        }
    }

    /**
     * query, resetListOnFinish and bannerJsonReader are public fields assigned directly.
     * jsonParseResult and listId are set only through the with methods.
     */
    class Builder(private val context: Context) {

        private var jsonParseResult: Bundle2? = null
        private var listId: String? = null
        @JvmField var query: String? = null
        @JvmField var resetListOnFinish: Boolean = false
        @JvmField var bannerJsonReader: BannerJsonReader? = null

        fun withJsonParseResult(jsonParseResult: Bundle2) = apply { this.jsonParseResult = jsonParseResult }
        fun withListId(listId: String) = apply { this.listId = listId }
        fun withQuery(query: String) = apply { this.query = query }

        fun withDestinationJsonReader(destinationJsonReader: DestinationParser) = this

        /**
         * Throws IllegalArgumentException when the parse result, list id, query or banner reader
         * is missing. resetListOnFinish defaults to false.
         */
        fun build(): ListBannerJsonReader {
            val context = context
            val jsonParseResult = jsonParseResult ?: throw IllegalArgumentException("into() must be called before build().")
            val listId = listId ?: throw IllegalArgumentException("listId() must be called before build().")
            val query = query ?: throw IllegalArgumentException("query() must be called before build().")
            val reset = resetListOnFinish
            val bannerJsonReader = bannerJsonReader ?: throw IllegalArgumentException("bannerJsonReader() must be called before build()")
            return ListBannerJsonReader(context, jsonParseResult, listId, query, reset, bannerJsonReader)
        }
    }

    companion object {

        @JvmStatic fun create(context: Context) = Builder(context)
    }
}
