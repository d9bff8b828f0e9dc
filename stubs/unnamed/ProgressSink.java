// Stand-in for kotlin.jvm.functions.Function1 (method accept).
package unnamed;

public interface ProgressSink {
    Object accept(Object value);
}
