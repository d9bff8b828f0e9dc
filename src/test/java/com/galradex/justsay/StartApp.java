package com.galradex.justsay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program in Robolectric, which stands in for Android here (not part of the test run:
 * `mvn -q -Dtest=StartApp test`). Starts the launcher activity through its launcher intent, or the
 * activity named by -Dstart=NAME; prints every visible TextView and Button; writes a PNG of the
 * screen (-Dstartapp.png) where Robolectric's native graphics loads. The server stand-in is
 * started first; with -Dsignin=true a fresh account is signed in and the keyboard enabled before.
 */
@RunWith(StartApp.Runner.class)
public class StartApp {
  /** Native graphics only where Robolectric ships its native library (not on Linux Arm). */
  public static class Runner extends RobolectricTestRunner {
    static {
      String os = System.getProperty("os.name").toLowerCase();
      String arch = System.getProperty("os.arch");
      if (arch.equals("amd64") || arch.equals("x86_64") || os.contains("mac")) {
        System.setProperty("robolectric.graphicsMode", "NATIVE");
      }
    }

    public Runner(Class<?> testClass) throws InitializationError {
      super(testClass);
    }
  }

  @Test
  public void start() throws Exception {
    StandInServerProcess.start();
    Context context = RuntimeEnvironment.getApplication();
    boolean signIn = Boolean.getBoolean("signin");
    if (signIn) {
      // -Dsignin=true: a fresh account, signed in, with the keyboard enabled, so the launcher opens the hub.
      System.out.println("Signed in as " + TestApp.signIn(context, "start"));
      TestApp.enableKeyboard(context);
    }
    String start = System.getProperty("start", "");
    Intent intent = start.isEmpty()
        ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
        : new Intent(context, Class.forName("com.galradex.justsay." + start));
    if (intent == null) {
      throw new IllegalStateException("no launcher activity; pick one with -Dstart=NAME");
    }
    Activity activity = launch(intent);
    // A screen that finishes at once and starts another (the first-run flow) hands over to it.
    for (int hop = 0; hop < 5 && activity.isFinishing(); hop++) {
      Intent next = shadowOf(activity).getNextStartedActivity();
      if (next == null || next.getComponent() == null) {
        break;
      }
      activity = launch(next);
    }
    // The hub's account row fills in once the app's own account check (on its threads) has answered.
    for (int i = 0; signIn && i < 200 && activity instanceof MainActivity
        && ((MainActivity) activity).accountInfo == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    shadowOf(Looper.getMainLooper()).idle();
    View decor = activity.getWindow().getDecorView();
    printTexts(decor);
    if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
      File out = new File(System.getProperty("startapp.png", "target/screenshots/start.png"));
      out.getParentFile().mkdirs();
      Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
      decor.draw(new Canvas(bitmap));
      try (FileOutputStream fos = new FileOutputStream(out)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
      }
      System.out.println("Screenshot: " + out);
    }
  }

  private static Activity launch(Intent intent) throws ClassNotFoundException {
    @SuppressWarnings("unchecked")
    Class<? extends Activity> cls =
        (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("Started " + cls.getName() + (activity.isFinishing() ? " (finishing)" : ""));
    return activity;
  }

  private static void printTexts(View view) {
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text.length() > 0) {
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        System.out.println("  " + view.getClass().getSimpleName() + id + ": " + text);
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        printTexts(group.getChildAt(i));
      }
    }
  }
}
