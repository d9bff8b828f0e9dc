// Stand-in for kotlin.jvm.internal.Reflection (its factory).
package unnamed;

public final class ReflectionHolder {
    public static final Object factory = new Object();
}
