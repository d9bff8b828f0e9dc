/*
 * Bound function reference whose call returns its receiver's simple class name; computeReflected
 * touches the reflection factory and returns itself.
 */
package unnamed;

public final class ReflectiveCallable extends BoundFunctionRef implements Task {

    public ReflectiveCallable(int arity, Class owner, Object receiver, String name, String signature) {
        super(arity, owner, receiver, name, signature);
    }

    @Override
    public final Object call() {
        return receiver.getClass().getSimpleName();
    }

    @Override
    public final ReflectedCallable computeReflected() {
        ReflectionHolder.factory.getClass();
        return this;
    }
}
