// Compile-only stand-in for the EventBus that WebViewCreator takes; nothing calls it.
package unnamed;

interface EventBus {
}
