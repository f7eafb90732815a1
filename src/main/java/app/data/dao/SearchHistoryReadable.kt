package app.data.dao

import app.data.entity.ListBannerEntity

/**
 * Room DAO of the list banners table; ListBannerDaoImpl implements it.
 */
interface SearchHistoryReadable {
    fun insertAll(list: List<ListBannerEntity>)

    fun deleteByListIdAndQuery(listId: String, query: String)
}
