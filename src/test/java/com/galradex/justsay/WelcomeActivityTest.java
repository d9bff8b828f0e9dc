/*
 * Tests the account entry screen and how the account screens react to a stored e-mail. The guest
 * test runs the whole path: the hub's guest check, its sign-out button opening WelcomeActivity,
 * each button there, and the Google path. In that path the test itself fetches the server's
 * redirect and hands the Location back to MainActivity. The helper started drains Robolectric's
 * queue of started intents, so each call sees only intents that the earlier calls did not consume.
 */
package com.galradex.justsay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The account entry screen a guest reaches from the hub, and the account screens' leaving once signed in. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final SharedPreferences prefs = context.getSharedPreferences("justsay_prefs", 0);

  /** The first activity of the given class that activity started (others, such as permission requests, skipped). */
  private static Intent started(Activity activity, Class<?> cls) {
    // Each getNextStartedActivity call removes the intent it returns, so skipped intents are gone
    // for later calls.
    for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
      if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
        return i;
      }
    }
    throw new AssertionError(cls.getSimpleName() + " not started");
  }

  @Test
  public void guestReachesWelcomeWhichLeadsToEachWayIn() throws Exception {
    StandInServerProcess.start();
    // English is set so the hub does not stop at a language choice, and the keyboard is enabled so
    // the hub opens.
    prefs.edit().putString("locale", "en").commit();
    TestApp.enableKeyboard(context);
    MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
    // No e-mail is stored, so the hub's account check must come back as a guest before the button
    // means signing in.
    TestApp.idleUntil(() -> hub.accountInfo != null && hub.accountInfo.isGuest);
    hub.findViewById(R.id.btn_account_signout).performClick();

    WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, started(hub, WelcomeActivity.class))
        .setup().get();
    welcome.findViewById(R.id.welcome_btn_signin).performClick();
    started(welcome, SignInActivity.class);
    welcome.findViewById(R.id.welcome_btn_signup).performClick();
    started(welcome, SignUpActivity.class);
    welcome.findViewById(R.id.welcome_btn_google).performClick();
    // Google sign-in leaves for the browser through an ACTION_VIEW intent, and the welcome screen
    // finishes.
    Intent google = shadowOf(welcome).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, google.getAction());
    assertTrue(welcome.isFinishing());

    // The browser's part: the server answers with the app link, which MainActivity exchanges for a session.
    HttpURLConnection browser = (HttpURLConnection) new URL(google.getDataString()).openConnection();
    // Redirects are not followed, so the test can read the 302's Location, the app link the
    // browser would open.
    browser.setInstanceFollowRedirects(false);
    assertEquals(302, browser.getResponseCode());
    Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(browser.getHeaderField("Location")));
    // MainActivity exchanges the link for a session and stores the Google account's e-mail, which
    // the wait below checks for.
    Robolectric.buildActivity(MainActivity.class, back).setup();
    TestApp.idleUntil(() -> "google.user@app.example".equals(prefs.getString("email", null)));
  }

  @Test
  public void laterGoesBackToTheHub() {
    Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    welcome.findViewById(R.id.welcome_btn_later).performClick();
    assertTrue(welcome.isFinishing());
  }

  @Test
  public void accountScreensLeaveForTheHubOnceAnEmailIsStored() {
    // Each screen starts with no stored e-mail and must stay open.
    for (Class<? extends Activity> cls : java.util.List.of(WelcomeActivity.class, SignInActivity.class,
        SignUpActivity.class)) {
      prefs.edit().remove("email").commit();
      ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls).setup();
      assertFalse(screen.get().isFinishing());
      prefs.edit().putString("email", "someone@test.example").commit();
      // Pausing and resuming makes the screen check the stored e-mail again; it must then finish
      // and start MainActivity.
      screen.pause().resume();
      assertTrue(cls.getSimpleName(), screen.get().isFinishing());
      started(screen.get(), MainActivity.class);
    }
  }
}
