/*
 * Records a list banner as hidden in the local database when a check allows it, and reports the
 * outcome as a status in the task's argument bundle. readArguments fills the banner hash and hide
 * time, then execute asks one DAO whether the banner may be hidden and, only if so, inserts hidden
 * metadata through the other DAO.
 */
package app.action

import android.content.Context
import android.os.Bundle
import app.android.client.core.application.PepperApplication2
import app.task.base.BaseTask
import app.data.dao.ListBannersMetadataDaoImpl
import app.data.dao.SearchHistoryReadable
import app.data.entity.ListBannerMetadata

class ListBannerHideTask(context: Context, bundle: Bundle) : BaseTask(context, bundle) {

    private val bannerDao: SearchHistoryReadable = PepperApplication2.sharedDatabase.getSearchHistoryReadable()
    // The database hands the list banners metadata DAO out as its search display readable.
    private val metadataDao = PepperApplication2.sharedDatabase.getSearchDisplayReadable() as ListBannersMetadataDaoImpl
    /**
     * Because this is lateinit, reading it before readArguments has assigned it throws instead of
     * yielding a default.
     */
    private lateinit var bannerHash: String
    private var hideTime: Long = 0

    override fun readArguments(args: Bundle) {
        bannerHash = arguments.getString("arg:list_banner_hash")
                ?: throw IllegalArgumentException("bundle must contain a string value for key arg:list_banner_hash")
        // If the key is absent, the bundle returns 0, so the banner is stored with an insert date
        // of 0.
        hideTime = arguments.getLong("arg:list_banner_hide_time")
    }

    override fun execute(): Bundle {
        val canBeHidden = bannerDao.canBeHidden(listsHash = bannerHash)
        // Both branches return the same mutated bundle and differ only in the status value.
        return if (!canBeHidden) {
            // status 0: the banner can not be hidden
            arguments.putInt("arg:status", 0)
            arguments
        } else {
            val bannerMetadata = ListBannerMetadata(bannerHash = bannerHash, hidden = true, insertDate = hideTime)
            metadataDao.insert(bannerMetadata)
            // status 1: the banner was hidden
            arguments.putInt("arg:status", 1)
            arguments
        }
    }
}
