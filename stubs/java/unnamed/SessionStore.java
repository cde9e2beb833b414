// Compile-only stand-in for the SessionStore that WebViewCreator takes; nothing calls it.
package unnamed;

interface SessionStore {
}
