package com.galradex.justsay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;

/** Test set-up: accounts on the server stand-in (fresh e-mails, the mailed links from its log), a signed-in app, an enabled keyboard. */
final class TestApp {
  static final String BASE = "https://app.example";
  static final String PASSWORD = "correct horse";
  private static final AtomicInteger COUNTER = new AtomicInteger();

  private TestApp() {}

  static String newEmail(String tag) {
    return tag + "-" + System.nanoTime() + "-" + COUNTER.incrementAndGet() + "@test.example";
  }

  /** The token of the last link of the given kind ("verify" or "reset") the server would have mailed to email. */
  static String mailedToken(String email, String kind) throws Exception {
    String token = null;
    for (String line : Files.readAllLines(StandInServerProcess.log.toPath(), StandardCharsets.UTF_8)) {
      int at = line.indexOf("/" + kind + "?token=");
      if (line.startsWith("MAIL to " + email + ":") && at >= 0) {
        token = line.substring(at + kind.length() + 8).trim();
      }
    }
    return token;
  }

  /** POSTs a JSON body to an action; answers the reply's JSON with its HTTP code under "_code" and cookie under "_cookie". */
  static JSONObject post(String action, JSONObject body, String cookie) throws Exception {
    HttpURLConnection connection = (HttpURLConnection) new URL(BASE + "/api?action=" + action).openConnection();
    connection.setRequestMethod("POST");
    connection.setDoOutput(true);
    connection.setRequestProperty("Content-Type", "application/json");
    if (cookie != null) {
      connection.setRequestProperty("Cookie", cookie);
    }
    try (OutputStream out = connection.getOutputStream()) {
      out.write(body.toString().getBytes(StandardCharsets.UTF_8));
    }
    int code = connection.getResponseCode();
    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
    String text = in == null ? "{}" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    JSONObject reply = new JSONObject(text.isEmpty() ? "{}" : text);
    reply.put("_code", code);
    String setCookie = connection.getHeaderField("Set-Cookie");
    if (setCookie != null) {
      reply.put("_cookie", setCookie.split(";", 2)[0]);
    }
    return reply;
  }

  /** Registers and verifies a new account; answers its session cookie. */
  static String register(String email) throws Exception {
    StandInServerProcess.start();
    post("register", new JSONObject().put("email", email).put("password", PASSWORD), null);
    String token = mailedToken(email, "verify");
    return post("verify_email", new JSONObject().put("token", token), null).getString("_cookie");
  }

  /** A new verified account, signed in on the app as a login would leave it: cookie stored, e-mail and language set. */
  static String signIn(Context context, String tag) throws Exception {
    String email = newEmail(tag);
    String cookie = register(email);
    CookieManager.getInstance().setCookie(BASE, cookie + "; Path=/");
    context.getSharedPreferences("justsay_prefs", 0).edit().putString("email", email).putString("locale", "en").apply();
    return email;
  }

  /** The host's part: the JustSay keyboard shows as enabled in the system's input-method list. */
  static void enableKeyboard(Context context) {
    InputMethodInfo info = new InputMethodInfo(context.getPackageName(), JustSayIME.class.getName(), "JustSay",
        MainActivity.class.getName());
    shadowOf(context.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(List.of(info));
  }

  /** Runs the main looper until the condition holds (background calls land), failing after 10 s. */
  static void idleUntil(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 10000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out waiting");
      }
      Thread.sleep(50);
    }
  }
}
