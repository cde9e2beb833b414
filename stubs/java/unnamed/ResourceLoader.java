// Compile-only stand-in for the ResourceLoader that WebViewCreator takes; nothing calls it.
package unnamed;

interface ResourceLoader {
}
