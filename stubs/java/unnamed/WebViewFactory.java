// Compile-only stand-in: builds the web view for WebViewCreator; nothing calls it.
package unnamed;

import android.content.Context;

final class WebViewFactory {

    private WebViewFactory() {
    }

    /** Builds a plain web view; the other arguments are not used. */
    static CustomWebView create(Context context,
                                WebViewSettings settings,
                                String url,
                                boolean enableJavaScript,
                                boolean allowNavigation,
                                SessionStore sessionStore,
                                DownloadHandler downloadHandler,
                                UrlLoader urlLoader,
                                ViewStyle viewStyle,
                                ResourceLoader resourceLoader,
                                EventBus eventBus) {
        return new CustomWebView(context);
    }
}
