/*
 * Declares the single form-encoded sign-up-or-login request. It carries the credentials for every
 * login method in one call and asks for full private user data and the user badge in the response.
 */
package app.network

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.MssuApiRepresentation
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Defines how the network class [MssuRemoteDataStoreImpl] interacts with the web service
 */
interface MssuApi {

    /**
     * Retrofit leaves out any field whose value is null, so only the values the input supplies
     * reach the server; the username field is filled from the userId parameter.
     */
    @FormUrlEncoded
    @Headers("Pepper-JSON-Format: message=with_code,user=full_private,badge=user")
    @POST("sign-up-or-login")
    suspend fun signUpOrLogin(
        @Field("current_screen") currentScreen: String?,
        @Field("email") email: String?,
        @Field("username") userId: String?,
        @Field("password") password: String?,
        @Field("apple_auth_code") appleToken: String?,
        @Field("facebook_token") facebookToken: String?,
        @Field("google_token") googleToken: String?,
        @Field("accept_regulation") acceptRulesAndRegulations: Boolean?,
        @Field("firebase_instance_id") firebaseInstanceId: String?,
        @Field("ocular_context") jsonEncodedOcularContext: String?,
        @Field("batch_id") batchId: String?
    ): Response<ApiSuccessRepresentation<MssuApiRepresentation, Void>>
}
