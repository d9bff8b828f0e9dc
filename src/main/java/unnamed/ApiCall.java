/*
 * Runs one of three blocking HTTP calls against a fixed base address, chosen by the mode each
 * constructor sets: a funnel report POST, a password reset POST, or a legal document GET. The key,
 * value and extra fields change meaning with the constructor, and call casts them back per mode.
 * Results that touch the screen go to MainActivity through runOnUiThread, and call always returns
 * Unit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;

import com.galradex.justsay.MainActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.text.Charsets;

public final class ApiCall implements Task {
    /**
     * 0 for the funnel report, 1 for the password reset, and any other value fetches a legal
     * document.
     */
    public final byte mode;
    public final Context context;
    /**
     * Holds the preferences in mode 0, the confirm password in mode 1 and the title view in mode
     * 2.
     */
    public final Object extra;
    /**
     * Holds the event key in mode 0, the reset token in mode 1 and the document key in mode 2.
     */
    public final String key;
    /**
     * Holds the JSON body in mode 0, the new password in mode 1 and the body view in mode 2.
     */
    public final Object value;

    public ApiCall(Context context, SharedPreferences sharedPreferences, String key, String body) {
        this.mode = (byte) 0;
        this.context = context;
        this.extra = sharedPreferences;
        this.key = key;
        this.value = body;
    }

    public ApiCall(MainActivity mainActivity, String token, String newPassword, String confirmPassword) {
        this.mode = (byte) 1;
        this.context = mainActivity;
        this.key = token;
        this.value = newPassword;
        this.extra = confirmPassword;
    }

    public ApiCall(MainActivity mainActivity, String docKey, TextView titleView, TextView bodyView) {
        this.mode = (byte) 2;
        this.context = mainActivity;
        this.key = docKey;
        this.extra = titleView;
        this.value = bodyView;
    }

    @Override // unnamed.Task
    public final Object call() {
        Unit unit = Unit.INSTANCE;
        byte mode = this.mode;
        Object value = this.value;
        Object extra = this.extra;
        String key = this.key;
        Context context = this.context;
        switch (mode) {
            case 0:
                SharedPreferences prefs = (SharedPreferences) extra;
                String body = (String) value;
                // Trailing slashes are trimmed so appending the API path yields a single slash.
                String baseUrl = StringUtils.trimEnd("https://app.example", '/');
                try {
                    URLConnection openConnection = new URL(baseUrl + "/api?action=funnel").openConnection();
                    HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setConnectTimeout(5000);
                    httpURLConnection.setReadTimeout(5000);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    // The stored cookies for the base address go with the report.
                    LanguageUtils.addCookieHeader(context, httpURLConnection, baseUrl);
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    // If the write fails, the stream is closed with that error attached and the
                    // error is rethrown to the outer catch.
                    try {
                        byte[] bytes = body.getBytes(Charsets.UTF_8);
                        outputStream.write(bytes);
                    } catch (Throwable th) {
                        CloseUtils.closeFinally(outputStream, th);
                        throw th;
                    }
                    outputStream.close();
                    // Only a 200 sets sent_<key> to true; any other code or an exception leaves
                    // the flag unset.
                    if (httpURLConnection.getResponseCode() == 200) {
                        prefs.edit().putBoolean("sent_".concat(key), true).apply();
                    }
                    httpURLConnection.disconnect();
                } catch (Throwable ignored) {
                    // Reporting is best effort; failures are dropped.
                }
                return unit;
            case 1:
                MainActivity mainActivity = (MainActivity) context;
                String newPassword = (String) value;
                String confirmPassword = (String) extra;
                String baseUrl2 = StringUtils.trimEnd("https://app.example", '/');
                // Holds either a Boolean success flag or a ResultFailure when an exception
                // occurred.
                Object result;
                try {
                    URLConnection openConnection2 = new URL(baseUrl2 + "/api?action=reset_password").openConnection();
                    HttpURLConnection httpURLConnection2 = (HttpURLConnection) openConnection2;
                    httpURLConnection2.setRequestMethod("POST");
                    httpURLConnection2.setDoOutput(true);
                    httpURLConnection2.setConnectTimeout(8000);
                    httpURLConnection2.setReadTimeout(12000);
                    httpURLConnection2.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection2.setRequestProperty("Accept", "application/json");
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("token", key);
                    jSONObject.put("new_password", newPassword);
                    jSONObject.put("new_password_confirm", confirmPassword);
                    String requestBody = jSONObject.toString();
                    OutputStream outputStream2 = httpURLConnection2.getOutputStream();
                    try {
                        byte[] bytes2 = requestBody.getBytes(Charsets.UTF_8);
                        outputStream2.write(bytes2);
                    } catch (Throwable th) {
                        CloseUtils.closeFinally(outputStream2, th);
                        throw th;
                    }
                    outputStream2.close();
                    int responseCode = httpURLConnection2.getResponseCode();
                    // Cookies from the response are saved before the connection is released.
                    MainActivity.storeCookies(httpURLConnection2, baseUrl2);
                    httpURLConnection2.disconnect();
                    // Any 2xx counts as success: 204 gives true, 400 gives false.
                    result = 200 <= responseCode && responseCode < 300;
                } catch (Throwable th2) {
                    result = new ResultFailure(th2);
                }
                // An exception counts as failure, so the UI update always receives a plain
                // boolean.
                if (result instanceof ResultFailure) {
                    result = Boolean.FALSE;
                }
                mainActivity.runOnUiThread(new CheckedUiUpdate(((Boolean) result).booleanValue(), mainActivity, (byte) 4));
                return unit;
            default:
                MainActivity mainActivity2 = (MainActivity) context;
                TextView titleView = (TextView) extra;
                TextView bodyView = (TextView) value;
                AudioFormat doc;
                try {
                    String baseUrl3 = StringUtils.trimEnd("https://app.example", '/');
                    // The document key is appended as the doc query parameter exactly as given.
                    URLConnection openConnection3 = new URL(baseUrl3 + "/api?action=legal_doc&doc=" + key).openConnection();
                    HttpURLConnection httpURLConnection3 = (HttpURLConnection) openConnection3;
                    httpURLConnection3.setRequestMethod("GET");
                    httpURLConnection3.setConnectTimeout(8000);
                    httpURLConnection3.setReadTimeout(12000);
                    try {
                        int responseCode2 = httpURLConnection3.getResponseCode();
                        // A status outside 200 to 299 yields an empty title and body instead of an
                        // error.
                        if (200 > responseCode2 || responseCode2 >= 300) {
                            doc = new AudioFormat("", "");
                        } else {
                            InputStream inputStream = httpURLConnection3.getInputStream();
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192);
                            String text;
                            try {
                                // The whole response is read as UTF-8 text through an
                                // 8192-character buffer.
                                text = Readers.readText(bufferedReader);
                            } catch (Throwable th3) {
                                CloseUtils.closeFinally(bufferedReader, th3);
                                throw th3;
                            }
                            bufferedReader.close();
                            JSONObject jSONObject3 = new JSONObject(text);
                            // Missing title or body_html fields become empty strings.
                            doc = new AudioFormat(jSONObject3.optString("title", ""), jSONObject3.optString("body_html", ""));
                        }
                    } catch (Throwable th4) {
                        // Disconnects on any failure and rethrows, so the outer catch logs it and
                        // falls back to empty strings.
                        httpURLConnection3.disconnect();
                        throw th4;
                    }
                    httpURLConnection3.disconnect();
                } catch (Throwable failure) {
                    Log.w("MainActivity", "fetchLegalDoc(" + key + ") failed", failure);
                    doc = new AudioFormat("", "");
                }
                String title = (String) doc.first;
                String html = (String) doc.second;
                // The title and HTML, empty after any failure, are shown on the UI thread.
                mainActivity2.runOnUiThread(new LegalDocUpdate(titleView, title, bodyView, html, mainActivity2));
                return unit;
        }
    }
}
