/*
 * Declares a non-suspending fetch for one user whose result carries no data.
 */
package app.lorlaza.source

import app.common.result.Result
import app.auth.flow.model.User

internal interface ItemFetcher {

    fun fetch(user: User): Result<Unit, Unit>
}
