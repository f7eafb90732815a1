package app.di.factory

import api.http.RestApiClient
import com.pelnono.network.retrofit.JsonStringConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

object NetworkModule {

	// Retrofit requires the base URL to end with a slash; the API URL setting may point it at
	// another server
	@JvmStatic
	fun createRetrofit(hostApi: String, okHttpClient: OkHttpClient, converterFactory: Converter.Factory,
	                   jsonConverterFactory: JsonStringConverterFactory) =
			Retrofit.Builder()
					.baseUrl(RestApiClient.apiUrl(if (hostApi.endsWith("/")) hostApi else "$hostApi/"))
					.client(okHttpClient)
					.addConverterFactory(converterFactory)
					.addConverterFactory(jsonConverterFactory)
					.build()

	@JvmStatic
	fun createJsonConverterFactory() = JsonStringConverterFactory()

}
