/*
 * Exercises MainActivity's version check, update banner and download, pull to refresh, and review
 * prompt against a server process started before each test. publish changes the version the server
 * offers. openWithUpdateBanner raises it to 3.92 only until the banner appears, then restores
 * 3.91, so tests expecting no update see the app as current. started drains the activity's queue
 * of launched intents while looking for a URI scheme, so each call consumes every intent it skips.
 * The review tests seed counters in the justsay_review preferences before the activity is built.
 */
package com.galradex.justsay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** Version check, update banner and download, pull to refresh, and the rate/review prompt of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainUpdateReviewTest {
  private Context context;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    TestApp.enableKeyboard(context);
    // The English locale lets toast texts be compared as literal strings.
    context.getSharedPreferences("justsay_prefs", 0).edit().putString("locale", "en").apply();
    // The version checks and downloads in these tests go to this server process.
    StandInServerProcess.start();
  }


  private static void publish(String version) throws Exception {
    // The request sends no cookie: changing the offered version needs no signed-in account.
    TestApp.post("publish_version", new JSONObject().put("version_name", version), null);
  }

  /** The first started activity whose data has the given scheme, or null. */
  private static Intent started(MainActivity a, String scheme) {
    // Intents that do not match are pulled off the queue and lost, so a later call only sees
    // activities started after them.
    for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
      if (i.getData() != null && scheme.equals(i.getData().getScheme())) {
        return i;
      }
    }
    return null;
  }

  /** Opens the hub while the server offers 3.92, until the update banner shows. */
  private MainActivity openWithUpdateBanner() throws Exception {
    publish("3.92");
    try {
      MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
      TestApp.idleUntil(() -> a.findViewById(R.id.update_banner).getVisibility() == View.VISIBLE);
      return a;
    } finally {
      // Restored in finally, so 3.91 is back even when the banner never shows and the wait fails.
      publish("3.91");
    }
  }

  @Test
  public void updateBannerDownloadsAndInstallsTheNewerBuild() throws Exception {
    // With install permission granted, the install button goes straight to a download.
    shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(true);
    MainActivity a = openWithUpdateBanner();
    assertEquals("JustSay 3.92 is available.", ((TextView) a.findViewById(R.id.update_text)).getText().toString());
    a.findViewById(R.id.btn_update_install).performClick();
    assertEquals("Downloading version 3.92…", ShadowToast.getTextOfLatestToast());
    DownloadManager dm = context.getSystemService(DownloadManager.class);
    ShadowDownloadManager downloads = shadowOf(dm);
    assertEquals(1, downloads.getRequestCount());
    DownloadManager.Request request = downloads.getRequest(0);
    ShadowDownloadManager.ShadowRequest shadowRequest = Shadow.extract(request);
    // The request targets the APK of the offered version under the server's /download path.
    assertEquals(TestApp.BASE + "/download/justsay-3.92.apk", shadowRequest.getUri().toString());
    // Robolectric's DownloadManager fetches nothing: the download is reported finished here.
    shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
    // One second of looper time lets the app react to the finished download before the test looks
    // for the install intent.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // The finished APK is offered through a content URI with the package-archive MIME type.
    Intent install = started(a, "content");
    assertEquals("application/vnd.android.package-archive", install.getType());

    // Dismissed, the banner goes away.
    a.findViewById(R.id.btn_update_dismiss).performClick();
    assertEquals(View.GONE, a.findViewById(R.id.update_banner).getVisibility());
  }

  @Test
  public void updateNeedsTheInstallPermissionFirst() throws Exception {
    shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(false);
    MainActivity a = openWithUpdateBanner();
    a.findViewById(R.id.btn_update_install).performClick();
    // Without permission, no download is queued; the user is sent to the per-app unknown-sources
    // settings with a package: URI.
    assertEquals(context.getString(R.string.update_install_perm_needed), ShadowToast.getTextOfLatestToast());
    assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", started(a, "package").getAction());
    assertEquals(0, shadowOf(context.getSystemService(DownloadManager.class)).getRequestCount());
  }

  @Test
  public void pullToRefreshChecksTheVersionOnce() throws Exception {
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    SwipeRefreshLayout swipe = a.findViewById(R.id.main_swipe_refresh);
    long t = SystemClock.uptimeMillis();
    // A press near the top and a release 590 pixels lower, 300 ms later, is enough for the layout
    // to start refreshing.
    swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
    swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 600, 0));
    assertTrue(swipe.isRefreshing());
    // The count is taken after the gesture, so only toasts from the check itself are counted.
    int toasts = ShadowToast.shownToastCount();
    TestApp.idleUntil(() -> !swipe.isRefreshing());
    // Extra idle rounds with real sleeps give a duplicate check time to post a second toast before
    // the count is compared.
    for (int i = 0; i < 10; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    // A manual check says the app is up to date (the stand-in's newest build is this one), once.
    assertEquals(toasts + 1, ShadowToast.shownToastCount());
    assertEquals(context.getString(R.string.update_up_to_date_toast), ShadowToast.getTextOfLatestToast());
    assertEquals(View.GONE, a.findViewById(R.id.update_banner).getVisibility());
  }

  @Test
  public void reviewPromptOpensTheStoreOnceTheThresholdIsPassed() throws Exception {
    SharedPreferences review = context.getSharedPreferences("justsay_review", 0);
    // 1200 seconds of dictation is enough on its own: within half a second of start the store page
    // opens and review_requested is recorded.
    review.edit().putInt("dictation_sec", 1200).apply();
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertTrue(review.getBoolean("review_requested", false));
    assertEquals("market://details?id=com.galradex.justsay", started(a, "market").getDataString());

    // The rate button opens the same store page.
    a.findViewById(R.id.btn_rate).performClick();
    assertEquals("market://details?id=com.galradex.justsay", started(a, "market").getDataString());
  }

  @Test
  public void reviewPromptRules() throws Exception {
    SharedPreferences review = context.getSharedPreferences("justsay_review", 0);
    // Below both thresholds: no prompt.
    review.edit().putInt("dictation_sec", 1199).putInt("command_count", 29).apply();
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertNull(started(a, "market"));
    assertFalse(review.getBoolean("review_requested", false));
    // The show_review extra asks regardless, and is used up.
    Intent intent = new Intent(context, MainActivity.class).putExtra("show_review", true);
    // The show_review extra forces the prompt below both thresholds, and the activity removes the
    // extra from its intent.
    MainActivity b = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue(started(b, "market") != null);
    assertFalse(b.getIntent().hasExtra("show_review"));
    // Asked once: enough commands no longer prompt.
    review.edit().putInt("command_count", 30).apply();
    MainActivity c = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertNull(started(c, "market"));
  }
}
