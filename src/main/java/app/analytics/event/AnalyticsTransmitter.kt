/*
 * Sends one flat string parameter map and reports only success or failure.
 */
package app.analytics.event

import app.common.result.Result

interface AnalyticsTransmitter {
    suspend fun transmit(parameters: Map<String, String>): Result<Unit, Unit>
}
