// Stand-in for kotlin.Unit under another name: the same value as UnitValue.INSTANCE.
package unnamed;

public final class NoResult extends UnitValue {
}
