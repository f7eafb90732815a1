/*
 * Declares the form-encoded device registration request. Every field is a non-null String, so the
 * caller converts values such as the install time beforehand.
 */
package app.network

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.DeviceApiRepresentation
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Defines how the network class [PostDeviceRemoteDataStoreImpl] interacts with the web service
 */
interface PostDeviceApi {

    /**
     * The response data carries the deviceId that PostDeviceRemoteDataStoreImpl reads.
     */
    @FormUrlEncoded
    @POST("device")
    suspend fun registerDevice(
        @Field("hardware_id") hardwareId: String,
        @Field("platform") platform: String,
        @Field("token") pushToken: String,
        @Field("firebase_token") firebaseToken: String,
        @Field("app_first_installed_at") appFirstInstalledAt: String,
        @Field("batch_id") batchId: String
    ): Response<ApiSuccessRepresentation<DeviceApiRepresentation, Void>>
}
