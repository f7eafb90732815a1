/*
 * Defines local storage of MssuData: save, two index-based lookups and clear, each reporting
 * failure as an Outcome.
 */
package app.teldelor.data

import app.common.result.Result
import app.network.error.Outcome
import app.user.model.MssuData

interface MssuLocalDataStore {
    fun saveScreen(
        data: MssuData
    ): Result<Unit, Outcome>
    fun loadScreen(
        index: Int
    ): Result<MssuData, Outcome>
    fun loadNextScreen(
        index: Int
    ): Result<MssuData, Outcome>

    fun clear(): Result<Unit, Outcome>
}
