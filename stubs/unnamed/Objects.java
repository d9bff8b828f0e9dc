// Stand-in for kotlin.jvm.internal.Intrinsics under another name; its helpers are those of Objects2.
package unnamed;

public final class Objects extends Objects2 {
}
