package app.data.dao

import app.data.entity.ListBannerEntity

/**
 * Room DAO of the list banners table; ListBannerDaoImpl implements it.
 */
interface SearchHistoryReadable {
    fun insertAll(list: List<ListBannerEntity>)

    fun deleteByListIdAndQuery(listId: String, query: String)

    /** Whether the banner with this hash may be hidden by the user; an unknown banner may not. */
    fun canBeHidden(listsHash: String): Boolean
}
