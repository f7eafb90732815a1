/*
 * Fetches search sections from the suggestions endpoint and turns every outcome into a Result.
 * fetchSections maps the optional criteria and runs the blocking Retrofit call. When a body is
 * present, it validates it and maps it, together with the server timestamp, into sections. When
 * there is no body, parseErrorResponse reads the error JSON through the shared Moshi instance and
 * maps it with the HTTP status. Thrown exceptions are logged and converted into error values, so
 * callers only ever receive Success or Failure.
 */
package app.network

import app.badge.MessageTarget
import app.badge.logError
import app.badge.logWarning
import app.core.util.extensions.serverTimestamp
import app.network.error.ConflictError
import app.network.error.ErrorType
import app.network.error.GoneError
import app.network.error.HttpErrorCode
import app.network.error.ValidationError
import search.model.SearchSection
import search.model.SearchState
import app.search.repository.SearchSectionSource
import app.network.error2.ApiErrorResult
import app.network.mapper.SearchSuggestionsMapper
import app.network.mapper.VoidResponseMapper
import app.network.mapper.search.SearchCriteriaMapper
import app.search.validation.SearchSuggestionsApiResponseRepresentationValidator
import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import search.section.SearchCriteria
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.SearchSuggestionsApiRepresentation
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.Okio
import retrofit2.Call
import retrofit2.Response
import java.io.IOException
import java.util.concurrent.CancellationException

class SearchSuggestionRemoteDataStoreImpl(
  private val retrofitService: SearchSuggestionsService,
  private val searchCriteriaMapper: SearchCriteriaMapper,
  private val searchSuggestionApiResponseRepresentationValidator: SearchSuggestionsApiResponseRepresentationValidator,
  private val searchApiRepresentationMapper: SearchSuggestionsMapper,
  private val searchSuggestionApiErrorMapper: VoidResponseMapper,
  private val moshi: Moshi,
) : SearchSectionSource {
  /**
   * There are four failure paths: a body that fails validation gives ConflictError, a missing body
   * goes through parseErrorResponse, an IOException gives ValidationError, and a cancellation or
   * any other exception gives GoneError.
   */
  override suspend fun fetchSections(
    criteria: SearchCriteria?
  ): Result<List<SearchSection>, ErrorType<SearchState>> {
    return withContext(Dispatchers.Default) {
      try {
        val searchSuggestionsApiCall: Call<ApiSuccessRepresentation<List<SearchSuggestionsApiRepresentation>, Void>> =
          retrofitService.searchSuggestions(criteria = criteria?.let { searchCriteriaMapper.map(it) })
        // execute() blocks the thread until the response arrives, so it runs on Dispatchers.IO
        // instead of the Default dispatcher that does the mapping.
        val response = withContext(Dispatchers.IO) { searchSuggestionsApiCall.execute() }
        // Retrofit returns a null body for non-2xx responses, so those fall through to the error
        // parsing below; a present body returns from inside this let in both branches.
        response.body()?.let {
          if (searchSuggestionApiResponseRepresentationValidator.validate(it)) {
            return@withContext Success(
              searchApiRepresentationMapper.map(Pair(it.data, response.serverTimestamp()))
            )
          }
          return@withContext Failure(ConflictError)
        }
        return@withContext parseErrorResponse(response)
      } catch (ioException: IOException) {
        MessageTarget.logError(TAG, ioException)
        return@withContext Failure(ValidationError)
      } catch (cancellationException: CancellationException) {
        MessageTarget.logWarning(TAG, cancellationException)
        return@withContext Failure(GoneError)
      } catch (exception: Exception) {
        MessageTarget.logError(TAG, exception)
        return@withContext Failure(GoneError)
      }
    }
  }

  private fun parseErrorResponse(
    response: Response<ApiSuccessRepresentation<List<SearchSuggestionsApiRepresentation>, Void>>
  ): Result<List<SearchSection>, ErrorType<SearchState>> {
    val errorAdapter =
      moshi.adapter<ApiErrorRepresentation<Void>>(
        Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
      )

    // errorBody() is asserted non-null, so a missing error body throws inside the caller's try and
    // ends up as GoneError; a JSON null payload gives ConflictError.
    val errorRepresentation =
      errorAdapter.fromJson(Okio.buffer(Okio.source(response.errorBody()!!.byteStream()))) ?: return Failure(ConflictError)

    return Failure(
      searchSuggestionApiErrorMapper.map(
        input =
          ApiErrorResult(
            errorStatusCode = HttpErrorCode.fromStatusCode(response.raw().code()),
            apiErrorRepresentation = errorRepresentation,
          )
      )
    )
  }

  private companion object {
    const val TAG = "SearchSuggestionRemoteDataStoreImpl"
  }
}
