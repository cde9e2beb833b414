// Compile-only stand-in for the WebViewSettings that WebViewCreator takes; nothing calls it.
package unnamed;

interface WebViewSettings {
}
