/*
 * Holds string keys in an in-memory hash set for the search history store: one call reports
 * whether a key is present, and the other adds it.
 */
package app.backstack

import app.common.result.Result
import app.common.result.Success
import app.search.repository.SearchHistoryStore
import java.util.HashSet

/**
 * In-memory set of string keys.
 */
class StringSetDataStore : SearchHistoryStore {

  private val keys = HashSet<String>()

  override suspend fun saveQuery(key: String): Success<Boolean> =
    if (keys.contains(key)) Success(true) else Success(false)

  override suspend fun deleteQuery(key: String): Result<Unit, Unit> {
    keys += key
    return Success(Unit)
  }
}
