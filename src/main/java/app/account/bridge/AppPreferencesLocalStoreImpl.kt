package app.account.bridge

import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import app.data.lorlaza.LorlazaRepositoryImpl.PreferenceLocalDataStore
import app.lorlaza.source.PagedSource
import app.teldelor.data.AppPreferencesLocalStore
import app.network.error.CancelledError

/**
 * Delegate for the [PreferenceLocalDataStore] to get access to the [PagedSource].
 */
internal class AppPreferencesLocalStoreImpl(private val sharedPreferencesWrapperBridge: PagedSource) :
    AppPreferencesLocalStore,
    PreferenceLocalDataStore {

    /**
     * @see PagedSource.fetchById
     */
    override fun savePreference(id: Long): Result<Unit, CancelledError> =
        when (sharedPreferencesWrapperBridge.fetchById(id)) {
            is Success -> Success(Unit)
            is Failure -> Failure(CancelledError)
        }

    /**
     * @see PagedSource.fetchAll
     */
    override suspend fun resetLorlazaUnreadNewsletterCount(): Result<Unit, CancelledError> =
        when (sharedPreferencesWrapperBridge.fetchAll()) {
            is Success -> Success(Unit)
            is Failure -> Failure(CancelledError)
        }

    /**
     * @see PagedSource.fetchPage
     */
    override suspend fun saveLorlazaUnreadNewsletterCount(count: Int): Result<Unit, CancelledError> =
        when (sharedPreferencesWrapperBridge.fetchPage(count)) {
            is Success -> Success(Unit)
            is Failure -> Failure(CancelledError)
        }
}
