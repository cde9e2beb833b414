// Compile-only stand-in: what WebViewCreator returns around its web view; nothing calls it.
package unnamed;

final class WebViewWrapper {

    private final CustomWebView view;

    WebViewWrapper(CustomWebView view) {
        this.view = view;
    }
}
