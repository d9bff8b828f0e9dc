/*
 * Runs one of four jobs for ShareActivity, picked by the mode byte given at construction. Mode 0
 * returns the text selected in the source field, and mode 1 moves focus to the result field. Mode
 * 2 and the default branch each fetch the settings endpoint with the activity's cookie. Mode 2
 * works out a signed-in flag and the default works out text-to-speech settings; each hands its
 * result to the UI thread through a runnable. Any throwable escaping a branch is rethrown
 * unchecked.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galradex.justsay.ShareActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class ShareActionTask implements Task {
    /**
     * 0, 1 and 2 select their own cases; any other value runs the text-to-speech settings branch.
     */
    public final byte mode;
    public final ShareActivity activity;

    public ShareActionTask(ShareActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // unnamed.Task
    public final Object execute() {
        try {
            switch (this.mode) {
                case 0:
                    ShareActivity shareActivity = this.activity;
                    TextView textView = shareActivity.sourceField;
                    if (textView == null) {
                        // The Kotlin helper throws UninitializedPropertyAccessException naming the
                        // field, so the throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("sourceField");
                        throw null;
                    }
                    CharSequence text = textView.getText();
                    TextView textView2 = shareActivity.sourceField;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sourceField");
                        throw null;
                    }
                    int selectionStart = textView2.getSelectionStart();
                    TextView textView3 = shareActivity.sourceField;
                    if (textView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sourceField");
                        throw null;
                    }
                    int selectionEnd = textView3.getSelectionEnd();
                    // A reversed or empty selection, a negative start or an end past the text
                    // yields an empty string. For example, start 3 and end 3 returns "", while
                    // start 2 and end 5 on "hello" returns "llo".
                    if (text == null || selectionStart < 0 || selectionStart > selectionEnd || selectionEnd <= selectionStart || selectionEnd > text.length()) {
                        return "";
                    }
                    return text.subSequence(selectionStart, selectionEnd).toString();
                case 1:
                    ShareActivity shareActivity2 = this.activity;
                    View resultView = shareActivity2.resultField;
                    if (resultView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("resultField");
                        throw null;
                    } else if (resultView.hasFocus()) {
                        return Unit.INSTANCE;
                    } else {
                        View resultView2 = shareActivity2.resultField;
                        if (resultView2 != null) {
                            resultView2.requestFocus();
                            return Unit.INSTANCE;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("resultField");
                        throw null;
                    }
                case 2:
                    ShareActivity shareActivity3 = this.activity;
                    String trimTrailing = StringUtils.trimTrailing("https://app.example", '/');
                    String url = UrlBuilder.join(trimTrailing, "/api?action=settings");
                    HttpURLConnection cn = (HttpURLConnection) new URL(url).openConnection();
                    cn.setRequestMethod("GET");
                    // Connect and read each time out after 5000 ms.
                    cn.setConnectTimeout(5000);
                    cn.setReadTimeout(5000);
                    LanguageUtils.addCookieHeader(shareActivity3, cn, trimTrailing);
                    boolean serverSignedIn = false;
                    try {
                        int responseCode = cn.getResponseCode();
                        // Only a 2xx response is read; any other status leaves serverSignedIn
                        // false.
                        if (200 <= responseCode && responseCode < 300) {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(cn.getInputStream(), Charsets.UTF_8), 8192);
                            String text2;
                            try {
                                text2 = Readers.readAll(reader);
                            } catch (Throwable readError) {
                                // The reader is closed through Closer.closeSuppressed, and then
                                // the read error is rethrown to the outer catch, which logs it.
                                Closer.closeSuppressed(reader, readError);
                                throw readError;
                            }
                            reader.close();
                            // A missing session object or signed_in key leaves the flag false;
                            // malformed JSON throws and is logged.
                            JSONObject optJSONObject = new JSONObject(text2).optJSONObject("session");
                            if (optJSONObject != null) {
                                serverSignedIn = optJSONObject.optBoolean("signed_in", false);
                            }
                        }
                    } catch (Throwable th4) {
                        // Network, HTTP and parsing failures are only logged, so the stored email
                        // and saved auth state below still decide the result.
                        Log.w("ShareActivity", "session check", th4);
                    } finally {
                        // Runs on every path out of the try, including after a logged failure.
                        cn.disconnect();
                    }
                    boolean hasStoredEmail = shareActivity3.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).getString("email", null) != null;
                    // Short-circuits: the saved auth state is loaded only when neither the server
                    // nor a stored email shows a sign-in.
                    boolean signedIn = serverSignedIn || hasStoredEmail || Closer.loadAuthState(shareActivity3).signedIn;
                    // The flag is delivered on the activity's UI thread through
                    // FlagDispatchRunnable.
                    shareActivity3.runOnUiThread(new FlagDispatchRunnable(signedIn, shareActivity3, (byte) 1));
                    return Unit.INSTANCE;
                default:
                    ShareActivity shareActivity4 = this.activity;
                    Object ttsSettings;
                    try {
                        String settingsUrl = StringUtils.trimTrailing("https://app.example", '/') + "/api?action=settings";
                        HttpURLConnection connection = (HttpURLConnection) new URL(settingsUrl).openConnection();
                        connection.setRequestMethod("GET");
                        // This branch uses 4000 ms timeouts, shorter than the 5000 ms of mode 2.
                        connection.setConnectTimeout(4000);
                        connection.setReadTimeout(4000);
                        LanguageUtils.addCookieHeader(shareActivity4, connection, StringUtils.trimTrailing("https://app.example", '/'));
                        try {
                            int responseCode = connection.getResponseCode();
                            if (200 > responseCode || responseCode >= 300) {
                                // A non-2xx status yields speech disabled at rate 1.0.
                                ttsSettings = new TtsSettings(false, 1.0F);
                            } else {
                                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), Charsets.UTF_8), 8192);
                                String body;
                                try {
                                    body = Readers.readAll(reader);
                                } catch (Throwable readError) {
                                    Closer.closeSuppressed(reader, readError);
                                    throw readError;
                                }
                                reader.close();
                                JSONObject tts = null;
                                JSONObject session = new JSONObject(body).optJSONObject("session");
                                if (session != null) {
                                    tts = session.optJSONObject("tts");
                                }
                                // A missing session, tts object or key falls back to enabled false
                                // and rate 1.0. The rate is then passed to CommonUtils.coerceIn
                                // with bounds 0.5 and 2.0.
                                ttsSettings = new TtsSettings(tts != null ? tts.optBoolean("enabled", false) : false,
                                        CommonUtils.coerceIn((float) (tts != null ? tts.optDouble("rate", 1.0) : 1.0), 0.5F, 2.0F));
                            }
                        } finally {
                            connection.disconnect();
                        }
                    } catch (Throwable th) {
                        // Any failure, including one from disconnect, is captured as a
                        // ResultFailure and then replaced just below by the same defaults, so the
                        // UI thread still receives settings.
                        ttsSettings = new ResultFailure(th);
                    }
                    if (ttsSettings instanceof ResultFailure) {
                        ttsSettings = new TtsSettings(false, 1.0F);
                    }
                    shareActivity4.runOnUiThread(new DispatchRunnable2(shareActivity4, (TtsSettings) ttsSettings, (byte) 14));
                    return Unit.INSTANCE;
            }
        } catch (Throwable th) {
            // Checked exceptions such as IOException leave execute, which declares none, through
            // rethrow.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so a checked throwable passes through unwrapped.
        // The RuntimeException return type lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
