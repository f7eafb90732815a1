/*
 * Looks up stored event parameters by hash, where Failure means nothing is stored.
 */
package app.analytics.event

import app.common.result.Result

interface EventDataSource {
    suspend fun fetch(hash: String): Result<Map<String, String>, Unit>
}
