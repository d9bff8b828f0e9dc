// Stand-in for kotlin.jvm.functions.Function1 (method apply).
package unnamed;

public interface ValueFunction {
    Object apply(Object value);
}
