// Compile-only stand-in: hands WebViewCreator the clients for its web view; nothing calls it.
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ClientProvider {

    private static final ClientProvider INSTANCE = new ClientProvider();

    private ClientProvider() {
    }

    static ClientProvider getInstance() {
        return INSTANCE;
    }

    /** A plain client; allowNavigation is not used. */
    WebViewClient createWebViewClient(WebView view, boolean allowNavigation) {
        return new WebViewClient();
    }

    WebChromeClient createWebChromeClient(WebView view) {
        return new WebChromeClient();
    }
}
