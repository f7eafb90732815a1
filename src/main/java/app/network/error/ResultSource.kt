/*
 * Supplies possibly null access tokens on success, or an Outcome on failure.
 */
package app.network.error

import app.common.result.Result
import app.lorlaza.data.AccessTokens

interface ResultSource {
    fun getResult(): Result<AccessTokens?, Outcome>
}
