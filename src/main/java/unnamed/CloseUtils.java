// Kotlin helpers (kotlin.io closeFinally, two kotlinx.coroutines symbols) merged with the app's guest-session start (currentSession).
package unnamed;

import com.galradex.justsay.MainActivity;

import java.io.Closeable;
import java.net.HttpURLConnection;
import java.net.URL;

public class CloseUtils {
    public static final LiteralNode notReady = new LiteralNode("NOT_READY", (byte) 0);
    public static final Object nullValue = new LiteralNode("NULL", (byte) 0);

    public CloseUtils() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            if (cause == null) {
                throw CloseUtils.<RuntimeException>sneakyThrow(closeError);
            }
            cause.addSuppressed(closeError);
        }
    }

    public static void closeSuppressed(Closeable closeable, Throwable cause) {
        closeFinally(closeable, cause);
    }

    /** Starts a guest session on the server (its cookie is stored); valid when the server accepts. */
    public static Session currentSession(MainActivity activity) {
        String base = StringUtils.trimEnd("https://app.example", '/');
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(base + "/api?action=guest_start").openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("User-Agent", "JustSay/" + StringUtils.getVersionName());
            conn.setRequestProperty("Accept-Language", LanguageUtils.getAcceptLanguage(activity));
            try {
                int code = conn.getResponseCode();
                MainActivity.storeCookies(conn, base);
                return new Session(code >= 200 && code < 300);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return new Session(false);
        }
    }

    public static final class Session {
        public final boolean valid;

        Session(boolean valid) {
            this.valid = valid;
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
