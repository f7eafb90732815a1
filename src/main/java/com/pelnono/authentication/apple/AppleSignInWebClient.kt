package com.pelnono.authentication.apple

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

internal class AppleSignInWebClient(private val appleSignInListener: AppleSignInListener)
    : WebViewClient() {

    private var redirectUri = ""

    interface AppleSignInListener {
        fun onSuccess(authenticationCode: String)
        fun onCancel()
    }

    /**
     * Any URL carrying redirect_uri only records it and loads normally.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (request == null) return false
        // Remember the redirect URI from the request that carries it
        try {
            request.url.getQueryParameter("redirect_uri")?.apply {
                redirectUri = this
                return false
            }
        } catch (e: UnsupportedOperationException) {
            return false
        }

        // Catch the redirects from the web ui
        val url = request.url.toString()
        // Until a redirect_uri has been seen, redirectUri is empty and no URL is treated as the
        // redirect.
        if (redirectUri.isNotEmpty() && url.startsWith(redirectUri)) {
            val error = request.url.getQueryParameter("error")
            val code = request.url.getQueryParameter("code")
            // Success needs no error parameter and a non-empty code; anything else counts as a
            // cancel.
            if (error == null && !code.isNullOrEmpty()) {
                appleSignInListener.onSuccess(code)
            } else {
                appleSignInListener.onCancel()
            }
            return true
        } else if (url.startsWith(APPLE_WWW)) {
            // Block navigation to Apple pages
            return true
        }
        return false
    }

    companion object Defaults {
        const val APPLE_WWW = "https://www.apple.com/"
    }
}
