/*
 * Runs MainActivity's account screens against the server that StandInServerProcess starts, reached
 * over HTTP at TestApp.BASE. A test launches the activity, mostly through guestApp() for a guest
 * or TestApp.signIn plus signedInApp() for an account. It then clicks views and dialogs and polls
 * with TestApp.idleUntil until the UI, the justsay_prefs file, a toast or a log line shows the
 * expected state. Results are also checked on the server: canLogIn posts a login, mails() counts
 * mail lines in the server log, and tokens from TestApp.mailedToken build the links.
 */
package com.galradex.justsay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.webkit.CookieManager;
import com.android.billingclient.api.Purchase;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import unnamed.BillingClient2;
import unnamed.TaskThread;

/** MainActivity's account jobs (sign in/up/out, guest, links, mails, card, upgrade, delete, feedback, legal) on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainAccountTest {
  private Context context;
  private SharedPreferences prefs;

  @Before
  public void setUp() throws Exception {
    // Started before each test; the app and the helpers reach it at TestApp.BASE.
    StandInServerProcess.start();
    context = RuntimeEnvironment.getApplication();
    prefs = context.getSharedPreferences("justsay_prefs", 0);
    TestApp.enableKeyboard(context);
  }

  /** A background call still running would land on the next test's main looper. */
  @After
  public void awaitBackgroundCalls() throws InterruptedException {
    // Polls until no live thread in the JVM is a TaskThread.
    TestApp.idleUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof TaskThread));
  }


  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  private static String text(MainActivity a, int id) {
    return text(a.getWindow().getDecorView(), id);
  }

  private static View dialog(int id) {
    // The latest dialog must still be showing; the view is then looked up inside it.
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    return dialog.findViewById(id);
  }

  private boolean toast(int res, Object... args) {
    // Formats the string resource with args and compares it with the text of the most recent
    // toast.
    return context.getString(res, args).equals(ShadowToast.getTextOfLatestToast());
  }

  private static MainActivity launch(Intent intent) {
    return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
  }

  /**
   * Waits until the account card names email, which needs the server's answer.
   */
  private static MainActivity signedInApp(String email) throws InterruptedException {
    MainActivity a = launch(new Intent(Intent.ACTION_MAIN));
    TestApp.idleUntil(() -> text(a, R.id.account_name).equals(email));
    return a;
  }

  /** A first start with no account: the app ends in a guest session. */
  private MainActivity guestApp() throws InterruptedException {
    prefs.edit().putString("locale", "en").apply();
    MainActivity a = launch(new Intent(Intent.ACTION_MAIN));
    // A guest start is complete only when the guest flag is set and accountInfo has loaded.
    TestApp.idleUntil(() -> prefs.getBoolean("guest", false) && a.accountInfo != null);
    return a;
  }

  private static Intent link(String url) {
    return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
  }

  private static Intent lastStarted(MainActivity a) {
    // Drains the queue of started activities and returns the last one, or null when there is none;
    // calling it once before a click discards earlier starts.
    Intent last = null;
    for (Intent next; (next = shadowOf(a).getNextStartedActivity()) != null; ) {
      last = next;
    }
    return last;
  }

  private static String googleLink() throws Exception {
    // Redirects are not followed, so the 302 and its Location header can be read.
    HttpURLConnection c = (HttpURLConnection) new URL(TestApp.BASE + "/api?action=google_start&mobile=1").openConnection();
    c.setInstanceFollowRedirects(false);
    assertEquals(302, c.getResponseCode());
    return c.getHeaderField("Location");
  }

  private static boolean canLogIn(String email, String password) throws Exception {
    return TestApp.post("login", new JSONObject().put("email", email).put("password", password), null).optBoolean("ok");
  }

  private static long mails(String email) {
    try {
      // Counts the lines of the server log that begin with the MAIL to prefix for this address,
      // one per mail sent.
      return Files.readAllLines(StandInServerProcess.log.toPath()).stream().filter(l -> l.startsWith("MAIL to " + email + ":")).count();
    } catch (java.io.IOException e) {
      throw new AssertionError(e);
    }
  }

  @Test
  public void j1MeCheckShowsSignedInAccount() throws Exception {
    String email = TestApp.signIn(context, "me");
    MainActivity a = signedInApp(email);
    // Signed in means the status line names the email, the main button offers sign-out and the
    // guest flag is false.
    assertEquals(context.getString(R.string.step1_signed_in, email), text(a, R.id.step1_status));
    assertEquals(context.getString(R.string.step1_signout), text(a, R.id.btn_signin));
    assertFalse(prefs.getBoolean("guest", true));
  }

  @Test
  public void first401WithStoredEmailGetsOneGraceRetry() throws Exception {
    String email = TestApp.signIn(context, "grace");
    String good = CookieManager.getInstance().getCookie(TestApp.BASE);
    // A stale sid cookie makes the first account check fail with 401 while an email is still
    // stored.
    CookieManager.getInstance().setCookie(TestApp.BASE, "sid=stale; Path=/");
    MainActivity a = launch(new Intent(Intent.ACTION_MAIN));
    // The app logs a grace retry for that first 401; restoring the good cookie lets the retry
    // succeed.
    TestApp.idleUntil(() -> ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.contains("grace retry")));
    CookieManager.getInstance().setCookie(TestApp.BASE, good + "; Path=/");
    TestApp.idleUntil(() -> text(a, R.id.account_name).equals(email));
  }

  @Test
  public void repeated401SignsOutIntoGuest() throws Exception {
    TestApp.signIn(context, "stale");
    // Here the stale cookie stays, so the retry fails too, and the app drops the email and falls
    // back to a guest session.
    CookieManager.getInstance().setCookie(TestApp.BASE, "sid=stale; Path=/");
    MainActivity a = launch(new Intent(Intent.ACTION_MAIN));
    TestApp.idleUntil(() -> prefs.getBoolean("guest", false) && a.accountInfo != null);
    assertNull(prefs.getString("email", null));
  }

  @Test
  public void j2GuestStartShowsGuestCard() throws Exception {
    MainActivity a = guestApp();
    // A guest sees neither the login form nor the manage and delete buttons, the sign-out button
    // offers sign-in, and usage counts against 10 minutes.
    assertEquals(context.getString(R.string.account_guest_identity), text(a, R.id.account_name));
    assertEquals(View.GONE, a.findViewById(R.id.login_form).getVisibility());
    assertEquals(View.GONE, a.findViewById(R.id.btn_account_manage).getVisibility());
    assertEquals(View.GONE, a.findViewById(R.id.btn_account_delete).getVisibility());
    assertEquals(context.getString(R.string.welcome_btn_signin), text(a, R.id.btn_account_signout));
    assertTrue(text(a, R.id.account_usage).startsWith("0 of 10 min used"));
  }

  @Test
  public void j3SignInFromHubForm() throws Exception {
    String email = TestApp.newEmail("form");
    // The account exists on the server before the form is filled in.
    TestApp.register(email);
    MainActivity a = guestApp();
    ((EditText) a.findViewById(R.id.login_email)).setText(email);
    ((EditText) a.findViewById(R.id.login_password)).setText(TestApp.PASSWORD);
    a.findViewById(R.id.btn_signin).performClick();
    TestApp.idleUntil(() -> text(a, R.id.account_name).equals(email));
    assertEquals(email, prefs.getString("email", null));
    assertFalse(prefs.getBoolean("guest", true));
  }

  @Test
  public void j3RegisterFromHubFormAsksToVerifyAndJ12Resends() throws Exception {
    String email = TestApp.newEmail("reg");
    MainActivity a = guestApp();
    // The toggle switches the form to registering, which the button's label shows.
    a.findViewById(R.id.btn_toggle_register).performClick();
    assertEquals(context.getString(R.string.login_create_btn), text(a, R.id.btn_signin));
    ((EditText) a.findViewById(R.id.login_email)).setText(email);
    ((EditText) a.findViewById(R.id.login_password)).setText(TestApp.PASSWORD);
    a.findViewById(R.id.btn_signin).performClick();
    TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null
        && context.getString(R.string.verify_email_title).equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.confirm_title)));
    // The first verify mail has gone out before the dialog's OK is tapped.
    String first = TestApp.mailedToken(email, "verify");
    assertNotNull(first);
    // OK asks for the mail again; a new token, the toast and last_mail_email show it was sent.
    dialog(R.id.confirm_ok).performClick();
    TestApp.idleUntil(() -> toast(R.string.verify_mail_sent_toast, email));
    assertNotEquals(first, TestApp.mailedToken(email, "verify"));
    assertEquals(email, prefs.getString("last_mail_email", null));
  }

  @Test
  public void loginErrorsShowInForm() throws Exception {
    String email = TestApp.newEmail("wrong");
    TestApp.register(email);
    MainActivity a = guestApp();
    ((EditText) a.findViewById(R.id.login_email)).setText(email);
    ((EditText) a.findViewById(R.id.login_password)).setText("short");
    a.findViewById(R.id.btn_signin).performClick();
    // A too-short password is rejected in the form itself, so the hint is there at once without
    // idling.
    assertEquals(context.getString(R.string.auth_login_format_hint), text(a, R.id.login_error));
    ((EditText) a.findViewById(R.id.login_password)).setText("wrong password");
    a.findViewById(R.id.btn_signin).performClick();
    // A wrong but well-formed password goes to the server; its error lands in the form and the
    // button is enabled again.
    TestApp.idleUntil(() -> text(a, R.id.login_error).equals("Wrong email or password") && a.findViewById(R.id.btn_signin).isEnabled());
  }

  @Test
  public void j4SignOutFromBothButtonsEndsSession() throws Exception {
    // The status button and the account card's button must both end the session the same way.
    for (int button : new int[] {R.id.btn_signin, R.id.btn_account_signout}) {
      String email = TestApp.signIn(context, "out");
      String cookie = CookieManager.getInstance().getCookie(TestApp.BASE);
      MainActivity a = signedInApp(email);
      a.findViewById(button).performClick();
      assertEquals(context.getString(R.string.account_signout_title), ((TextView) dialog(R.id.confirm_title)).getText().toString());
      dialog(R.id.confirm_ok).performClick();
      TestApp.idleUntil(() -> prefs.getString("email", null) == null && prefs.getBoolean("guest", false));
      // The old cookie is sent by hand to prove the server ended the session, not only the app.
      HttpURLConnection me = (HttpURLConnection) new URL(TestApp.BASE + "/api?action=me").openConnection();
      me.setRequestProperty("Cookie", cookie);
      assertEquals(401, me.getResponseCode());
    }
  }

  @Test
  public void j5GuestSignInOpensWelcome() throws Exception {
    MainActivity a = guestApp();
    // Drains earlier starts so only the start caused by the click is read.
    lastStarted(a);
    // For a guest this button signs in, and it opens WelcomeActivity.
    a.findViewById(R.id.btn_account_signout).performClick();
    assertEquals(WelcomeActivity.class.getName(), lastStarted(a).getComponent().getClassName());
  }

  @Test
  public void j6GoogleStartOpensServerThatHandsBackAuthLink() throws Exception {
    MainActivity a = guestApp();
    lastStarted(a);
    a.findViewById(R.id.btn_signin_google).performClick();
    Intent started = lastStarted(a);
    // The Google button opens the server's google_start address; the server itself redirects back
    // with a justsay auth link.
    assertEquals(TestApp.BASE + "/api?action=google_start&mobile=1", started.getDataString());
    assertTrue(googleLink().startsWith("justsay://auth?token="));
  }

  @Test
  public void j7AuthLinkSignsIn() throws Exception {
    // Launching with the link the server returned signs in as the Google user.
    MainActivity a = launch(link(googleLink()));
    TestApp.idleUntil(() -> toast(R.string.auth_signed_in_toast) && text(a, R.id.account_name).equals("Google User"));
    assertEquals("google.user@app.example", prefs.getString("email", null));
  }

  @Test
  public void j8VerifyLinkConfirmsAndSignsIn() throws Exception {
    String email = TestApp.newEmail("verify");
    // Registered through the API directly, so the account is not yet verified and cannot log in.
    TestApp.post("register", new JSONObject().put("email", email).put("password", TestApp.PASSWORD), null);
    assertFalse(canLogIn(email, TestApp.PASSWORD));
    // The verify link built from the mailed token confirms the address and signs in.
    MainActivity a = launch(link(TestApp.BASE + "/verify?token=" + TestApp.mailedToken(email, "verify")));
    TestApp.idleUntil(() -> toast(R.string.verify_done_toast) && text(a, R.id.account_name).equals(email));
    assertTrue(canLogIn(email, TestApp.PASSWORD));
  }

  @Test
  public void j9ResetLinkSetsNewPassword() throws Exception {
    String email = TestApp.newEmail("reset");
    TestApp.register(email);
    TestApp.post("request_password_reset", new JSONObject().put("email", email), null);
    // The reset link opens the new-password dialog straight away.
    launch(link(TestApp.BASE + "/reset?token=" + TestApp.mailedToken(email, "reset")));
    ((EditText) dialog(R.id.reset_password_input)).setText("new password 1");
    ((EditText) dialog(R.id.reset_password_confirm)).setText("new password 1");
    dialog(R.id.reset_save).performClick();
    TestApp.idleUntil(() -> toast(R.string.reset_done_toast));
    assertTrue(canLogIn(email, "new password 1"));
    assertFalse(canLogIn(email, TestApp.PASSWORD));
  }

  @Test
  public void resetDialogChecksLengthAndMatchAndReportsBadToken() throws Exception {
    // An unknown token still opens the dialog, so its checks can be tested before the server
    // rejects the token.
    launch(link(TestApp.BASE + "/reset?token=unknown"));
    EditText input = (EditText) dialog(R.id.reset_password_input);
    EditText confirm = (EditText) dialog(R.id.reset_password_confirm);
    View save = dialog(R.id.reset_save);
    TextView error = (TextView) dialog(R.id.reset_password_error);
    assertFalse(save.isEnabled());
    input.setText("short");
    confirm.setText("short");
    // Equal but short passwords keep Save disabled without showing an error.
    assertFalse(save.isEnabled());
    assertEquals(View.GONE, error.getVisibility());
    input.setText("long enough 1");
    confirm.setText("long enough 2");
    // Long but different passwords keep it disabled and show the mismatch message.
    assertFalse(save.isEnabled());
    assertEquals(context.getString(R.string.reset_dialog_mismatch), error.getText().toString());
    confirm.setText("long enough 1");
    // Only long and equal passwords enable Save, and the error hides again.
    assertTrue(save.isEnabled());
    assertEquals(View.GONE, error.getVisibility());
    save.performClick();
    // Saving with the unknown token ends in the failure toast.
    TestApp.idleUntil(() -> toast(R.string.reset_failed_toast));
  }

  @Test
  public void j10ForgotPasswordMailsLinkThenCoolsDown() throws Exception {
    String email = TestApp.newEmail("forgot");
    TestApp.register(email);
    MainActivity a = guestApp();
    ((EditText) a.findViewById(R.id.login_email)).setText(" " + email.toUpperCase() + " ");
    // The login field holds the address padded with spaces and in capitals; the forgot dialog
    // takes it without the spaces but keeps the capitals.
    a.findViewById(R.id.btn_forgot).performClick();
    assertEquals(email.toUpperCase(), ((EditText) dialog(R.id.forgot_email_input)).getText().toString());
    dialog(R.id.forgot_send).performClick();
    // The toast must name the email as TestApp.newEmail returned it.
    TestApp.idleUntil(() -> toast(R.string.reset_mail_sent_toast, email));
    String first = TestApp.mailedToken(email, "reset");
    assertNotNull(first);
    assertEquals(email, prefs.getString("last_mail_email", null));

    long sent = mails(email);
    // A second request soon after hits the cooldown: a dialog comes up and no mail goes out until
    // OK is tapped, which sends exactly one more.
    a.findViewById(R.id.btn_forgot).performClick();
    assertEquals(context.getString(R.string.mail_cooldown_title), ((TextView) dialog(R.id.confirm_title)).getText().toString());
    assertEquals(sent, mails(email));
    dialog(R.id.confirm_ok).performClick();
    TestApp.idleUntil(() -> mails(email) == sent + 1);
  }

  @Test
  public void j11SetPasswordMailsGoogleAccountAResetLink() throws Exception {
    MainActivity a = launch(link(googleLink()));
    // Waits for the set-password button to appear after the Google sign-in.
    TestApp.idleUntil(() -> a.findViewById(R.id.btn_set_password).getVisibility() == View.VISIBLE);
    long before = mails("google.user@app.example");
    a.findViewById(R.id.btn_set_password).performClick();
    TestApp.idleUntil(() -> toast(R.string.reset_mail_sent_toast, "google.user@app.example"));
    // Exactly one more mail went to the Google address.
    assertEquals(before + 1, mails("google.user@app.example"));
  }

  @Test
  public void j13SignedInCardShowsPlanAndUsage() throws Exception {
    String email = TestApp.signIn(context, "card");
    MainActivity a = signedInApp(email);
    // A signed-in free account has 30 minutes and 50 commands, and the hub row shows the same 30.
    assertEquals("Free", text(a, R.id.account_plan));
    assertTrue(text(a, R.id.account_usage).startsWith("0 of 30 min used"));
    assertTrue(text(a, R.id.account_cmd_usage).startsWith("0 of 50 commands used"));
    // The promo note shows, while trial and admin stay hidden and delete is offered.
    assertEquals(View.VISIBLE, a.findViewById(R.id.account_promo_note).getVisibility());
    assertEquals(View.GONE, a.findViewById(R.id.account_trial).getVisibility());
    assertEquals(View.GONE, a.findViewById(R.id.btn_account_admin).getVisibility());
    assertEquals(View.VISIBLE, a.findViewById(R.id.btn_account_delete).getVisibility());
    assertEquals(context.getString(R.string.step1_signout), text(a, R.id.btn_account_signout));
    assertEquals(context.getString(R.string.hub_account_free, 30), text(a.findViewById(R.id.hub_row_account), R.id.hub_row_summary));
  }

  private static boolean billingLogged(String message) {
    // Matches a BillingManager log message exactly, not by substring.
    return ShadowLog.getLogsForTag("BillingManager").stream().anyMatch(l -> l.msg.equals(message));
  }

  @Test
  public void j14UpgradeRunsPurchaseFlowAndStaysUnpaid() throws Exception {
    String email = TestApp.signIn(context, "upgrade");
    MainActivity a = signedInApp(email);
    assertEquals(context.getString(R.string.account_upgrade), text(a, R.id.btn_account_manage));
    a.findViewById(R.id.btn_account_manage).performClick();
    // The purchase flow ends without a purchase, logged with code 1; no toast is shown and the
    // plan stays free.
    TestApp.idleUntil(() -> billingLogged("purchase not completed: 1"));
    assertNull(ShadowToast.getTextOfLatestToast());
    assertEquals("free", a.planCode);
  }

  @Test
  public void j14PurchaseIsAcknowledgedToServerAndRefused() throws Exception {
    String email = TestApp.signIn(context, "purchase");
    MainActivity a = signedInApp(email);
    // nanoTime makes the token unique, so the server log can only contain it if this run sent it.
    String token = "token-" + System.nanoTime();
    Purchase purchase = new Purchase();
    purchase.c = new JSONObject().put("purchaseToken", token);
    // BillingClient2 hands this purchase to the next purchase flow.
    BillingClient2.nextPurchase = purchase;
    a.findViewById(R.id.btn_account_manage).performClick();
    TestApp.idleUntil(() -> billingLogged("Server acknowledgement failed"));
    // The token reached the server under purchase_token; the server refused it, which the toast
    // and the free plan confirm.
    assertTrue(Files.readString(StandInServerProcess.log.toPath()).contains("\"purchase_token\":\"" + token + "\""));
    assertEquals("Server acknowledgement failed", ShadowToast.getTextOfLatestToast());
    assertEquals("free", a.planCode);
  }

  @Test
  public void j15AdminLinkOpensAdminPage() throws Exception {
    // The result of TestApp.register is set as the cookie for BASE and the email is stored, so the
    // app starts signed in; this email's domain makes the admin button appear.
    String email = "admin-" + System.nanoTime() + "@admin.example";
    CookieManager.getInstance().setCookie(TestApp.BASE, TestApp.register(email) + "; Path=/");
    prefs.edit().putString("email", email).putString("locale", "en").apply();
    MainActivity a = signedInApp(email);
    assertEquals(View.VISIBLE, a.findViewById(R.id.btn_account_admin).getVisibility());
    lastStarted(a);
    a.findViewById(R.id.btn_account_admin).performClick();
    assertEquals(TestApp.BASE + "/admin", lastStarted(a).getDataString());
  }

  @Test
  public void j16DeleteAccountNeedsTypedConfirmation() throws Exception {
    String email = TestApp.signIn(context, "delete");
    MainActivity a = signedInApp(email);
    a.findViewById(R.id.btn_account_delete).performClick();
    EditText input = (EditText) dialog(R.id.delete_confirm_input);
    // Confirm stays disabled until DELETE is typed in capitals; lower case is not enough.
    assertFalse(dialog(R.id.delete_confirm).isEnabled());
    input.setText("delete");
    assertFalse(dialog(R.id.delete_confirm).isEnabled());
    input.setText("DELETE");
    dialog(R.id.delete_confirm).performClick();
    TestApp.idleUntil(() -> toast(R.string.account_deleted_toast) && prefs.getBoolean("guest", false));
    // After deletion the account can no longer log in.
    assertFalse(canLogIn(email, TestApp.PASSWORD));
  }

  @Test
  public void j28FeedbackIsStoredOnServer() throws Exception {
    MainActivity a = guestApp();
    a.findViewById(R.id.btn_feedback_hero).performClick();
    String message = "feedback " + TestApp.newEmail("fb");
    ((EditText) dialog(R.id.feedback_input)).setText("  " + message + " ");
    dialog(R.id.feedback_send).performClick();
    TestApp.idleUntil(() -> toast(R.string.feedback_sent_toast));
    assertTrue(Files.readString(StandInServerProcess.log.toPath()).contains("\"body\":\"" + message + "\""));
  }

  @Test
  public void j29LegalPageLoadsFromServer() throws Exception {
    MainActivity a = guestApp();
    a.findViewById(R.id.footer_privacy).performClick();
    TextView title = (TextView) dialog(R.id.legal_title);
    TextView body = (TextView) dialog(R.id.legal_body);
    TestApp.idleUntil(() -> title.getText().toString().equals("Privacy policy"));
    // The body holds text from the page but no <p> tag, so the markup is not shown as text.
    assertTrue(body.getText().toString().contains("in memory only"));
    assertFalse(body.getText().toString().contains("<p>"));
  }
}
