/*
 * Declares the Retrofit calls for the lorlaza feature: turning it on or off and reading its home
 * feed in pages. Each method returns an unexecuted Retrofit Call, so the caller chooses the thread
 * and runs it once. LorlazaSubscriptionChangeCoroutine runs the enable and disable calls. Every
 * request sends the message=with_code format header.
 */
package app.network

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.LorlazaHomeApiRepresentation
import com.pelnono.network.apirepresentation.LorlazaSubscriptionApiRepresentation
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit endpoints for the lorlaza. Every call asks for the message=with_code JSON format.
 */
interface LorlazaApi {

    /**
     * Sends no body; the response data is the subscription state after enabling.
     */
    @Headers("Pepper-JSON-Format: message=with_code")
    @POST("lorlaza/enable")
    fun enableLorlaza() : Call<ApiSuccessRepresentation<LorlazaSubscriptionApiRepresentation, Void>>

    /**
     * First page: the fixed query marks the fetched items as read, and the extra header asks for
     * the unread newsletter counter.
     */
    @GET("lorlaza/home/?mark_as_read=true")
    @Headers("Pepper-JSON-Format: message=with_code", "Pepper-Include-Counters: unread_lorlaza_newsletters")
    fun getLorlazaHome(@Query("limit") limit: Int): Call<ApiSuccessRepresentation<LorlazaHomeApiRepresentation, Void>>

    /**
     * Pages forward from the after cursor without marking items as read and without asking for the
     * counter.
     */
    @GET("lorlaza/home?mark_as_read=false")
    @Headers("Pepper-JSON-Format: message=with_code")
    fun getLorlazaHomeAfter(
        @Query("limit") limit: Int,
        @Query("after") cursor: Long
    ): Call<ApiSuccessRepresentation<LorlazaHomeApiRepresentation, Void>>

    @Headers("Pepper-JSON-Format: message=with_code")
    @POST("lorlaza/disable")
    fun disableLorlaza(): Call<ApiSuccessRepresentation<LorlazaSubscriptionApiRepresentation, Void>>

    /**
     * Same path, read marking and counter as getLorlazaHome, with paging by a before cursor.
     */
    @GET("lorlaza/home/?mark_as_read=true")
    @Headers("Pepper-JSON-Format: message=with_code", "Pepper-Include-Counters: unread_lorlaza_newsletters")
    fun getLorlazaHomeBefore(
        @Query("limit") limit: Int,
        @Query("before") cursor: Long
    ): Call<ApiSuccessRepresentation<LorlazaHomeApiRepresentation, Void>>
}
