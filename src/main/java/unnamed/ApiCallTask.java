/*
 * Runs one of several network or activity actions chosen by the action byte, then reports back to
 * the MainActivity on its UI thread. The network branches each build a JSON body, POST it to an
 * endpoint under the same base URL, and turn the response status into a success flag or ignore it.
 * Cases 1, 2, 5 and 6 only delegate to activity methods and make no request here. Each branch
 * returns UnitValue.INSTANCE, and failures outside the inner try blocks are rethrown to the caller
 * unchanged.
 */
package unnamed;

import android.os.Build;
import android.util.Log;

import com.galradex.justsay.MainActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class ApiCallTask implements Task {
   /**
    * Selects the branch in execute: 0 mobile exchange, 1–2 resend via activity, 3 resend
    * verification, 4 verify email, 5–6 password reset via activity, 7 request password reset, any
    * other value feedback submission.
    */
   public final byte action;
   public final MainActivity activity;
   /**
    * Token, email address or feedback text, depending on the action.
    */
   public final String argument;

   public ApiCallTask(MainActivity activity, String argument, byte action) {
      this.action = action;
      this.activity = activity;
      this.argument = argument;
   }

   @Override
   public final Object execute() {
      try {
         byte action = this.action;
         Object unit = UnitValue.INSTANCE;
         String argument = this.argument;
         final MainActivity activity = this.activity;
         // Starts true and is only ever set to false, so a branch that reaches its UI callback
         // without a failure reports success.
         boolean success = true;
         switch(action) {
            case 0: {
               String base = StringHelper.stripTrailing("https://app.example", '/');
               // The URL string is built before the try block, so a bad URL or a failing
               // openConnection escapes execute and the CheckedUiUpdate below never runs.
               String endpoint = UrlBuilder.join(base, "/api?action=mobile_exchange");
               HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
               connection.setRequestMethod("POST");
               connection.setDoOutput(true);
               // Timeouts are in milliseconds: 10 s to connect and 15 s to read.
               connection.setConnectTimeout(10000);
               connection.setReadTimeout(15000);
               connection.setRequestProperty("Content-Type", "application/json");
               connection.setRequestProperty("Accept", "application/json");
               connection.setRequestProperty("User-Agent", "JustSay/3.91");
               connection.setRequestProperty("Accept-Language", LanguageUtils.getAcceptLanguage(activity));
               JSONObject body = new JSONObject();
               body.put("token", argument);
               String json = body.toString();

               try {
                  OutputStream out = connection.getOutputStream();

                  try {
                     byte[] bytes = json.getBytes(TextEncodings.UTF_8);
                     out.write(bytes);
                  } catch (Throwable writeError) {
                     // close the stream, keeping a close failure as suppressed, then rethrow
                     CloseUtils.closeSuppressed(out, writeError);
                     throw writeError;
                  }

                  // The stream is closed here only on the success path; the catch above has
                  // already closed it when the write failed.
                  out.close();
                  // Reading the status code sends the request and waits for the response; it must
                  // come after the body is fully written and closed.
                  int code = connection.getResponseCode();
                  // Cookies are stored for every response that arrives, including non-2xx ones. If
                  // this call throws, the outer catch still marks the exchange as failed.
                  MainActivity.storeCookies(connection, base);
                  // Only 200–299 counts as success, so 204 gives true while 199 and 301 give
                  // false.
                  if(200 > code || code >= 300) {
                     success = false;
                  }
               } catch (Throwable e) {
                  Log.w("MainActivity", "exchange failed", e);
                  success = false;
               } finally {
                  connection.disconnect();
               }

               // Kind 2 tells CheckedUiUpdate which result it is reporting. It is posted to the UI
               // thread because execute runs off it.
               activity.runOnUiThread(new CheckedUiUpdate(activity, success, (byte)2));
               return unit;
            }
            case 1: {
               // Cases 1 and 2 differ only in the boolean passed to resendVerification.
               activity.resendVerification(argument, false);
               return unit;
            }
            case 2: {
               activity.resendVerification(argument, true);
               return unit;
            }
            case 3: {
               try {
                  String base = StringHelper.stripTrailing("https://app.example", '/');
                  HttpURLConnection connection = (HttpURLConnection) new URL(base + "/api?action=resend_verification").openConnection();
                  connection.setRequestMethod("POST");
                  connection.setDoOutput(true);
                  connection.setConnectTimeout(8000);
                  connection.setReadTimeout(10000);
                  connection.setRequestProperty("Content-Type", "application/json");
                  connection.setRequestProperty("Accept", "application/json");
                  JSONObject body = new JSONObject();
                  body.put("email", argument);
                  String json = body.toString();
                  try {
                     OutputStream out = connection.getOutputStream();

                     try {
                        byte[] bytes = json.getBytes(TextEncodings.UTF_8);
                        out.write(bytes);
                     } catch (Throwable writeError) {
                        CloseUtils.closeSuppressed(out, writeError);
                        throw writeError;
                     }

                     out.close();
                     // The status is read only to complete the request before disconnecting; its
                     // value is discarded.
                     connection.getResponseCode();
                  } finally {
                     connection.disconnect();
                  }
               } catch (Throwable e) {
                  // failures are ignored; the callback runs either way
               }

               activity.runOnUiThread(new EmailRequestCallback(activity, argument, (byte)1));
               return unit;
            }
            case 4: {
               String base = StringHelper.stripTrailing("https://app.example", '/');

               Object result;
               try {
                  HttpURLConnection connection = (HttpURLConnection) new URL(base + "/api?action=verify_email").openConnection();
                  connection.setRequestMethod("POST");
                  connection.setDoOutput(true);
                  connection.setConnectTimeout(8000);
                  connection.setReadTimeout(12000);
                  connection.setRequestProperty("Content-Type", "application/json");
                  connection.setRequestProperty("Accept", "application/json");
                  JSONObject body = new JSONObject();
                  body.put("token", argument);
                  String json = body.toString();
                  int code;
                  try {
                     OutputStream out = connection.getOutputStream();

                     try {
                        byte[] bytes = json.getBytes(TextEncodings.UTF_8);
                        out.write(bytes);
                     } catch (Throwable writeError) {
                        CloseUtils.closeSuppressed(out, writeError);
                        throw writeError;
                     }

                     out.close();
                     code = connection.getResponseCode();
                     MainActivity.storeCookies(connection, base);
                  } finally {
                     connection.disconnect();
                  }
                  // success is still true at this point, so the result is true exactly for a 2xx
                  // status. For example, 200 gives true and 400 gives false.
                  result = 200 > code || code >= 300 ? false : success;
               } catch (Throwable e) {
                  // Any failure, from building the URL to reading the status, is wrapped rather
                  // than rethrown, so this branch always reaches its UI update.
                  result = new Failure(e);
               }

               // A Failure is mapped to false, so the UI only sees a plain boolean.
               boolean verified = (Boolean)(result instanceof Failure ? Boolean.FALSE : result);
               activity.runOnUiThread(new CheckedUiUpdate(activity, verified, (byte)3));
               return unit;
            }
            case 5: {
               // Cases 5 and 6 both call sendPasswordReset with the same arguments.
               activity.sendPasswordReset(argument, true);
               return unit;
            }
            case 6: {
               activity.sendPasswordReset(argument, true);
               return unit;
            }
            case 7: {
               try {
                  String base = StringHelper.stripTrailing("https://app.example", '/');
                  HttpURLConnection connection = (HttpURLConnection) new URL(base + "/api?action=request_password_reset").openConnection();
                  connection.setRequestMethod("POST");
                  connection.setDoOutput(true);
                  connection.setConnectTimeout(8000);
                  connection.setReadTimeout(12000);
                  connection.setRequestProperty("Content-Type", "application/json");
                  connection.setRequestProperty("Accept", "application/json");
                  JSONObject body = new JSONObject();
                  body.put("email", argument);
                  String json = body.toString();
                  try {
                     OutputStream out = connection.getOutputStream();

                     try {
                        byte[] bytes = json.getBytes(TextEncodings.UTF_8);
                        out.write(bytes);
                     } catch (Throwable writeError) {
                        CloseUtils.closeSuppressed(out, writeError);
                        throw writeError;
                     }

                     out.close();
                     connection.getResponseCode();
                  } finally {
                     connection.disconnect();
                  }
               } catch (Throwable e) {
                  // failures are ignored; the callback runs either way
               }

               // Kind 0 here versus kind 1 in the verification-resend branch tells
               // EmailRequestCallback which request was sent.
               activity.runOnUiThread(new EmailRequestCallback(activity, argument, (byte)0));
               return unit;
            }
            default: {
               String base = StringHelper.stripTrailing("https://app.example", '/');
               String endpoint = UrlBuilder.join(base, "/api?action=submit_feedback");
               HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
               connection.setRequestMethod("POST");
               connection.setDoOutput(true);
               connection.setConnectTimeout(10000);
               connection.setReadTimeout(15000);
               connection.setRequestProperty("Content-Type", "application/json");
               connection.setRequestProperty("User-Agent", "JustSay/3.91");
               connection.setRequestProperty("Accept-Language", LanguageUtils.getAcceptLanguage(activity));
               // Unlike the other branches, this one attaches stored cookies to the request.
               LanguageUtils.addCookieHeader(activity, connection, base);
               JSONObject body = new JSONObject();
               body.put("body", argument);
               body.put("app_version", StringHelper.appVersion());
               // Sends text of the form "android <release> · <manufacturer> <model>", with a
               // middle dot between the OS version and the device.
               body.put("diagnostics", "android " + Build.VERSION.RELEASE + " \u00b7 " + Build.MANUFACTURER + ' ' + Build.MODEL);
               String json = body.toString();

               try {
                  OutputStream out = connection.getOutputStream();

                  try {
                     byte[] bytes = json.getBytes(TextEncodings.UTF_8);
                     out.write(bytes);
                  } catch (Throwable writeError) {
                     CloseUtils.closeSuppressed(out, writeError);
                     throw writeError;
                  }

                  out.close();
                  int code = connection.getResponseCode();
                  if(200 > code || code >= 300) {
                     success = false;
                  }
               } catch (Throwable e) {
                  // Unlike the exchange branch, failures here are not logged.
                  success = false;
               } finally {
                  connection.disconnect();
               }

               // The arguments are passed in a different order from the other CheckedUiUpdate
               // calls, with kind 0.
               activity.runOnUiThread(new CheckedUiUpdate(success, activity, (byte)0));
               return unit;
            }
         }
      } catch (Throwable t) {
         // This rethrows with the original type, so a checked exception such as an IOException
         // from building the connection reaches the caller without being wrapped.
         throw sneakyThrow(t);
      }
   }

   // Rethrows any throwable, checked or not, without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
