// Stand-in for kotlin.io.ByteStreamsKt.copyTo under another name: the helpers of StreamUtils.
package unnamed;

public final class StreamCopier extends StreamUtils {
}
