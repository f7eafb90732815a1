/*
 * Shows a login page from a URL extra in a WebView hosted by a dialog and sized to most of the
 * screen. The Apple sign-in web client, dismiss listener and key listener each receive this
 * activity and the URL. Without the extra, the activity finishes at once.
 */
package com.pelnono.authentication.apple

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.Window
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity

class SiwaActivity : FragmentActivity() {

    /**
     * Read lazily, so the intent is first accessed when onCreate uses it.
     */
    private val loginUrl by lazy {
        intent?.extras?.getString(EXTRA_LOGIN_URL)
    }

    internal lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loginUrl?.let { loginUrl ->
            val dialog = Dialog(this)

            webView = WebView(this).apply {
                isVerticalScrollBarEnabled = false
                isHorizontalScrollBarEnabled = false
                webViewClient = AppleSignInWebClient(AppleSignInCallback(this@SiwaActivity, loginUrl))
                settings.javaScriptEnabled = true
                loadUrl(loginUrl)
            }

            dialog.setContentView(webView)
            dialog.setOnDismissListener(AppleDismissListener(this@SiwaActivity, loginUrl))
            dialog.setOnKeyListener(AppleKeyListener(this@SiwaActivity, loginUrl))

            val displayRectangle = Rect()
            val window: Window = window
            window.decorView.getWindowVisibleDisplayFrame(displayRectangle)
            // Each side is 90% of the visible frame, so a 1080x2000 frame gives a 972x1800
            // WebView. The layout params exist here because setContentView has already attached
            // the view.
            webView.layoutParams.height = (displayRectangle.height() * 0.9f).toInt()
            webView.layoutParams.width = (displayRectangle.width() * 0.9f).toInt()

            dialog.show()
        } ?: finish()
    }

    companion object {
        const val EXTRA_LOGIN_URL = "com.pelnono.authentication.extra:login_url"
    }
}
