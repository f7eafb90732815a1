/*
 * Runs one enable or disable Call and turns its outcome into a Result. A response with a body
 * becomes a mapped subscription, any other response goes through the data store's error
 * conversion, and a thrown exception becomes a fixed error type. A Retrofit Call can run only
 * once, so each instance serves one invocation; a second invoke throws inside execute and ends as
 * GoneError.
 */
package app.network

import app.badge.logError
import app.common.result.Result
import app.network.error.ErrorType
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.LorlazaSubscriptionApiRepresentation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import app.badge.MessageTarget
import java.io.IOException

class LorlazaSubscriptionChangeCoroutine(
    /**
     * Data store providing the subscription mapper and the error-response handling
     */
    private val dataStore: LorlazaRemoteDataStoreImpl,
    private val call: Call<ApiSuccessRepresentation<LorlazaSubscriptionApiRepresentation, Void>>
) {

    suspend operator fun invoke(): Result<Any, ErrorType<*>> {
        return try {
            // execute blocks the calling thread, so it runs on the IO dispatcher.
            val response = withContext(Dispatchers.IO) {
                call.execute()
            }
            // Retrofit gives a body only for 2xx responses, so null here means an error status.
            val body = response.body()
            if (body != null) {
                app.common.result.Success(dataStore.subscriptionApiRepresentationMapper.map(body.data))
            } else {
                // toErrorResult is an extension declared inside the data store, so it can only be
                // called within the with(dataStore) scope.
                with(dataStore) { response.toErrorResult() }
            }
        } catch (e: IOException) {
            // I/O failures map to ValidationError and any other exception, such as a mapping
            // failure, maps to GoneError; both are logged first.
            MessageTarget.logError("LorlazaRemoteDataStoreImpl", e)
            app.common.result.Failure(app.network.error.ValidationError)
        } catch (e: Exception) {
            MessageTarget.logError("LorlazaRemoteDataStoreImpl", e)
            app.common.result.Failure(app.network.error.GoneError)
        }
    }
}
