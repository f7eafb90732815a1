/*
 * Declares fetching by id, by page, or everything; only fetchById is non-suspending.
 */
package app.lorlaza.source

import app.common.result.Result

internal interface PagedSource {

    fun fetchById(id: Long): Result<Unit, Unit>

    suspend fun fetchPage(page: Int): Result<Unit, Unit>

    suspend fun fetchAll(): Result<Unit, Unit>
}
