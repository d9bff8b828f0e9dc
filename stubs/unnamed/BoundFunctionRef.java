// Stand-in for kotlin.jvm.internal.FunctionReferenceImpl (bound callable reference).
package unnamed;

public abstract class BoundFunctionRef implements ReflectedCallable {
    protected final Object receiver;

    /**
     * Only the receiver is kept, unlike Kotlin's FunctionReferenceImpl, which also stores arity,
     * owner, name and signature.
     */
    public BoundFunctionRef(int arity, Class owner, Object receiver, String name, String signature) {
        this.receiver = receiver;
    }

    public abstract ReflectedCallable computeReflected();
}
