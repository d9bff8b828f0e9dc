package unnamed;

import android.content.Context;
import android.util.Log;

import com.galradex.justsay.MainActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Base of an animatable float property of a RoundedDrawable. Under the same name: the sign-in and
 * sign-up screens' account calls.
 */
public abstract class FloatPropertyBase {
    public abstract float getValue(RoundedDrawable object);

    public abstract void setValue(RoundedDrawable object, float value);

    /**
     * Posts the e-mail and password to the "login" or "register" action. The session cookie the
     * server sets is stored for later calls.
     */
    public static AuthResult signIn(Context context, String action, String email, String password) {
        String base = "https://app.example";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "/api?action=" + action).openConnection();
            try {
                int code = send(context, connection,
                        new JSONObject().put("email", email).put("password", password).toString());
                MainActivity.storeCookies(connection, base);
                InputStream in = 200 <= code && code < 300 ? connection.getInputStream() : connection.getErrorStream();
                JSONObject reply = null;
                if (in != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                    try {
                        reply = new JSONObject(Readers.readText(reader));
                    } catch (Throwable notJson) {
                        reply = null;
                    }
                    reader.close();
                }
                if (reply == null) {
                    return new AuthResult("HTTP " + code, null, false, false);
                }
                String accountEmail = reply.optString("email");
                if (accountEmail.length() == 0 || accountEmail.equals("null")) {
                    accountEmail = null;
                }
                boolean ok = reply.optBoolean("ok");
                return new AuthResult(ok ? null : reply.optString("error"), accountEmail, ok,
                        reply.optBoolean("requires_verification"));
            } finally {
                connection.disconnect();
            }
        } catch (Throwable e) {
            Log.w("SignIn", "auth call failed", e);
            String message = e.getMessage();
            return new AuthResult(message == null ? "Network error" : message, null, false, false);
        }
    }

    /** Asks the server to mail a link for the address: "resend_verification" or "request_password_reset". */
    public static void requestMail(Context context, String action, String email) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("https://app.example/api?action=" + action)
                    .openConnection();
            try {
                send(context, connection, new JSONObject().put("email", email).toString());
            } finally {
                connection.disconnect();
            }
        } catch (Throwable e) {
            // As on the main screen, the outcome is not shown beyond the "sent" message.
            Log.w("SignIn", action + " failed", e);
        }
    }

    private static int send(Context context, HttpURLConnection connection, String json) throws Exception {
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("User-Agent", "JustSay/3.91");
        connection.setRequestProperty("Accept-Language", LanguageUtils.getAcceptLanguage(context));
        OutputStream out = connection.getOutputStream();
        out.write(json.getBytes(StandardCharsets.UTF_8));
        out.close();
        return connection.getResponseCode();
    }
}
