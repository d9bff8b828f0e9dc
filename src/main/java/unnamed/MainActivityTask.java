/*
 * Runs one hub-screen action chosen by kind on the main activity, such as switching pages, opening
 * settings or refreshing status. Kinds 7 and 8 show a toast and hand kind 11 to a background
 * runner. Kinds 11 and 13 post a logout or account-deletion request, then clear cookies, the
 * stored session, the email and the guest flag whatever the request's outcome, and finally post a
 * UI update to the activity's thread.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galradex.justsay.MainActivity;
import com.galradex.justsay.R;
import com.galradex.justsay.WelcomeActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class MainActivityTask implements Task {
   public final byte kind;
   public final MainActivity activity;

   @Override
   public final Object call() {
      byte kind = this.kind;
      HubPage accountScreen = HubPage.ACCOUNT;
      Unit unit = Unit.INSTANCE;
      MainActivity activity = this.activity;
      switch (kind) {
         case 0: {
            SwipeRefreshLayout swipeRefreshLayout = activity.mainSwipeRefresh;
            // An unset refresh view raises the uninitialized-property error naming swipeRefresh.
            if (swipeRefreshLayout == null) {
               Intrinsics.throwUninitializedPropertyAccessException("swipeRefresh");
               throw null;
            }
            swipeRefreshLayout.setRefreshing(false);
            return unit;
         }
         case 1: {
            activity.showPage(HubPage.KEYBOARD, true);
            return unit;
         }
         case 2:
            // Falls back to the account page when no style page is available.
            activity.showPage(activity.styleAvailable ? HubPage.STYLE : accountScreen, true);
            return unit;
         case 3: {
            activity.showPage(HubPage.TTS, true);
            return unit;
         }
         case 4: {
            activity.showLanguagePicker();
            return unit;
         }
         case 5: {
            // Opens the welcome screen only when neither loaded account info nor a stored email
            // exists.
            if (activity.accountInfo == null && activity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).getString("email", null) == null) {
               activity.startActivity(new Intent(activity, WelcomeActivity.class));
            } else {
               activity.showPage(accountScreen, true);
            }
            return unit;
         }
         case 6: {
            activity.showPage(HubPage.HELP, true);
            return unit;
         }
         case 7: {
            Toast.makeText(activity, R.string.auth_signing_out_toast, Toast.LENGTH_SHORT).show();
            // The network sign-out runs as kind 11 through CommonUtils.runInBackground under the
            // name signout.
            CommonUtils.runInBackground("signout", new MainActivityTask(activity, (byte) 11));
            return unit;
         }
         case 8: {
            Toast.makeText(activity, R.string.auth_signing_out_toast, Toast.LENGTH_SHORT).show();
            CommonUtils.runInBackground("signout", new MainActivityTask(activity, (byte) 11));
            return unit;
         }
         case 9: {
            activity.startActivity(new Intent("android.settings.INPUT_METHOD_SETTINGS"));
            return unit;
         }
         case 10: {
            activity.refreshSwitchCard(true);
            return unit;
         }
         case 11: {
            // Any failure of the request is swallowed, so the local cleanup below still runs.
            try {
               String endpoint = StringUtils.trimTrailing("https://app.example", '/') + "/api?action=logout";
               URLConnection rawConnection = new URL(endpoint).openConnection();
               rawConnection.getClass();
               HttpURLConnection conn = (HttpURLConnection) rawConnection;
               conn.setRequestMethod("POST");
               conn.setConnectTimeout(5000);
               conn.setReadTimeout(5000);
               LanguageUtils.addCookieHeader(activity, conn, StringUtils.trimTrailing("https://app.example", '/'));
               try {
                  // Reading the response code sends the request; the body is ignored and the
                  // connection is closed in the finally block.
                  conn.getResponseCode();
               } finally {
                  conn.disconnect();
               }
            } catch (Throwable ignored) {
            }
            CookieManager cookieManager = CookieManager.getInstance();
            // Removes all web cookies, and flush writes that removal to persistent storage.
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
            SessionUtils.clearSession(activity);
            // Email cleared and guest reset through two separate edits, each applied
            // asynchronously.
            activity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).edit().putString("email", null).apply();
            activity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).edit().putBoolean("guest", false).apply();
            // MainRunnable kind 0 applies the signed-out state on the UI thread.
            activity.runOnUiThread(new MainRunnable(activity, (byte) 0));
            return unit;
         }
         case 12: {
            // Status is refreshed only when the current session is valid.
            if (CloseUtils.currentSession(activity).valid) {
               activity.refreshLoginStatus(false);
            }
            return unit;
         }
         case 13: {
            String base = StringUtils.trimTrailing("https://app.example", '/');
            boolean success;
            Object result;
            try {
               URLConnection rawConnection = new URL(base + "/api?action=delete_account").openConnection();
               rawConnection.getClass();
               HttpURLConnection conn = (HttpURLConnection) rawConnection;
               conn.setRequestMethod("POST");
               conn.setDoOutput(true);
               conn.setConnectTimeout(8000);
               conn.setReadTimeout(15000);
               conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
               LanguageUtils.addCookieHeader(activity, conn, base);
               try {
                  OutputStream out = conn.getOutputStream();
                  try {
                     byte[] bytes = "confirm=DELETE".getBytes(Charsets.UTF_8);
                     bytes.getClass();
                     out.write(bytes);
                  } catch (Throwable td) {
                     // Close the stream while keeping the write failure as the primary error.
                     CloseUtils.closeSuppressed(out, td);
                     throw td;
                  }
                  out.close();
                  int code = conn.getResponseCode();
                  // Only a 2xx code counts as success: 204 gives true, 401 gives false.
                  success = 200 <= code && code < 300;
               } catch (Throwable tf) {
                  conn.disconnect();
                  throw tf;
               }
               conn.disconnect();
               result = success;
            } catch (Throwable t) {
               result = new Failure(t);
            }
            // A Failure becomes false; local data is cleared either way and the flag goes to
            // CheckedUiUpdate kind 1.
            success = (Boolean) (result instanceof Failure ? false : result);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
            SessionUtils.clearSession(activity);
            activity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).edit().putString("email", null).apply();
            activity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).edit().putBoolean("guest", false).apply();
            activity.runOnUiThread(new CheckedUiUpdate(activity, success, (byte) 1));
            return unit;
         }
         default: {
            // Unknown kinds refresh login status with true, unlike kind 12 which passes false.
            activity.refreshLoginStatus(true);
            return unit;
         }
      }
   }

   public MainActivityTask(MainActivity activity, byte kind) {
      this.kind = kind;
      this.activity = activity;
   }
}
