/*
 * Fetches Lorlaza home pages and switches notification subscription on or off through the Retrofit
 * API, turning each blocking Call into a Result. Each public method only builds a Call and passes
 * it to one of two helpers. The helpers execute the call on the IO dispatcher and map it on
 * Default. A non-null body becomes a domain value; otherwise toErrorResult parses the error body
 * with Moshi and passes it to the API error mapper.
 */
package app.network

import app.badge.toBufferedSource
import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import app.data.lorlaza.LorlazaRepositoryImpl
import app.lorlaza.home.LorlazaHome
import app.lorlaza.home.LorlazaHomeResponse
import app.lorlaza.home.LorlazaResult
import app.messages.model.SubscriptionStateChangeResult
import app.network.error.ConflictError
import app.network.error.ErrorType
import app.network.error.HttpErrorCode
import app.network.error2.ApiErrorResult
import app.network.mapper.ApiResponseErrorMapper
import app.network.mapper.LorlazaHomeMapper
import app.network.mapper.LorlazaSubscriptionMapper
import app.tracking.keys.CounterKeys
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.LorlazaHomeApiRepresentation
import com.pelnono.network.apirepresentation.LorlazaSubscriptionApiRepresentation
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response

class LorlazaRemoteDataStoreImpl(
    private val retrofitService: LorlazaApi,
    private val counterHeaderUtils: CounterKeys,
    private val lorlazaHomeApiRepresentationMapper: LorlazaHomeMapper,
    internal val subscriptionApiRepresentationMapper: LorlazaSubscriptionMapper,
    private val lorlazaApiErrorMapper: ApiResponseErrorMapper,
    private val moshi: Moshi
) : LorlazaRepositoryImpl.RemoteDataStore {

    /**
     * Subscribe and unsubscribe share the subscription helper, so both get identical success
     * mapping and error handling.
     */
    override suspend fun subscribeToNotifications(): Result<SubscriptionStateChangeResult, ErrorType<LorlazaResult>> {
        val call = retrofitService.enableLorlaza()
        return createResultFromSubscriptionCall(call)
    }

    /**
     * The offset goes unchanged to getLorlazaHome; the After and Before variants also pass an
     * itemId along with it.
     */
    override suspend fun fetchLorlazaFirstPage(offset: Int): Result<LorlazaHomeResponse, ErrorType<LorlazaResult>> {
        val call = retrofitService.getLorlazaHome(offset)
        return createResultFromGetHomeCall(call)
    }

    override suspend fun fetchLorlazaPageAfter(offset: Int, itemId: Long): Result<LorlazaHomeResponse, ErrorType<LorlazaResult>> {
        val call = retrofitService.getLorlazaHomeAfter(offset, itemId)
        return createResultFromGetHomeCall(call)
    }

    override suspend fun unsubscribeFromNotifications(): Result<SubscriptionStateChangeResult, ErrorType<LorlazaResult>> {
        val call = retrofitService.disableLorlaza()
        return createResultFromSubscriptionCall(call)
    }

    override suspend fun fetchLorlazaPageBefore(offset: Int, itemId: Long): Result<LorlazaHomeResponse, ErrorType<LorlazaResult>> {
        val call = retrofitService.getLorlazaHomeBefore(offset, itemId)
        return createResultFromGetHomeCall(call)
    }

    /**
     * On success, pairs the mapped page with the unread newsletter count that readCount takes from
     * the response headers; that count may be null.
     */
    private suspend fun createResultFromGetHomeCall(
        call: Call<ApiSuccessRepresentation<LorlazaHomeApiRepresentation, Void>>
    ): Result<LorlazaHomeResponse, ErrorType<LorlazaResult>> = withContext(Dispatchers.Default) {
        // call.execute() blocks the thread, so it runs on the IO dispatcher, while the mapping
        // that follows stays on Default.
        val response: Response<ApiSuccessRepresentation<LorlazaHomeApiRepresentation, Void>> = withContext(Dispatchers.IO) { call.execute() }
        // Retrofit leaves body() null for non-2xx responses, so those fall through to
        // toErrorResult; a successful response with a null body takes the same path.
        response.body()?.let { successRepresentation ->
            val mappedResponse: LorlazaHome = lorlazaHomeApiRepresentationMapper.map(successRepresentation.data)
            val unreadCount: Int? = counterHeaderUtils.readCount(CounterKeys.CounterKey.UNREAD_LORLAZA_NEWSLETTERS, response.headers())
            Success(LorlazaHomeResponse(mappedResponse, unreadCount))
        } ?: response.toErrorResult()
    }

    /**
     * Follows the same flow as the home helper but reads no headers; the body's data goes straight
     * through the subscription mapper.
     */
    private suspend fun createResultFromSubscriptionCall(
        call: Call<ApiSuccessRepresentation<LorlazaSubscriptionApiRepresentation, Void>>
    ): Result<SubscriptionStateChangeResult, ErrorType<LorlazaResult>> = withContext(Dispatchers.Default) {
        val response: Response<ApiSuccessRepresentation<LorlazaSubscriptionApiRepresentation, Void>> = withContext(Dispatchers.IO) { call.execute() }
        response.body()?.let { successRepresentation ->
            Success(subscriptionApiRepresentationMapper.map(successRepresentation.data))
        } ?: response.toErrorResult()
    }

    /**
     * Builds the failure for a response that has no body. If the error JSON parses to null, the
     * result is ConflictError and the error mapper is not used.
     */
    internal fun Response<*>.toErrorResult(): Failure<ErrorType<LorlazaResult>> {
        // Moshi needs a parameterized Type to build an adapter for the generic
        // ApiErrorRepresentation, here with Void as its type argument.
        val type = Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
        val adapter = moshi.adapter<ApiErrorRepresentation<Void>>(type)
        // errorBody() is asserted non-null, so a response with neither a body nor an error body
        // throws here. string() reads the error body in full before Moshi parses it.
        val error = adapter.fromJson(errorBody()!!.string().byteInputStream().toBufferedSource())
        // Wrap the error together with the HTTP code into an ApiErrorResult for the error mapper
        return if (error != null) {
            // The status comes from the raw OkHttp response; for example, a 404 goes through
            // HttpErrorCode.fromStatusCode before reaching the mapper.
            Failure(lorlazaApiErrorMapper.map(ApiErrorResult(HttpErrorCode.fromStatusCode(raw().code()), error)))
        } else Failure(ConflictError)
    }

    private companion object
}
