// Compile-only stand-in: the web view WebViewFactory builds for WebViewCreator; nothing calls it.
package unnamed;

import android.content.Context;
import android.webkit.WebView;

class CustomWebView extends WebView {

    CustomWebView(Context context) {
        super(context);
    }
}
