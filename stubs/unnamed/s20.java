// Stand-in for kotlin.Pair (obfuscated name).
package unnamed;

public final class s20 extends ValuePair {
    public s20(Object first, Object second) {
        super(first, second);
    }
}
