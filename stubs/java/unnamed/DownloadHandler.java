// Compile-only stand-in for the DownloadHandler that WebViewCreator takes; nothing calls it.
package unnamed;

interface DownloadHandler {
}
