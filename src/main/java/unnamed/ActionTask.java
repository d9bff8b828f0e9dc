/*
 * Runs one of six background jobs, chosen by kind, and casts target, param1 and param2 to the
 * types that branch expects. Kind 0 cancels a pending handler callback and then runs a task. Kind
 * 1 posts text-to-speech settings as JSON. Kind 2 reads style data. Kind 3 posts an email and
 * password to an action named by the activity's loginMode. Kinds 4 and 5 (and any other value)
 * pass the credentials to FloatPropertyBase.signIn. Every branch except 0 hands its result to the
 * UI thread through runOnUiThread, and any throwable leaves execute unchecked through sneakyThrow.
 */
package unnamed;

import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.galradex.justsay.MainActivity;
import com.galradex.justsay.SignInActivity;
import com.galradex.justsay.SignUpActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

public final class ActionTask implements Task {
    /**
     * Values 0 to 4 select their own branch; any other value, including 5, takes the default
     * sign-up branch.
     */
    public final byte kind;
    /**
     * The runtime type of target, param1 and param2 depends on kind; a mismatch fails with
     * ClassCastException inside execute.
     */
    public final Object target;
    public final Object param1;
    public final Object param2;

    public ActionTask(Object target, Object param1, Object param2, byte kind) {
        this.kind = kind;
        this.target = target;
        this.param1 = param1;
        this.param2 = param2;
    }

    @Override
    public final Object execute() {
        // The whole body sits in one try so that checked exceptions, such as IOException or
        // JSONException, can pass out of execute undeclared.
        try {
            Object unit;
            byte kind = this.kind;
            // Every branch returns this same unit value; results reach callers only through the
            // posted runnables.
            unit = UnitValue.INSTANCE;
            Object second = this.param2;
            Object first = this.param1;
            Object owner = this.target;
            switch (kind) {
                case 0: {
                    Runnable runnable = (Runnable) owner;
                    Task task = (Task) first;
                    KeyboardPreviewController keyboardPreviewController = (KeyboardPreviewController) second;
                    // A null runnable means no callback is pending, but the task still runs.
                    if (runnable != null) {
                        // The pending callback is taken off the handler before the task runs, so
                        // it will not also fire later.
                        keyboardPreviewController.handler.removeCallbacks(runnable);
                    }
                    task.execute();
                    break;
                }
                case 1: {
                    MainActivity mainActivity = (MainActivity) owner;
                    Boolean bool = (Boolean) first;
                    Float f = (Float) second;
                    // Trimming a trailing slash keeps the joined path to a single slash, and the
                    // trimmed base is also the cookie scope.
                    String trimTrailing = StringUtils.trimTrailing("https://app.example", '/');
                    String url = UrlBuilder.concat(trimTrailing, "/api?action=user_settings");
                    JSONObject jSONObject = new JSONObject();
                    // Only non-null settings are sent; if both are null the body is "{}".
                    if (bool != null) {
                        jSONObject.put("tts_enabled", bool.booleanValue());
                    }
                    if (f != null) {
                        jSONObject.put("tts_rate", f);
                    }
                    String body = jSONObject.toString();
                    URLConnection openConnection = new URL(url).openConnection();
                    HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setConnectTimeout(5000);
                    httpURLConnection.setReadTimeout(5000);
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    LanguageUtils.addCookieHeader(mainActivity, httpURLConnection, trimTrailing);
                    Object outcome;
                    // Failures while writing, reading or parsing are caught and turned into a
                    // Failure value, which is logged below and not thrown.
                    try {
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        try {
                            byte[] bytes = body.getBytes(Encodings.UTF_8);
                            outputStream.write(bytes);
                        } catch (Throwable th) {
                            // The finally block passes the stream and the pending throwable to
                            // closeFinally before that throwable propagates.
                            try {
                                throw th;
                            } finally {
                                CloseUtils.closeFinally(outputStream, th);
                            }
                        }
                        outputStream.close();
                        // Integer division maps every code from 200 to 299 to 2: for example 204 /
                        // 100 = 2, while 302 gives 3 and is skipped without a log.
                        if (httpURLConnection.getResponseCode() / 100 == 2) {
                            InputStream inputStream = httpURLConnection.getInputStream();
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Encodings.UTF_8), 8192);
                            String response;
                            try {
                                response = Readers.readText(bufferedReader);
                            } catch (Throwable th) {
                                try {
                                    throw th;
                                } finally {
                                    CloseUtils.closeFinally(bufferedReader, th);
                                }
                            }
                            bufferedReader.close();
                            // A body that is not JSON throws here and ends in the catch below; a
                            // body with no "tts" object causes no UI update.
                            JSONObject optJSONObject = new JSONObject(response).optJSONObject("tts");
                            if (optJSONObject != null) {
                                boolean optBoolean = optJSONObject.optBoolean("visible", false);
                                boolean optBoolean2 = optJSONObject.optBoolean("enabled", false);
                                // Missing keys fall back to visible false, enabled false and rate
                                // 1.0.
                                float optDouble = (float) optJSONObject.optDouble("rate", 1.0d);
                                // Views may only be touched on the main thread, so the parsed
                                // values are posted there.
                                mainActivity.runOnUiThread(new ActivityUpdateRunnable(mainActivity, optBoolean, optBoolean2, optDouble, (byte) 0));
                            }
                        }
                        outcome = unit;
                    } catch (Throwable th) {
                        outcome = new Failure(th);
                    }
                    Throwable error = ResultUtils.exceptionOrNull(outcome);
                    if (error != null) {
                        Log.w("MainActivity", "postTtsUpdate: " + error.getMessage());
                    }
                    // Disconnect runs after both success and failure, because the try above
                    // catches every throwable.
                    httpURLConnection.disconnect();
                    break;
                }
                case 2: {
                    MainActivity mainActivity = (MainActivity) owner;
                    Button button = (Button) first;
                    TextView textView = (TextView) second;
                    // When fetchStyle returns null or has no "other" object, the list stays null
                    // and the runnable is posted with null anyway.
                    JSONObject fetchStyle = mainActivity.fetchStyle();
                    ArrayList arrayList = null;
                    JSONObject optJSONObject = fetchStyle != null ? fetchStyle.optJSONObject("other") : null;
                    if (optJSONObject != null) {
                        arrayList = MainActivity.parseStyleEntries(optJSONObject);
                    }
                    mainActivity.runOnUiThread(new DispatchRunnable(button, mainActivity, arrayList, textView, (byte) 1));
                    break;
                }
                case 3: {
                    MainActivity mainActivity = (MainActivity) owner;
                    String email = (String) first;
                    String password = (String) second;
                    String loginMode = mainActivity.loginMode;
                    String trimTrailing = StringUtils.trimTrailing("https://app.example", '/');
                    // The action parameter comes straight from loginMode, so the same code serves
                    // any mode that string names.
                    String url = trimTrailing + "/api?action=" + loginMode;
                    URLConnection openConnection = new URL(url).openConnection();
                    HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setDoOutput(true);
                    // Timeouts are longer than the 5-second ones in the settings update: 10 s to
                    // connect and 15 s to read.
                    httpURLConnection.setConnectTimeout(10000);
                    httpURLConnection.setReadTimeout(15000);
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept", "application/json");
                    httpURLConnection.setRequestProperty("User-Agent", "JustSay/3.91");
                    httpURLConnection.setRequestProperty("Accept-Language", LanguageUtils.getAcceptLanguage(mainActivity));
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("email", email);
                    jSONObject.put("password", password);
                    String body = jSONObject.toString();
                    AuthResult authResult;
                    try {
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        try {
                            byte[] bytes = body.getBytes(Encodings.UTF_8);
                            outputStream.write(bytes);
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                CloseUtils.closeFinally(outputStream, th);
                            }
                        }
                        outputStream.close();
                        int responseCode = httpURLConnection.getResponseCode();
                        // Cookies are stored before the body is read, whatever the status code.
                        MainActivity.storeCookies(httpURLConnection, trimTrailing);
                        InputStream inputStream;
                        // A 2xx response is read from the input stream and any other from the
                        // error stream; a null stream gives an empty body.
                        if (200 <= responseCode && responseCode < 300) {
                            inputStream = httpURLConnection.getInputStream();
                        } else {
                            inputStream = httpURLConnection.getErrorStream();
                        }
                        String response;
                        if (inputStream == null) {
                            response = "";
                        } else {
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Encodings.UTF_8), 8192);
                            try {
                                response = Readers.readText(bufferedReader);
                            } catch (Throwable th) {
                                try {
                                    throw th;
                                } finally {
                                    CloseUtils.closeFinally(bufferedReader, th);
                                }
                            }
                            bufferedReader.close();
                        }
                        Object parsed;
                        try {
                            // A body that does not parse, such as an empty or HTML body, becomes a
                            // Failure, and responseJson is then null.
                            parsed = new JSONObject(response);
                        } catch (Throwable th) {
                            parsed = new Failure(th);
                        }
                        JSONObject responseJson = (JSONObject) (parsed instanceof Failure ? null : parsed);
                        boolean requiresVerification = responseJson != null && responseJson.optBoolean("requires_verification");
                        String accountEmail = responseJson != null ? responseJson.optString("email") : null;
                        // Android's org.json optString returns an empty string for a missing key
                        // and "null" for a JSON null, so both are treated as no email.
                        if (accountEmail == null || accountEmail.length() == 0 || accountEmail.equals("null")) {
                            accountEmail = null;
                        }
                        if (responseJson != null && responseJson.optBoolean("ok")) {
                            authResult = new AuthResult(null, accountEmail, true, requiresVerification);
                        } else {
                            // optString is null only when there was no parsable JSON, so "HTTP
                            // <code>" appears only then. For example, a 500 with an HTML body
                            // gives "HTTP 500", while JSON with no "error" key gives an empty
                            // message.
                            String optString = responseJson != null ? responseJson.optString("error") : null;
                            if (optString == null) {
                                optString = "HTTP " + responseCode;
                            }
                            authResult = new AuthResult(optString, accountEmail, false, requiresVerification);
                        }
                    } catch (Throwable th) {
                        // Network and stream errors become a failed AuthResult, using "Network
                        // error" when the throwable has no message.
                        try {
                            Log.w("MainActivity", "postLogin failed", th);
                            String message = th.getMessage();
                            authResult = new AuthResult(message == null ? "Network error" : message, null, false, false);
                        } catch (Throwable th2) {
                            // If logging or building the result throws, the connection is still
                            // closed before that throwable is rethrown.
                            httpURLConnection.disconnect();
                            throw th2;
                        }
                    }
                    httpURLConnection.disconnect();
                    // The outcome and the submitted email go to the UI thread as an ActionRunnable
                    // of kind 5.
                    mainActivity.runOnUiThread(new ActionRunnable(mainActivity, authResult, email, (byte) 5));
                    break;
                }
                case 4: {
                    SignInActivity signInActivity = (SignInActivity) owner;
                    String email = (String) first;
                    String password = (String) second;
                    // The whole request is delegated to signIn with the action "login"; the result
                    // is posted back as kind 8.
                    AuthResult signIn = FloatPropertyBase.signIn(signInActivity, "login", email, password);
                    signInActivity.runOnUiThread(new ActionRunnable(signInActivity, signIn, email, (byte) 8));
                    break;
                }
                // The default branch handles kind 5 and any unlisted value as a registration from
                // the sign-up screen.
                default: {
                    SignUpActivity signUpActivity = (SignUpActivity) owner;
                    String email = (String) first;
                    String password = (String) second;
                    AuthResult signUp = FloatPropertyBase.signIn(signUpActivity, "register", email, password);
                    signUpActivity.runOnUiThread(new ActionRunnable(signUpActivity, signUp, email, (byte) 9));
                    break;
                }
            }
            return unit;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; writing "throw" here only satisfies the compiler's flow
            // check.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so checked throwables pass through without being
        // wrapped.
        throw (T) thrown;
    }
}
