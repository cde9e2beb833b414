// Compile-only stand-in for the UrlLoader that WebViewCreator takes; nothing calls it.
package unnamed;

interface UrlLoader {
}
