package app.action

import android.content.Context
import android.os.Bundle
import app.android.client.core.application.PepperApplication2
import app.task.base.BaseTask
import app.common.data.dao.ListBannerDao
import app.common.data.dao.ListBannersMetadataDao
import app.data.entity.ListBannerMetadata

class ListBannerHideTask(context: Context, bundle: Bundle) : BaseTask(context, bundle) {

    private val bannerDao: ListBannerDao = PepperApplication2.sharedDatabase.listBannerDao()
    private val metadataDao: ListBannersMetadataDao = PepperApplication2.sharedDatabase.listBannerMetadataDao()
    private lateinit var bannerHash: String
    private var hideTime: Long = 0

    override fun readArguments(args: Bundle) {
        bannerHash = arguments.getString("arg:list_banner_hash")
                ?: throw IllegalArgumentException("bundle must contain a string value for key arg:list_banner_hash")
        hideTime = arguments.getLong("arg:list_banner_hide_time")
    }

    override fun execute(): Bundle {
        val canBeHidden = bannerDao.canBeHidden(listsHash = bannerHash)
        return if (!canBeHidden) {
            // status 0: the banner can not be hidden
            arguments.putInt("arg:status", 0)
            arguments
        } else {
            val bannerMetadata = ListBannerMetadata(listBannerHash = bannerHash, hidden = true, hideTimestamp = hideTime)
            metadataDao.insert(bannerMetadata)
            // status 1: the banner was hidden
            arguments.putInt("arg:status", 1)
            arguments
        }
    }
}
