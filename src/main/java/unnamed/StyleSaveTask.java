/*
 * Sends the style JSON by POST, with a cookie header, to the style_save action under baseUrl.
 * Whatever the outcome, it then posts a StyleSaveCallback to the UI thread with the button, the
 * status view and the vocabulary holder. The callback gets the sent JSON as saved, plus the
 * reply's vocabulary object, only when the status is 2xx and the reply has ok set to true.
 * Otherwise both are null, including after any exception, which is only logged.
 */
package unnamed;

import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.galradex.justsay.MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Saves the style (and vocabulary) on the server, then reports on the UI thread. The reply's
 * "vocabulary" object tells what was kept: its text and the entries, dropped and repeats counts.
 */
public final class StyleSaveTask implements Task {
    public final MainActivity activity;
    public final String baseUrl;
    public final String json;
    public final Button saveButton;
    public final TextView statusView;
    public final ValuePair vocabResult;

    public StyleSaveTask(MainActivity activity, String baseUrl, String json, Button saveButton, TextView statusView,
            ValuePair vocabResult) {
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.json = json;
        this.saveButton = saveButton;
        this.statusView = statusView;
        this.vocabResult = vocabResult;
    }

    @Override
    public final Object execute() {
        String saved = null;
        JSONObject vocabulary = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "/api?action=style_save").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/json");
            // This has to come before getOutputStream, because HttpURLConnection refuses header
            // changes once the request is connected.
            LanguageUtils.addCookieHeader(activity, connection, baseUrl);
            try {
                OutputStream out = connection.getOutputStream();
                out.write(json.getBytes(StandardCharsets.UTF_8));
                out.close();
                int code = connection.getResponseCode();
                // A non-2xx status skips reading the body entirely, leaving saved and vocabulary
                // null.
                if (200 <= code && code < 300) {
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                    JSONObject reply = new JSONObject(Readers.readText(reader));
                    reader.close();
                    // optBoolean defaults to false, so a reply without an ok field counts as a
                    // failed save.
                    if (reply.optBoolean("ok", false)) {
                        // Only the JSON that was actually sent is reported as saved, so the
                        // callback learns exactly what the server accepted.
                        saved = json;
                        vocabulary = reply.optJSONObject("vocabulary");
                    }
                }
            } finally {
                // disconnect runs on every path through the inner block, including a failed write,
                // an error status or unparsable JSON.
                connection.disconnect();
            }
        } catch (Throwable e) {
            Log.w("MainActivity", "style save failed", e);
        }
        activity.runOnUiThread(new StyleSaveCallback(saveButton, activity, saved, statusView, vocabResult, vocabulary));
        return kotlin.Unit.INSTANCE;
    }
}
