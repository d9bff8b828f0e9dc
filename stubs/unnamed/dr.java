// Stand-in for kotlin.ranges.IntRange (obfuscated name): a = first, b = last, d = EMPTY.
package unnamed;

public final class dr {
    public static final dr d = new dr(1, 0, 1);
    public final int a;
    public final int b;

    public dr(int first, int last, int step) {
        this.a = first;
        this.b = last;
    }
}
