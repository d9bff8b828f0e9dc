/*
 * Runs one of six click actions, picked by the kind byte, with first and second holding that
 * action's two operands, which each branch casts to the types it expects. Kind 0 closes an
 * input-method chooser and switches input method, 1 hands a locale code to the language picker,
 * and 2 starts an update download or first asks for install permission. Kind 3 and every other
 * value cycle the theme for the main or share screen, and 4 closes a dialog and runs a task. A
 * wrong operand type for a kind fails with a ClassCastException when clicked.
 */
package unnamed;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.galradex.justsay.LanguagePickActivity;
import com.galradex.justsay.MainActivity;
import com.galradex.justsay.R;
import com.galradex.justsay.ShareActivity;

import java.io.File;
import kotlin.Unit;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Values 0 to 4 select their own branch; any other value falls to default, which expects a
     * ShareActivity and an ImageButton.
     */
    public final byte kind;
    public final Object first;
    public final Object second;

    public ActionClickListener(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int iconRes;
        byte kind = this.kind;
        switch (kind) {
            case 0:
                InputMethodChooser chooser = (InputMethodChooser) this.first;
                ChooserOption opt = (ChooserOption) this.second;
                // The dialog is closed in every case, even when the picked option is already
                // active.
                chooser.dismissDialog();

                // Picking the option that is already selected only closes the dialog; the listener
                // hears of a change only for a different option, and receives its id and subtype.
                if (!opt.selected) {
                    Log.i("JustSayChooser", "chooser: switching to ".concat(opt.id));
                    chooser.listener.invoke(opt.id, opt.subtype);
                }
                return;
            case 1:
                LanguagePickActivity pickActivity = (LanguagePickActivity) this.first;
                String str = (String) this.second;
                pickActivity.setLocaleAndContinue(str);
                return;
            case 2:
                MainActivity updateActivity = (MainActivity) this.first;
                AudioFormat info = (AudioFormat) this.second;

                // The pair carries the version name first and the download URL second; the version
                // also names the saved file.
                String versionName = (String) info.first;
                String downloadUrl = (String) info.second;

                // Without install permission the user is sent to this package's unknown-sources
                // settings and nothing downloads, so another click is needed after granting it.
                if (!updateActivity.getPackageManager().canRequestPackageInstalls()) {
                    Toast.makeText(updateActivity, R.string.update_install_perm_needed, Toast.LENGTH_LONG).show();

                    Object result;
                    try {
                        updateActivity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + updateActivity.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        result = Unit.INSTANCE;
                    } catch (Throwable th) {
                        result = new ResultFailure(th);
                    }

                    // A failed settings launch is kept as a ResultFailure and only logged, so the
                    // click ends quietly.
                    Throwable error = ResultUtils.exceptionOrNull(result);
                    if (error != null) {
                        Log.w("Updater", "open install-unknown-apps settings failed", error);
                    }
                    return;
                }

                DownloadManager dm = (DownloadManager) updateActivity.getSystemService(Context.DOWNLOAD_SERVICE);
                File apkFile = new File(updateActivity.getExternalFilesDir(null), UrlBuilder.concat("justsay-", versionName, ".apk"));
                // Removes any earlier file of the same name before the new download is written
                // there.
                apkFile.delete();

                long downloadId = dm.enqueue(new DownloadManager.Request(Uri.parse(downloadUrl))
                        .setTitle("JustSay ".concat(versionName))
                        .setDescription("Downloading update")
                        .setMimeType("application/vnd.android.package-archive")
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                        .setDestinationInExternalFilesDir(updateActivity, null, UrlBuilder.concat("justsay-", versionName, ".apk")));

                Toast.makeText(updateActivity, updateActivity.getString(R.string.update_downloading_fmt, versionName), Toast.LENGTH_SHORT).show();

                Handler handler = new Handler(Looper.getMainLooper());
                // The first check runs one second later on the main looper, and the deadline is
                // 300000 ms, five minutes, after the click; the poller gets the handler, file and
                // download manager.
                handler.postDelayed(new DownloadPoller(updateActivity, System.currentTimeMillis() + 300000L, downloadId, handler, apkFile, dm), 1000L);
                return;
            case 3:
                MainActivity themeActivity = (MainActivity) this.first;
                ImageButton btnTheme = (ImageButton) this.second;

                SharedPreferences prefs = themeActivity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE);
                int currentMode = prefs.getInt("theme_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                // Cycles follow-system to light to dark and back to follow-system, e.g. a stored
                // MODE_NIGHT_NO (1) becomes MODE_NIGHT_YES (2); any other stored value, such as
                // MODE_NIGHT_AUTO_BATTERY, returns to follow-system.
                int nextMode = currentMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM ? AppCompatDelegate.MODE_NIGHT_NO
                        : (currentMode == AppCompatDelegate.MODE_NIGHT_NO ? AppCompatDelegate.MODE_NIGHT_YES
                                : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

                themeActivity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).edit().putInt("theme_mode", nextMode).apply();

                // The button icon shows the new mode: light for NO, dark for YES, auto for
                // follow-system.
                if (nextMode == AppCompatDelegate.MODE_NIGHT_NO) {
                    iconRes = R.drawable.ic_theme_light;
                } else {
                    iconRes = nextMode == AppCompatDelegate.MODE_NIGHT_YES ? R.drawable.ic_theme_dark : R.drawable.ic_theme_auto;
                }

                btnTheme.setImageResource(iconRes);
                // The mode is applied only after the preference is saved and the icon changed.
                ThemeDelegate.setDefaultNightMode(nextMode);
                return;
            case 4:
                Dialog dialog = (Dialog) this.first;
                Task task = (Task) this.second;
                // The dialog is closed before the task runs.
                dialog.dismiss();
                task.call();
                return;
            default:
                // Repeats the theme cycle of kind 3 for the share screen; both use the same
                // theme_mode key in justsay_prefs, so the two screens share one setting.
                ShareActivity shareActivity = (ShareActivity) this.first;
                ImageButton btnTheme2 = (ImageButton) this.second;

                SharedPreferences prefs2 = shareActivity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE);
                int currentMode2 = prefs2.getInt("theme_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                int nextMode2 = currentMode2 == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM ? AppCompatDelegate.MODE_NIGHT_NO
                        : (currentMode2 == AppCompatDelegate.MODE_NIGHT_NO ? AppCompatDelegate.MODE_NIGHT_YES
                                : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

                shareActivity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).edit().putInt("theme_mode", nextMode2).apply();

                if (nextMode2 == AppCompatDelegate.MODE_NIGHT_NO) {
                    iconRes = R.drawable.ic_theme_light;
                } else {
                    iconRes = nextMode2 == AppCompatDelegate.MODE_NIGHT_YES ? R.drawable.ic_theme_dark : R.drawable.ic_theme_auto;
                }

                btnTheme2.setImageResource(iconRes);
                ThemeDelegate.setDefaultNightMode(nextMode2);
                return;
        }
    }
}
