// Compile-only stand-in: the interface BitsliceRound and BitslicedPermutation implement; nothing
// calls it.
package unnamed;

interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
