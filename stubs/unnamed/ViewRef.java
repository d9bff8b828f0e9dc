// Stand-in for kotlin.jvm.internal.Ref.ObjectRef (the pressed key view).
package unnamed;

public final class ViewRef {
    public Object view;
}
