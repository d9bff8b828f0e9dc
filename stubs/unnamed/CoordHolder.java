// Stand-in for kotlin.jvm.internal.Ref.FloatRef.
package unnamed;

public final class CoordHolder {
    public float element;
}
