/*
 * Declares form-encoded POST calls to the analytics-event-report endpoint. Three of them fix the
 * event type in the query string and send fixed fields, while reportEvent sends an arbitrary field
 * map. Each returns the raw Retrofit Response, so callers must check isSuccessful themselves.
 */
package app.network

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AnalyticsEventReportRetrofitService {

    @FormUrlEncoded
    @POST("analytics-event-report?event=thread_share")
    suspend fun reportThreadShare(
        @Field("ocular_context") ocularContext: String,
        @Field("time") time: Long,
        @Field("thread_id") threadId: Long,
        @Field("application_id") applicationId: String?
    ): Response<ApiSuccessRepresentation<Void, Void>>

    @FormUrlEncoded
    @POST("analytics-event-report?event=thread_visit")
    suspend fun reportThreadVisit(
        @Field("ocular_context") ocularContext: String,
        @Field("time") time: Long,
        @Field("thread_id") threadId: Long
    ): Response<ApiSuccessRepresentation<Void, Void>>

    @FormUrlEncoded
    @POST("analytics-event-report?event=mobile_push_notification_click")
    suspend fun reportPushNotificationClick(
        @Field("push_payload") pushPayload: String,
        @Field("time") time: Long
    ): Response<ApiSuccessRepresentation<Void, Void>>

    /**
     * This URL carries no event query parameter, so every sent field comes from the map's entries.
     */
    @FormUrlEncoded
    @POST("analytics-event-report")
    suspend fun reportEvent(@FieldMap event: Map<String, String>): Response<ApiSuccessRepresentation<Void, Void>>
}
