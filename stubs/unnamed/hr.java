// Stand-in for kotlin.jvm.internal.Intrinsics (obfuscated name): D = throwUninitializedPropertyAccessException, b = areEqual.
package unnamed;

public final class hr {
    public static void D(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static boolean b(Object a, Object b) {
        return kotlin.jvm.internal.Intrinsics.areEqual(a, b);
    }
}
