package app.network.interceptor

import app.badge.logDebug
import app.badge.logWarning
import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import app.lorlaza.data.AccessTokens
import app.badge.MessageTarget
import app.network.error.ResultSource
import okhttp3.Interceptor
import okhttp3.Response
import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer
import se.akerfeldt.okhttp.signpost.SigningInterceptor

/**
 * Signs each request with the stored access tokens before the parent interceptor signs it.
 */
class TokenSigningInterceptor(consumer: OkHttpOAuthConsumer,
                              private val userInfoPreferencesLocalStore: ResultSource) :
  SigningInterceptor(consumer) {
  /**
   * Kept separately because the constructor parameter is handed to the superclass and is not a
   * property here.
   */
  private val tokenConsumer: OkHttpOAuthConsumer

  /**
   * Puts the stored tokens on the consumer so that the request gets signed with them.
   * The sign-up or login endpoint is called without tokens. The consumer is this interceptor's
   * own and shared by every request of the client, so a request's tokens are set and signed with
   * under the interceptor's lock; a request on another thread could otherwise replace them between.
   */
  @Synchronized
  override fun intercept(chain: Interceptor.Chain): Response {
    val endpoint = chain.request().url().toString()
    // A plain substring check, so any URL whose path contains the sign-in or sign-up fragment is
    // treated as that endpoint.
    if (!endpoint.contains(SIGN_IN_OR_UP_ENDPOINT)) {
      val getTokensResult: Result<AccessTokens?, *> = userInfoPreferencesLocalStore.getResult()
      when (getTokensResult) {
        is Success -> {
          // A successful read may still hold null when no user is logged in; then the tokens an
          // earlier request set are cleared, so the request is signed without tokens.
          val loginData: AccessTokens? = getTokensResult.value
          if (loginData != null) {
            val builder = StringBuilder()
            builder.append("intercept() => setTokenWithSecret() called for '")
              .append(endpoint)
              .append("'")
            logDebug(MessageTarget, TAG,
              builder.toString()
            )
            // The consumer is shared across requests, so these tokens stay set until a later call
            // replaces them.
            tokenConsumer.setTokenWithSecret(loginData.token, loginData.tokenSecret)
          } else {
            tokenConsumer.setTokenWithSecret(null, null)
            logWarning(MessageTarget, TAG,
              StringBuilder().append("intercept() => tokens are nulls, ")
                .append("setTokenWithSecret() not called for '")
                .append(endpoint)
                .append("'")
                .toString()
            )
          }
        }
        is Failure -> {
          // On a failed read the consumer keeps whatever tokens an earlier request left on it.
          logWarning(MessageTarget, TAG,
            StringBuilder().append("intercept() => impossible to retrieve tokens, ")
              .append("setTokenWithSecret() not called for '")
              .append(endpoint)
              .append("'")
              .toString()
          )
        }
      }
    } else {
      // Tokens are cleared here so that tokens set by an earlier request do not sign the sign-in
      // or sign-up call.
      tokenConsumer.setTokenWithSecret(null, null)
      val builder = StringBuilder()
        .append("intercept() => ")
        .append("setTokenWithSecret() not called for '")
        .append(endpoint)
        .append("'")
      logDebug(MessageTarget, TAG, builder.toString())
    }
    // Signing must run after the tokens are set, since the parent signs with the consumer's
    // current state.
    return super.intercept(chain)
  }

  companion object {
    private const val TAG = "PepperSigningInterceptor"
    private const val SIGN_IN_OR_UP_ENDPOINT = "/sign-up-or-login"
  }

  init {
    this.tokenConsumer = consumer
  }
}
