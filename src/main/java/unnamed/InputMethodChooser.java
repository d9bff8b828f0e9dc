/*
 * Builds and shows a dialog of enabled input methods so the user can switch keyboard. showChooser
 * reads the enabled IME list from InputMethodManager and turns it into ChooserOption rows, with
 * this app's entry first. It returns false without showing anything when there are no options,
 * when every option is already selected, when the dialog has no window, or when the window manager
 * refuses it. Each row and the settings button get click listeners that hold this chooser.
 * dismissDialog closes whatever the dialog field holds, and showChooser calls it before building a
 * new dialog. toPixels converts dp using display density, and intDp offers the same conversion
 * through DpScaler.
 */
package unnamed;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galradex.justsay.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

// Dialog listing the enabled input methods so the user can switch keyboards.
public final class InputMethodChooser implements DpScaler {
  public final Context context;
  /**
   * May be null; when set, the dialog is attached to this window as a non-focusable attached
   * dialog instead of using the default dialog window type.
   */
  public final IBinder windowToken;
  public final ChooserCallback listener;
  public final Task primaryStore;
  public final Task fallbackStore;
  /**
   * Holds a dialog only after show() succeeded; dismissDialog clears it, and a failed show leaves
   * it null.
   */
  public Dialog dialog;

  public InputMethodChooser(Context context, IBinder token, ChooserCallback listener, Task primaryStore, Task fallbackStore) {
    this.context = context;
    this.windowToken = token;
    this.listener = listener;
    this.primaryStore = primaryStore;
    this.fallbackStore = fallbackStore;
  }

  public final void dismissDialog() {
    Dialog d = this.dialog;
    if (d != null) d.dismiss();
    this.dialog = null;
  }

  public final boolean showChooser() {
    Context context = this.context;
    Object systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Throws NullPointerException if the input method service is unavailable, before the cast.
    systemService.getClass();
    InputMethodManager imm = (InputMethodManager) systemService;
    PackageManager pm = context.getPackageManager();
    ContentResolver resolver = context.getContentResolver();
    // The secure setting holds the id of the current default IME, which is compared with each
    // InputMethodInfo id below.
    String defaultImeId = Settings.Secure.getString(resolver, "default_input_method");
    // Current subtype; null if the lookup throws.
    Object runCatching;
    try {
      runCatching = imm.getCurrentInputMethodSubtype();
    } catch (Throwable th) {
      runCatching = new Failure(th);
    }
    InputMethodSubtype defaultSubtype = runCatching instanceof Failure ? null : (InputMethodSubtype) runCatching;
    ArrayList ours = new ArrayList();
    ArrayList others = new ArrayList();
    // Split enabled IMEs into "ours" (this app) and "others".
    for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
      String label = info.loadLabel(pm).toString();
      boolean isDefault = Intrinsics.areEqual(info.getId(), defaultImeId);
      if (Intrinsics.areEqual(info.getPackageName(), context.getPackageName())) {
        String id = info.getId();
        String string = context.getString(R.string.app_name);
        id.getClass(); string.getClass();
        // This app's IME always gets exactly one row, built from the app name and the IME label,
        // with no subtype attached.
        ours.add(new ChooserOption(id, null, string, label, isDefault));
      } else if (!Intrinsics.areEqual(info.getPackageName(), "com.google.android.gms")) {
        // Filter to keyboard-capable subtypes, falling back to a single row if there are none.
        List subtypes = imm.getEnabledInputMethodSubtypeList(info, true);
        // Reached for every other IME except those from the com.google.android.gms package, which
        // get no row; passing true also includes implicitly enabled subtypes.
        subtypes.getClass();
        if (subtypes.isEmpty()) {
          String id2 = info.getId();
          id2.getClass();
          others.add(new ChooserOption(id2, null, label, null, isDefault));
        } else {
          for (Object obj : subtypes) {
            InputMethodSubtype it = (InputMethodSubtype) obj;
            String mode = it.getMode();
            mode.getClass();
            // A subtype passes when its mode is empty or exactly "keyboard"; a "voice" subtype is
            // skipped, so an IME whose subtypes are all non-keyboard adds no row at all, since the
            // single-row fallback only applies to an empty list.
            if (mode.length() > 0 && !Intrinsics.areEqual(it.getMode(), "keyboard")) continue;
            String subtitle = it.getDisplayName(context, info.getPackageName(), info.getServiceInfo().applicationInfo).toString();
            String id3 = info.getId();
            id3.getClass();
            // A subtype row is selected only when its IME is the default and the subtype equals
            // the current one; if the subtype lookup failed, defaultSubtype is null and no subtype
            // row of that IME is selected.
            others.add(new ChooserOption(id3, it, subtitle, label, isDefault && it.equals(defaultSubtype)));
          }
        }
      }
    }
    Log.i("JustSayChooser", "chooser: " + ours.size() + " ours + " + others.size() + " others");
    // Our options are listed first; nothing to show unless some option is not the active one.
    int size = ours.size() + others.size();
    ArrayList options = new ArrayList(size);
    options.addAll(ours);
    options.addAll(others);
    Object obj;
    if (options.isEmpty()) return false;
    int count = options.size();
    int index = 0;
    // Scans for the first option whose selected flag is false: for [selected, unselected] it stops
    // at the second entry and goes on to build the dialog, while [selected] alone runs past the
    // end and returns false.
    do {
      if (index >= count) return false;
      obj = options.get(index);
      index++;
    } while (((ChooserOption) obj).selected);
    // Closes any dialog still open from an earlier call, so at most one chooser is shown at a
    // time.
    dismissDialog();
    Dialog dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Build the chooser card as a View tree.
    int onSurface = context.getColor(R.color.kb_text);
    int primary = context.getColor(R.color.kb_mic_top);
    LinearLayout surface = new LinearLayout(context);
    surface.setOrientation(LinearLayout.VERTICAL);
    surface.setPadding(toPixels(16), toPixels(24), toPixels(16), toPixels(12));
    GradientDrawable paletteSurface = new GradientDrawable();
    paletteSurface.setColor(context.getColor(R.color.kb_key_bg));
    paletteSurface.setCornerRadius(toPixels(28));
    surface.setBackground(paletteSurface);
    TextView title = new TextView(context);
    title.setText(R.string.tile_choose_keyboard);
    title.setTextColor(onSurface);
    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
    title.setGravity(Gravity.CENTER);
    title.setPadding(toPixels(8), 0, toPixels(8), toPixels(16));
    surface.addView(title);
    LinearLayout list = new LinearLayout(context);
    list.setOrientation(LinearLayout.VERTICAL);
    for (Object obj2 : options) {
      ChooserOption option = (ChooserOption) obj2;
      int radius = toPixels(36);
      LinearLayout textColumn = new LinearLayout(context);
      textColumn.setOrientation(LinearLayout.VERTICAL);
      TextView main = new TextView(context);
      String mainLabel = option.label;
      boolean selected = option.selected;
      main.setText(mainLabel);
      main.setTextColor(onSurface);
      main.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
      textColumn.addView(main);
      String subtitle = option.subtitle;
      if (subtitle != null) {
        TextView sub = new TextView(context);
        sub.setText(subtitle);
        sub.setTextColor(context.getColor(R.color.kb_text_secondary));
        sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        textColumn.addView(sub);
      }
      LinearLayout itemRoot = new LinearLayout(context);
      itemRoot.setOrientation(LinearLayout.HORIZONTAL);
      itemRoot.setGravity(Gravity.CENTER_VERTICAL);
      itemRoot.setMinimumHeight(toPixels(72));
      itemRoot.setPadding(toPixels(16), toPixels(10), toPixels(20), toPixels(10));
      Drawable background;
      // Selected rows get a static rounded fill derived from primary and no press feedback; other
      // rows get a RippleDrawable whose white mask only sets the rounded ripple bounds.
      if (selected) {
        GradientDrawable selectedBg = new GradientDrawable();
        selectedBg.setColor(ColorUtils.withAlpha(primary, 48));
        selectedBg.setCornerRadius(radius);
        background = selectedBg;
      } else {
        ColorStateList ripple = ColorStateList.valueOf(context.getColor(R.color.kb_key_pressed));
        GradientDrawable mask = new GradientDrawable();
        mask.setColor(Color.WHITE);
        mask.setCornerRadius(radius);
        background = new RippleDrawable(ripple, null, mask);
      }
      itemRoot.setBackground(background);
      TextView checkmark = new TextView(context);
      // The checkmark column is 40dp wide in every row, and its text is empty when the row is
      // unselected, so the labels stay aligned.
      checkmark.setText(selected ? "\u2713" : "");
      checkmark.setTextColor(primary);
      checkmark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f);
      checkmark.setGravity(Gravity.CENTER);
      int absoluteSize = toPixels(40);
      itemRoot.addView(checkmark, new LinearLayout.LayoutParams(absoluteSize, LinearLayout.LayoutParams.WRAP_CONTENT));
      // A zero width with weight 1 lets the text column take all the width left after the
      // checkmark.
      LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
      textParams.setMarginStart(toPixels(12));
      itemRoot.addView(textColumn, textParams);
      itemRoot.setOnClickListener(new ActionClickListener(this, option, (byte) 0));
      LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      rowParams.bottomMargin = toPixels(4);
      list.addView(itemRoot, rowParams);
    }
    MeasuredScrollView scrollView = new MeasuredScrollView(this, context);
    scrollView.addView(list);
    surface.addView(scrollView);
    // "Keyboard settings" button under the list.
    TextView settingsBtn = new TextView(context);
    settingsBtn.setText(R.string.keyboard_settings);
    settingsBtn.setTextColor(primary);
    settingsBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
    Typeface tf = settingsBtn.getTypeface();
    settingsBtn.setTypeface(tf, Typeface.BOLD);
    settingsBtn.setPadding(toPixels(16), toPixels(14), toPixels(16), toPixels(14));
    float capsuleRadius = toPixels(20);
    ColorStateList ripple2 = ColorStateList.valueOf(context.getColor(R.color.kb_key_pressed));
    GradientDrawable capsuleMask = new GradientDrawable();
    capsuleMask.setColor(Color.WHITE);
    capsuleMask.setCornerRadius(capsuleRadius);
    settingsBtn.setBackground(new RippleDrawable(ripple2, null, capsuleMask));
    settingsBtn.setOnClickListener(new DialogClickListener(this, (byte) 1));
    LinearLayout.LayoutParams settingsWrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    settingsWrapParams.gravity = Gravity.END;
    settingsWrapParams.topMargin = toPixels(8);
    surface.addView(settingsBtn, settingsWrapParams);
    // Translucent scrim outside the card.
    FrameLayout overlay = new FrameLayout(context);
    // ARGB black with alpha 0x52, a partial dim behind the card.
    overlay.setBackgroundColor(0x52000000);
    overlay.setOnClickListener(new DialogClickListener(this, (byte) 0));
    int maxWidthDp = 400;
    // The card is 84% of the screen width, capped at 400dp; on a 1080px screen at density 3.0 that
    // gives min(907, 1200) = 907px.
    int cardWidth = Math.min((int)(context.getResources().getDisplayMetrics().widthPixels * 0.84f), toPixels(maxWidthDp));
    overlay.addView(surface, new FrameLayout.LayoutParams(cardWidth, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    // A clickable card consumes taps on itself, so only taps on the surrounding scrim reach the
    // overlay's listener.
    surface.setClickable(true);
    dialog.setContentView(overlay);
    dialog.setOnDismissListener(new DialogDismissListener(this, dialog));
    Window window = dialog.getWindow();
    // Without a window nothing can be shown; the built dialog is dropped, and the dialog field
    // stays null after the dismiss above.
    if (window == null) return false;
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    WindowManager.LayoutParams params = window.getAttributes();
    // The window fills the screen so the scrim covers everything, and the transparent background
    // set above removes the default dialog frame.
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.MATCH_PARENT;
    IBinder token = this.windowToken;
    // With a token, the dialog attaches to that window as an attached dialog and is made
    // non-focusable, so it does not take input focus from that window.
    if (token != null) {
      params.token = token;
      params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
      window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
    window.setAttributes(params);
    try {
      dialog.show();
    } catch (WindowManager.BadTokenException e) {
      Log.w("JustSayChooser", "chooser dialog refused", e);
      return false;
    }
    // Stored only after a successful show, so dismissDialog never acts on a dialog that was never
    // displayed.
    this.dialog = dialog;
    return true;
  }

  @Override // unnamed.DpScaler
  public final int intDp(int dp) {
    return toPixels(dp);
  }

  /**
   * The result is truncated toward zero: 16dp at density 2.75 gives 44px, and 13dp gives 35px from
   * 35.75.
   */
  public final int toPixels(int dp) {
    Resources res = context.getResources();
    return (int)(dp * res.getDisplayMetrics().density);
  }
}
