/*
 * Fetches the app_version JSON with 5-second timeouts and compares its version_name with the
 * running version through isNewer. It then posts the result to the UI thread. There it either sets
 * up the update banner or, for a manual check, shows an up-to-date toast, and then runs onDone.
 * Any failure leaves version null, which shows nothing but still runs onDone.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.galradex.justsay.MainActivity;
import com.galradex.justsay.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Asks the server for the latest app version and, when it is newer than this one, shows the
 * update banner with an install button. onDone then runs on the UI thread. A manual check (pull
 * to refresh) also says when the app is up to date.
 */
public final class VersionCheckTask implements Task {
    public final MainActivity activity;
    public final boolean manual;
    public final Task onDone;

    public VersionCheckTask(MainActivity activity, boolean manual, Task onDone) {
        this.activity = activity;
        this.manual = manual;
        this.onDone = onDone;
    }

    @Override
    public final Object execute() {
        MainActivity activity = this.activity;
        String version = null;
        String apkUrl = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("https://app.example/api?action=app_version")
                    .openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try {
                if (connection.getResponseCode() == 200) {
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                    JSONObject json = new JSONObject(Readers.readText(reader));
                    reader.close();
                    // optString turns a missing key into an empty string, and both fields are set
                    // together, so apkUrl is non-null whenever version is.
                    version = json.optString("version_name", "");
                    apkUrl = json.optString("apk_url", "");
                }
            } finally {
                connection.disconnect();
            }
        } catch (Throwable e) {
            // An error after the fields were read, for example while closing, still counts as a
            // failed check.
            version = null;
        }
        // apkUrl is read only when version is non-null, so it cannot be null here. An empty URL
        // means no banner even when the version is newer.
        boolean newer = version != null && apkUrl.length() > 0 && isNewer(version, StringUtils.getVersionName());
        // These copies are effectively final, which the lambda below needs.
        String latest = version;
        String url = apkUrl;
        activity.runOnUiThread(() -> {
            if (newer) {
                activity.updateText.setText(activity.getString(R.string.update_available_fmt, latest));
                activity.btnUpdateInstall.setOnClickListener(
                        new ActionClickListener(activity, new AudioFormat(latest, url), (byte) 2));
                activity.btnUpdateDismiss.setOnClickListener(new ClickHandler(activity, (byte) 0));
                activity.updateBanner.setVisibility(View.VISIBLE);
            } else if (manual && latest != null) {
                Toast.makeText(activity, R.string.update_up_to_date_toast, Toast.LENGTH_SHORT).show();
            }
            // onDone runs after whichever branch was taken, always on the UI thread.
            onDone.execute();
        });
        return kotlin.Unit.INSTANCE;
    }

    /** Compares dotted version numbers part by part, e.g. "3.10" is newer than "3.9". */
    public static boolean isNewer(String latest, String current) {
        // split takes a regular expression, which is why the dot is escaped.
        String[] a = latest.split("\\.");
        String[] b = current.split("\\.");
        // Missing parts count as 0, so "3.1" and "3.1.0" compare equal and neither is newer.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parsePart(a[i]) : 0;
            int y = i < b.length ? parsePart(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int parsePart(String part) {
        // Keeps the leading digits of a part: "10-beta" gives 10, while "rc1" becomes empty and so
        // counts as 0.
        String digits = part.replaceAll("[^0-9].*$", "");
        return digits.length() == 0 ? 0 : Integer.parseInt(digits);
    }
}
