/*
 * Declares the Retrofit GET endpoint for search suggestions and returns an unexecuted Call that
 * the caller must run. A null criteria leaves out the "criteria" query parameter.
 */
package app.network

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.SearchCriteriaApiRepresentation
import com.pelnono.network.apirepresentation.SearchSuggestionsApiRepresentation
import com.pelnono.network.retrofit.AsJson
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface SearchSuggestionsService {
  @GET("search/suggestions")
  @Headers("Pepper-JSON-Format: message=with_code")
  fun searchSuggestions(
    @Query("criteria") @AsJson criteria: SearchCriteriaApiRepresentation?
  ) : Call<ApiSuccessRepresentation<List<SearchSuggestionsApiRepresentation>, Void>>
}
