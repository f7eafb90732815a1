package app.search.repository

import app.common.result.Result

/**
 * Stores recent search queries.
 *
 * Operations:
 * - [saveQuery] saves one query.
 * - [deleteQuery] removes one query.
 */
internal interface SearchHistoryStore {

    /**
     * Success carries a Boolean. Failure carries no detail, only Unit.
     */
    suspend fun saveQuery(query: String): Result<Boolean, Unit>

    suspend fun deleteQuery(query: String): Result<Unit, Unit>
}
