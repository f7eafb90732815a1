/*
 * Adapts an ItemFetcher into an AuthenticatedUserLocalStore: saving a user passes it to fetch, and
 * any Success becomes Success(Unit) while any Failure becomes CancelledError, dropping its detail.
 */
package app.account.bridge

import app.auth.flow.model.User
import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import app.lorlaza.source.ItemFetcher
import app.teldelor.data.AuthenticatedUserLocalStore
import app.network.error.CancelledError

internal class AccountUtilsAdapter(
    private val accountUtilsBridge: ItemFetcher
) : AuthenticatedUserLocalStore {

    override fun saveUser(user: User): Result<Unit, CancelledError> =
        when (accountUtilsBridge.fetch((user))) {
            is Success -> Success(Unit)
            is Failure -> Failure(CancelledError)
        }
}
