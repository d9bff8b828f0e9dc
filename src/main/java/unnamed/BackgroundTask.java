/*
 * Runs one of several background jobs picked by the type byte, with target as the object acted on
 * and payload as its input. The two network jobs post JSON over HttpURLConnection and reduce the
 * outcome to a flag or an ExtractResult. They hand that result to the UI thread with
 * runOnUiThread, so execute is meant to run off the main thread. The keyboard job and the sign-up
 * error job act directly on their target. Any throwable, checked or not, leaves execute unchanged
 * through rethrow.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.galradex.justsay.JustSayIME;
import com.galradex.justsay.MainActivity;
import com.galradex.justsay.R;
import com.galradex.justsay.ShareActivity;
import com.galradex.justsay.SignUpActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Objects;

import org.json.JSONObject;

public final class BackgroundTask implements Task {
   /**
    * Selects the branch in execute: 0 acknowledges a purchase, 1 sends an event beacon, 2 commits
    * a keyboard space, 3 extracts a URL, and any other value posts a sign-up error.
    */
   public final byte type;
   /**
    * Receiver of the job; its runtime class must match the branch chosen by type, or the cast in
    * execute throws ClassCastException.
    */
   public final Object target;
   /**
    * Input of the job, cast per branch: a Purchase, a String, an ActionRunnable, a URL string or
    * an error message.
    */
   public final Object payload;

   public BackgroundTask(Object target, Object payload, byte type) {
      this.type = type;
      this.target = target;
      this.payload = payload;
   }

   @Override
   public final Object execute() {
      try {
         switch (this.type) {
            case 0: {
               BillingState state = (BillingState) this.target;
               JSONObject o = ((Purchase) this.payload).c;
               // Takes the purchase token under "token" and falls back to "purchaseToken"; when
               // both are absent, optString yields an empty string, and that empty token is still
               // sent.
               String token = o.optString("token", o.optString("purchaseToken"));
               Activity activity = (MainActivity) state.activity;
               // Strips any trailing slash from the base so the appended path gets a single slash.
               String base = StringUtils.trimEnd("https://app.example", '/');
               HttpURLConnection conn = (HttpURLConnection) new URL(base + "/api?action=billing_acknowledge").openConnection();
               conn.setRequestMethod("POST");
               conn.setDoOutput(true);
               // Waits up to 10 s to connect and 15 s per read; a timeout throws and is handled
               // below as a failure.
               conn.setConnectTimeout(10000);
               conn.setReadTimeout(15000);
               conn.setRequestProperty("Content-Type", "application/json");
               conn.setRequestProperty("Accept", "application/json");
               conn.setRequestProperty("User-Agent", "JustSay/3.91");
               conn.setRequestProperty("Accept-Language", LanguageUtils.getAcceptLanguage(activity));
               LanguageUtils.addCookieHeader(activity, conn, base);
               JSONObject body = new JSONObject();
               body.put("purchase_token", token);
               body.put("product_id", "justsay_premium_monthly");
               String json = body.toString();

               // Stays true only if the body is written and the server answers with a code from
               // 200 to 299. For example, 204 keeps it true, while 199, 300 or any exception sets
               // it false.
               boolean ok = true;
               try {
                  OutputStream out = conn.getOutputStream();
                  try {
                     out.write(json.getBytes(TextCharsets.UTF_8));
                  } catch (Throwable e) {
                     // On a write failure the stream is closed with the original error kept as the
                     // primary one, then rethrown to the outer catch, which logs it.
                     StreamUtils.closeFinally(out, e);
                     throw e;
                  }
                  out.close();
                  int code = conn.getResponseCode();
                  if (200 > code || code >= 300) {
                     ok = false;
                  }
               } catch (Throwable e) {
                  Log.w("BillingManager", "billing_acknowledge POST failed", e);
                  ok = false;
               } finally {
                  // Disconnect runs on success and failure alike, after the response code has been
                  // read.
                  conn.disconnect();
               }

               // The flag reaches the billing state only through a runnable on the UI thread.
               activity.runOnUiThread(new FlagDispatchRunnable(ok, state, (byte) 0));
               return NoResult.INSTANCE;
            }
            case 1:
               // Returns whatever the IME's beacon call returns, not NoResult.
               return JustSayIME.postEventBeacon((JustSayIME) this.target, (String) this.payload);
            case 2: {
               KeyboardPreviewController controller = (KeyboardPreviewController) this.target;
               ActionRunnable action = (ActionRunnable) this.payload;
               // Cancels any still-queued run of the action passed as payload before committing.
               controller.handler.removeCallbacks(action);
               KeyboardPage letters = KeyboardPage.LETTERS;
               boolean switchToLetters = true;
               // Switches back to letters only from another page whose symbol mode is not sticky.
               // For example, on symbols with symSticky false, the page becomes LETTERS and the
               // keys are rebuilt after the space.
               if (controller.page == letters || controller.symSticky) {
                  switchToLetters = false;
               }
               if (switchToLetters) {
                  controller.page = letters;
               }

               // The space is committed before the key rebuild, and the rebuild happens only when
               // the page actually changed.
               controller.onCommit(" ");
               if (switchToLetters) {
                  controller.rebuildKeys();
               }
               return NoResult.INSTANCE;
            }
            case 3: {
               ShareActivity activity = (ShareActivity) this.target;
               String url = (String) this.payload;
               String base = StringUtils.trimEnd("https://app.example", '/');
               HttpURLConnection conn = (HttpURLConnection) new URL(base + "/api?action=extract_url").openConnection();
               conn.setRequestMethod("POST");
               conn.setConnectTimeout(8000);
               // Allows 8 s to connect but 25 s to read the reply.
               conn.setReadTimeout(25000);
               conn.setDoOutput(true);
               conn.setRequestProperty("Content-Type", "application/json");
               conn.setRequestProperty("Accept", "application/json");
               LanguageUtils.addCookieHeader(activity, conn, base);

               ExtractResult result;
               try {
                  OutputStream out = conn.getOutputStream();
                  try {
                     // Sends a JSON object holding only the url field.
                     String json = new JSONObject(Objects.requireNonNull(Collections.singletonMap("url", url))).toString();
                     out.write(json.getBytes(TextCharsets.UTF_8));
                  } catch (Throwable e) {
                     StreamUtils.closeFinally(out, e);
                     throw e;
                  }
                  out.close();

                  int code = conn.getResponseCode();
                  InputStream stream;
                  // Reads the normal body on 2xx and the error body otherwise, so a JSON error
                  // reply can still be parsed for its message.
                  if (200 <= code && code < 300) {
                     stream = conn.getInputStream();
                  } else {
                     stream = conn.getErrorStream();
                  }

                  String text;
                  // A missing stream becomes empty text, which JSONObject rejects; that throw
                  // lands in the catch below and yields the generic failure result.
                  if (stream == null) {
                     text = "";
                  } else {
                     BufferedReader reader = new BufferedReader(new InputStreamReader(stream, TextCharsets.UTF_8), 8192);
                     try {
                        text = Readers.readText(reader);
                     } catch (Throwable e) {
                        StreamUtils.closeFinally(reader, e);
                        throw e;
                     }
                     reader.close();
                  }

                  JSONObject parsed = new JSONObject(text);
                  // Only a true "ok" counts as success; a missing or false flag goes to the error
                  // branch.
                  if (parsed.optBoolean("ok", false)) {
                     String title = parsed.optString("title");
                     // Empty fields become null, so an absent title, text or kind is not passed on
                     // as an empty string.
                     if (title.length() <= 0) {
                        title = null;
                     }

                     String bodyText = parsed.optString("text");
                     if (bodyText.length() <= 0) {
                        bodyText = null;
                     }

                     String kind = parsed.optString("kind");
                     if (kind.length() <= 0) {
                        kind = null;
                     }

                     result = new ExtractResult(true, title, bodyText, kind, null, 16);
                  } else {
                     // Uses the server's error text when it is non-empty, else the localized
                     // share-failure string.
                     String error = parsed.optString("error");
                     String message = null;
                     if (error.length() > 0) {
                        message = error;
                     }
                     if (message == null) {
                        message = activity.getString(R.string.share_url_failed);
                     }

                     result = new ExtractResult(false, null, null, null, message, 14);
                  }
               } catch (Throwable e) {
                  Log.w("ShareActivity", "extract_url failed", e);
                  result = new ExtractResult(false, null, null, null, activity.getString(R.string.share_url_failed), 14);
               } finally {
                  conn.disconnect();
               }

               // Success, server error and exception each leave one result in result, which is
               // dispatched to the activity on the UI thread.
               activity.runOnUiThread(new DispatchRunnable2(result, activity, (byte) 13));
               return NoResult.INSTANCE;
            }
            default: {
               SignUpActivity activity = (SignUpActivity) this.target;
               UiMessages.postError(activity, (String) this.payload);
               return NoResult.INSTANCE;
            }
         }
      } catch (Throwable thrown) {
         // Rethrows the caught throwable as it is; because rethrow declares only RuntimeException,
         // checked exceptions such as IOException pass out of execute without wrapping.
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
