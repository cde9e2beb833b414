/*
 * Defers building a web view until call() runs: the constructor only stores the eleven inputs, and
 * call() passes them all to WebViewFactory.create, attaches view and chrome clients from the
 * ClientProvider singleton, and returns the result inside a WebViewWrapper.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * Implements the raw Callable, so call() returns Object and callers that need the WebViewWrapper
 * must cast it.
 */
final class WebViewCreator implements Callable {

  private final Context context;
  private final UrlLoader urlLoader;
  private final ViewStyle viewStyle;
  private final String url;
  private final WebViewSettings settings;
  private final boolean allowNavigation;
  private final boolean enableJavaScript;
  private final DownloadHandler downloadHandler;
  private final SessionStore sessionStore;
  private final ResourceLoader resourceLoader;
  private final EventBus eventBus;

  /**
   * enableJavaScript comes before allowNavigation here, and both are boolean, so swapping them at
   * a call site still compiles.
   */
  WebViewCreator( Context context,
                  WebViewSettings settings,
                  String url,
                  boolean enableJavaScript,
                  boolean allowNavigation,
                  SessionStore sessionStore,
                  DownloadHandler downloadHandler,
                  UrlLoader urlLoader,
                  ViewStyle viewStyle,
                  ResourceLoader resourceLoader,
                  EventBus eventBus )
  {
    this.context = context;
    this.settings = settings;
    this.url = url;
    this.enableJavaScript = enableJavaScript;
    this.allowNavigation = allowNavigation;
    this.sessionStore = sessionStore;
    this.downloadHandler = downloadHandler;
    this.urlLoader = urlLoader;
    this.viewStyle = viewStyle;
    this.resourceLoader = resourceLoader;
    this.eventBus = eventBus;
  }

  @Override
  public Object call() {
    CustomWebView webView = WebViewFactory.create( context,
                                                  settings,
                                                  url,
                                                  enableJavaScript,
                                                  allowNavigation,
                                                  sessionStore,
                                                  downloadHandler,
                                                  urlLoader,
                                                  viewStyle,
                                                  resourceLoader,
                                                  eventBus );
    // The allowNavigation flag already given to the factory is passed again to shape the view
    // client, and both clients need the finished webView, so these steps must follow creation.
    webView.setWebViewClient( ClientProvider.getInstance().createWebViewClient( webView, allowNavigation ) );
    webView.setWebChromeClient( ClientProvider.getInstance().createWebChromeClient( webView ) );
    return new WebViewWrapper( webView );
  }

}
