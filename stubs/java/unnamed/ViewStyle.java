// Compile-only stand-in for the ViewStyle that WebViewCreator takes; nothing calls it.
package unnamed;

interface ViewStyle {
}
