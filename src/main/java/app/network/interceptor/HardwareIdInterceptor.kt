/*
 * Adds a Pepper-Hardware-Id header to each request when a non-empty hardware id was given. With a
 * null or empty id, the request goes on unchanged.
 */
package app.network.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HardwareIdInterceptor(private val hardwareId: String?) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    if (!hardwareId.isNullOrEmpty()) {
      val request: Request = chain.request()
      // addHeader appends, so a Pepper-Hardware-Id header already on the request is kept beside
      // this one.
      val newRequest: Request = request.newBuilder()
        .addHeader("Pepper-Hardware-Id", hardwareId)
        .build()
      return chain.proceed(newRequest)
    }
    return chain.proceed(chain.request())
  }
}
