/*
 * Builds one User-Agent string from app and device details when constructed, then adds it as a
 * header to each request that passes through the chain.
 */
package app.network.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UserAgentInterceptor(
  applicationId: String,
  versionName: String,
  versionCode: Int,
  model: String,
  density: Float
) : Interceptor {
  private val userAgent: String

  override fun intercept(chain: Interceptor.Chain): Response {
    val request: Request = chain.request()
    val customHeaderRequest: Request = request
      .newBuilder()
      .addHeader(HEADER_USER_AGENT, userAgent)
      .build()
    return chain.proceed(customHeaderRequest)
  }

  companion object {
    private const val HEADER_USER_AGENT = "User-Agent"
  }

  init {
    // For example, id "a", version "1.0", code 3, model "X" and density 2.0 give "a ANDROID [v1.0]
    // [3 | X] [@2.0x]".
    val rawUserAgent =
      "$applicationId ANDROID [v$versionName] [$versionCode | $model] [@${density}x]"
    // Characters not allowed in a header value are replaced with '?'
    userAgent = StringBuilder(rawUserAgent.length).apply {
      rawUserAgent.forEach { char ->
        if (char <= '\u001f' && char != '\t' || char >= '\u007f') {
          append('?')
        } else {
          append(char)
        }
      }
    }.toString()
  }
}
