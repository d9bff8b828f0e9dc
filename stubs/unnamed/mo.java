// Stand-in for kotlin.jvm.functions.Function0 (obfuscated name): a() is invoke().
package unnamed;

public interface mo {
    Object a();
}
