package app.data.dao

import app.data.entity.BannerEntity

/**
 * Room DAO of the banners table; BannerDaoImpl implements it.
 */
interface BannerReadable {
    fun insertAll(banners: List<BannerEntity>)
}
