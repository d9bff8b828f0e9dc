// Stand-in for kotlin.jvm.functions.Function1 under another name; the same type as ProgressSink.
package unnamed;

public interface UnaryFunction extends ProgressSink {
}
