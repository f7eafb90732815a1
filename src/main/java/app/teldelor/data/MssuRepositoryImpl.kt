/*
 * Serves auth-flow screens by reading local storage first and falling back to the remote store.
 * toggleConsent seeds the local store with a start entry chosen by the consent flag. requestStep
 * and confirmStep look up stored data by index and pass the lookup result to
 * handleResultFromLocalStore. On a local miss, that helper fetches remotely, saves the fetched
 * data and maps it to a SignupScreen. Remote errors become AuthEvent failures through the error
 * mapper.
 */
package app.teldelor.data

import app.auth.flow.AuthRequestService
import app.auth.flow.model.MssuInputRepresentation
import app.auth.flow.model.SignupScreen
import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import app.teldelor.data.mapper.MssuDataOutputToScreenDataMapper
import app.teldelor.data.mapper.RemoteDataStoreErrorMapper
import app.network.error.Outcome
import app.user.model.MssuData
import app.user.model.MssuScreen

class MssuRepositoryImpl(
    private val mssuLocalDataStore: MssuLocalDataStore,
    private val mssuRemoteDataStore: MssuRemoteDataStore,
    private val mssuDataOutputToScreenDataMapper: MssuDataOutputToScreenDataMapper,
    private val remoteDataStoreErrorToMssuRepositoryErrorMapper: RemoteDataStoreErrorMapper
) : AuthRequestService {

    override suspend fun toggleConsent(
        accept: Boolean
    ): Result<SignupScreen, AuthRequestService.AuthEvent> {
        // With accept true the stored key is "sign_up_start", which the mapper turns into
        // WelcomeScreen. With false it is "login_start", which the mapper turns into EmptyScreen.
        val data = if (accept) {
            MssuData(
                nextScreen = "sign_up_start",
                mssuScreen = MssuScreen()
            )
        } else {
            MssuData(
                nextScreen = "login_start",
                mssuScreen = MssuScreen()
            )
        }
        // Clearing first drops previously saved data before the start entry is written. Neither
        // result is checked, so a storage failure here still ends in Success.
        mssuLocalDataStore.clear()
        mssuLocalDataStore.saveScreen(data = data)
        val screen = mssuDataOutputToScreenDataMapper.map(data)
        return Success(value = screen)
    }

    override suspend fun confirmStep(
        index: Int,
        input: MssuInputRepresentation
    ): Result<SignupScreen, AuthRequestService.AuthEvent> {

        // confirmStep reads with loadNextScreen, while requestStep reads with loadScreen. Both
        // then share the same remote fallback.
        return handleResultFromLocalStore(
            localResult = mssuLocalDataStore.loadNextScreen(index),
            input = input
        )
    }

    /**
     * Any local Failure, whatever its Outcome, triggers a remote fetch with the caller's input. A
     * local Success returns without contacting the remote store.
     */
    private suspend fun handleResultFromLocalStore(
        localResult: Result<MssuData, Outcome>,
        input: MssuInputRepresentation
    ): Result<SignupScreen, AuthRequestService.AuthEvent> {
        return when (localResult) {
            is Success -> {
                Success(
                    mssuDataOutputToScreenDataMapper.map(localResult.value)
                )
            }

            is Failure -> {
                // No data is saved locally so we need to fetch remote.
                when (val remoteData = mssuRemoteDataStore.fetchScreen(input = input)) {
                    is Success -> {
                        // Save locally
                        mssuLocalDataStore.saveScreen(data = remoteData.value)
                        // The result of the preceding save is ignored, so a failed local save
                        // still returns the mapped screen, and a later lookup may go remote again.
                        Success(mssuDataOutputToScreenDataMapper.map(remoteData.value))
                    }

                    is Failure -> {
                        // Nothing is saved locally on a remote error. The ErrorType is translated
                        // into an AuthEvent for the caller.
                        Failure(remoteDataStoreErrorToMssuRepositoryErrorMapper.map(remoteData.value))
                    }

                }
            }
        }
    }

    /**
     * Same flow as confirmStep, but the local lookup uses loadScreen(index).
     */
    override suspend fun requestStep(
        index: Int,
        input: MssuInputRepresentation
    ): Result<SignupScreen, AuthRequestService.AuthEvent> {

        return handleResultFromLocalStore(
            localResult = mssuLocalDataStore.loadScreen(index),
            input = input
        )
    }

}
