// Stand-in for kotlin.io helpers (closeFinally, copyTo, readText) and kotlin.ResultKt.throwOnFailure.
package unnamed;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

import kotlin.io.ByteStreamsKt;
import kotlin.io.TextStreamsKt;

public class StreamUtils {
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseUtils.closeFinally(closeable, cause);
    }

    public static long copy(InputStream in, OutputStream out) {
        return ByteStreamsKt.copyTo(in, out, 8192);
    }

    public static String readText(Reader reader) {
        return TextStreamsKt.readText(reader);
    }

    public static void checkResult(Object result) {
        if (result instanceof Failure) {
            throw StreamUtils.<RuntimeException>sneakyThrow(((Failure) result).exception);
        }
    }

    public static void throwOnFailure(Object result) {
        checkResult(result);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
