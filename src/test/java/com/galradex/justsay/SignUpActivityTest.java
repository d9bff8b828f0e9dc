package com.galradex.justsay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Creating an account against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {
  private static SignUpActivity open(String email, String password, String confirm) {
    SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
    activity.emailField.setText(email);
    activity.passwordField.setText(password);
    activity.passwordConfirmField.setText(confirm);
    return activity;
  }

  /**
   * Returns the latest dialog shown; idleUntil fails if none appears within 10 s.
   */
  private static AlertDialog submitAndAwaitDialog(SignUpActivity activity) throws Exception {
    activity.submitButton.performClick();
    TestApp.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  @Test
  public void signUpCreatesTheAccountAndOffersToResendTheMail() throws Exception {
    StandInServerProcess.start();
    String email = TestApp.newEmail("signup");
    // The leading space must be trimmed, since the dialog message is expected with the bare
    // e-mail.
    SignUpActivity activity = open(" " + email, TestApp.PASSWORD, TestApp.PASSWORD);
    AlertDialog dialog = submitAndAwaitDialog(activity);
    assertEquals(activity.getString(R.string.verify_email_message, email), shadowOf(dialog).getMessage().toString());
    assertEquals("", activity.passwordConfirmField.getText().toString());

    // The token from the sign-up mail, read before the resend so the two can be compared.
    String token = TestApp.mailedToken(email, "verify");
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    TestApp.idleUntil(() -> ShadowToast.getLatestToast() != null);
    assertEquals(activity.getString(R.string.verify_mail_sent_toast, email), ShadowToast.getTextOfLatestToast());
    // The account exists with the password typed in, and the resent link confirms it.
    String resent = TestApp.mailedToken(email, "verify");
    assertTrue(!resent.equals(token));
    TestApp.post("verify_email", new JSONObject().put("token", resent), null);
    JSONObject login = TestApp.post("login", new JSONObject().put("email", email).put("password", TestApp.PASSWORD), null);
    // The whole reply, with its _code, serves as the failure message.
    assertTrue(login.toString(), login.getBoolean("ok"));
  }

  @Test
  public void formMistakesAreShownAndNothingIsSent() throws Exception {
    StandInServerProcess.start();
    SignUpActivity activity = open("", TestApp.PASSWORD, TestApp.PASSWORD);
    activity.submitButton.performClick();
    assertEquals(activity.getString(R.string.auth_login_format_hint), activity.errorView.getText().toString());

    String email = TestApp.newEmail("mismatch");
    // The confirm field differs by one "!", which gives the mismatch message.
    activity = open(email, TestApp.PASSWORD, TestApp.PASSWORD + "!");
    activity.submitButton.performClick();
    assertEquals(activity.getString(R.string.reset_dialog_mismatch), activity.errorView.getText().toString());
    assertTrue(activity.submitButton.isEnabled());
    Thread.sleep(300);
    assertNull(TestApp.mailedToken(email, "verify"));
  }

  @Test
  public void knownEmailOffersToSignInInstead() throws Exception {
    String email = TestApp.newEmail("exists");
    // Registered and verified beforehand, so sign-up meets a known e-mail.
    TestApp.register(email);
    SignUpActivity activity = open(email, TestApp.PASSWORD, TestApp.PASSWORD);
    AlertDialog dialog = submitAndAwaitDialog(activity);
    assertEquals(activity.getString(R.string.signup_exists_message, email), shadowOf(dialog).getMessage().toString());
    // The positive button closes sign-up and opens sign-in with the e-mail passed as
    // prefill_email.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertTrue(activity.isFinishing());
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(email, next.getStringExtra("prefill_email"));
  }

  @Test
  public void backAndLinkToSignInWithTheTypedEmail() {
    SignUpActivity activity = open("", "", "");
    activity.findViewById(R.id.btn_signup_back).performClick();
    assertTrue(activity.isFinishing());

    // The padded e-mail is passed on trimmed, as the extra check below expects.
    activity = open(" a@b.example ", "", "");
    activity.findViewById(R.id.signup_link_signin).performClick();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("a@b.example", next.getStringExtra("prefill_email"));
  }
}
