package com.galradex.justsay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.CookieManager;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign in with e-mail and password against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {
  /**
   * The same "justsay_prefs" file TestApp.signIn writes; these tests expect its "email" key to be
   * set only by a successful sign-in.
   */
  private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("justsay_prefs", 0);

  /**
   * setup() takes the activity through create, start and resume, so its views exist before the
   * fields are typed into.
   */
  private static SignInActivity open(String email, String password) {
    SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
    activity.emailField.setText(email);
    activity.passwordField.setText(password);
    return activity;
  }

  @Test
  public void signInStoresTheSessionAndOpensTheHub() throws Exception {
    String email = TestApp.newEmail("signin");
    TestApp.register(email);
    // The e-mail is padded with spaces, yet the assertion below expects it stored unpadded, so the
    // activity trims it.
    SignInActivity activity = open("  " + email + " ", TestApp.PASSWORD);
    activity.submitButton.performClick();
    // The reply lands on a background thread, so the looper is pumped until the activity finishes;
    // idleUntil fails after 10 s.
    TestApp.idleUntil(activity::isFinishing);

    assertEquals(email, prefs.getString("email", null));
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    // The cookie the activity left in CookieManager is replayed on "me"; getting the same user
    // back proves the stored session works on the server.
    String cookie = CookieManager.getInstance().getCookie(TestApp.BASE);
    JSONObject me = TestApp.post("me", new JSONObject(), cookie);
    assertEquals(email, me.getJSONObject("user").getString("email"));
  }

  @Test
  public void formMistakesAreShownAndNothingIsSent() throws Exception {
    // A blank e-mail is rejected before any request, so the submit button stays enabled.
    SignInActivity activity = open(" ", TestApp.PASSWORD);
    activity.submitButton.performClick();
    assertEquals(activity.getString(R.string.auth_login_format_hint), activity.errorView.getText().toString());
    assertEquals(View.VISIBLE, activity.errorView.getVisibility());
    assertTrue(activity.submitButton.isEnabled());

    // A seven-character password gets the same format hint as a bad e-mail.
    activity = open(TestApp.newEmail("short"), "1234567");
    activity.submitButton.performClick();
    assertEquals(activity.getString(R.string.auth_login_format_hint), activity.errorView.getText().toString());

    activity = open("", "");
    // The forgot link with no e-mail shows its own hint instead of asking for a reset.
    activity.findViewById(R.id.signin_link_forgot).performClick();
    assertEquals(activity.getString(R.string.signin_forgot_email_hint), activity.errorView.getText().toString());
    // Waiting, then pumping the looper, lets any stray reply land before checking that nothing was
    // signed in.
    Thread.sleep(300);
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertFalse(activity.isFinishing());
    assertNull(prefs.getString("email", null));
  }

  @Test
  public void wrongPasswordShowsTheServersError() throws Exception {
    String email = TestApp.newEmail("wrongpw");
    TestApp.register(email);
    SignInActivity activity = open(email, "not the password");
    activity.submitButton.performClick();
    // Waiting for both the error and the re-enabled button ensures the request has completed.
    TestApp.idleUntil(() -> activity.errorView.getVisibility() == View.VISIBLE && activity.submitButton.isEnabled());
    assertEquals("Wrong email or password", activity.errorView.getText().toString());
    assertFalse(activity.isFinishing());
    assertNull(prefs.getString("email", null));
  }

  @Test
  public void unverifiedAccountOffersToResendTheMail() throws Exception {
    StandInServerProcess.start();
    String email = TestApp.newEmail("unverified");
    // Registered without the verify step, so the account stays unverified.
    TestApp.post("register", new JSONObject().put("email", email).put("password", TestApp.PASSWORD), null);
    String firstToken = TestApp.mailedToken(email, "verify");
    SignInActivity activity = open(email, TestApp.PASSWORD);
    activity.submitButton.performClick();
    TestApp.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(activity.getString(R.string.verify_email_message, email),
        shadowOf(dialog).getMessage().toString());
    assertEquals("", activity.passwordField.getText().toString());
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    TestApp.idleUntil(() -> ShadowToast.getLatestToast() != null);
    assertEquals(activity.getString(R.string.verify_mail_sent_toast, email), ShadowToast.getTextOfLatestToast());
    // mailedToken returns the last matching link, so a changed token proves the positive button
    // made the server mail again.
    assertFalse(firstToken.equals(TestApp.mailedToken(email, "verify")));
  }

  @Test
  public void forgotPasswordMailsAResetLink() throws Exception {
    String email = TestApp.newEmail("forgot");
    TestApp.register(email);
    // Only the e-mail is needed for a reset; the password is left empty.
    SignInActivity activity = open(email, "");
    activity.findViewById(R.id.signin_link_forgot).performClick();
    TestApp.idleUntil(() -> ShadowToast.getLatestToast() != null);
    assertEquals(activity.getString(R.string.reset_mail_sent_toast, email), ShadowToast.getTextOfLatestToast());
    assertTrue(TestApp.mailedToken(email, "reset") != null);
  }

  @Test
  public void backLinkToSignUpAndPrefill() {
    SignInActivity activity = open("", "");
    activity.findViewById(R.id.btn_signin_back).performClick();
    assertTrue(activity.isFinishing());

    activity = open("", "");
    activity.findViewById(R.id.signin_link_signup).performClick();
    assertEquals(SignUpActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

    // The prefill_email extra fills the e-mail field and moves focus to the password.
    Intent prefill = new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class)
        .putExtra("prefill_email", "a@b.example");
    activity = Robolectric.buildActivity(SignInActivity.class, prefill).setup().get();
    assertEquals("a@b.example", activity.emailField.getText().toString());
    assertTrue(activity.passwordField.hasFocus());
  }
}
