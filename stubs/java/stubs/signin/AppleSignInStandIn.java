/*
 * Stand-in for Apple's sign-in web pages (stubs/, not the app's code): SiwaActivity loads the site's
 * "Sign in with Apple" page in a web view, which goes on to Apple's pages and back; neither can be
 * had here (the host's web view loads nothing). This plays those pages in the web view the app
 * set up: the page goes to Apple's authorisation naming the site's redirect address, and after the
 * user agreed Apple sends the browser back there with the authorisation code. The stand-in server
 * takes any Apple code and keys the account on it.
 */
package stubs.signin;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Collections;
import java.util.Map;

public final class AppleSignInStandIn {

    private AppleSignInStandIn() {
    }

    /** The user signs in with Apple on the page loaded in this web view and is sent back with this code. */
    public static void signIn(WebView webView, String code) {
        WebViewClient client = webView.getWebViewClient();
        String redirect = webView.getUrl() + "/apple/callback";
        // The client's return values are ignored. A real WebView loads the address when the client
        // returns false, but this loads nothing.
        client.shouldOverrideUrlLoading(webView, navigation("https://appleid.apple.com/auth/authorize?response_type=code&redirect_uri=" + Uri.encode(redirect)));
        client.shouldOverrideUrlLoading(webView, navigation(redirect + "?code=" + Uri.encode(code)));
    }

    static WebResourceRequest navigation(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override public boolean isForMainFrame() {
                return true;
            }

            @Override public boolean isRedirect() {
                return true;
            }

            @Override public boolean hasGesture() {
                return false;
            }

            @Override public String getMethod() {
                return "GET";
            }

            @Override public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
