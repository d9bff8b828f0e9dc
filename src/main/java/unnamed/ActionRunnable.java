/*
 * Carries three untyped operands and a type tag, and run() casts the operands to the types that
 * tag expects before acting on them. Tag 0 starts an emoji font load on a given executor. Tags 2
 * to 4 drive key press behaviour on a KeyboardPreviewController, and tag 4 builds a popup of
 * character cells. Tags 5, 8 and the default branch apply an AuthResult to a login, sign-in or
 * sign-up screen. Tag 6 cross-fades two views, and tag 7 applies a text extraction result to the
 * share screen.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galradex.justsay.JustSayIME;
import com.galradex.justsay.MainActivity;
import com.galradex.justsay.R;
import com.galradex.justsay.ShareActivity;
import com.galradex.justsay.SignInActivity;
import com.galradex.justsay.SignUpActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

// Runs one of nine actions; the type tag selects which one.
public final class ActionRunnable implements Runnable {

    /**
     * The types these hold depend on type, and each case casts them in a fixed order, so a caller
     * that passes them in another order gets a ClassCastException when run() executes.
     */
    public final Object first, second, third;
    /**
     * Tags 0 to 8 each pick a branch, and 8 itself goes to the default branch. Any other value
     * also lands there and treats the operands as a SignUpActivity, an AuthResult and an email.
     */
    public final byte type;

    public ActionRunnable(Object first, Object second, Object third, byte type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0 -> {
                EmojiConfig config = (EmojiConfig) first;
                Objects2 objects2 = (Objects2) second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) third;

                try {
                    // A null result means no font provider; the exception thrown for it is caught
                    // below like any other failure.
                    FontResult fontResult = CollectionsFactory.create(config.context);
                    if (fontResult == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }

                    FontRequestWorker fontRequestWorker = (FontRequestWorker) fontResult.loader;
                    // The executor is written while holding the worker's own lock, so it never
                    // changes while other code holds that lock.
                    synchronized (fontRequestWorker.lock) {
                        fontRequestWorker.executor = threadPoolExecutor;
                    }

                    // The callback receives the same objects2 and executor that the worker was
                    // given.
                    ExecutorLoaderCallback callback = new ExecutorLoaderCallback(objects2, threadPoolExecutor);
                    fontResult.loader.load(callback);

                } catch (Throwable e) {
                    // Any Throwable, including the missing provider case, is reported through
                    // objects2. The executor is then shut down so it accepts no new tasks.
                    objects2.onFailed(e);
                    threadPoolExecutor.shutdown();
                }
            }
            case 1 -> JustSayIME.onCommandResult(
                    (JustSayIME) first,
                    (Attachment) second,
                    (KeyboardSession) third);
            case 2 -> {
                FlagHolder state = (FlagHolder) first;
                KeyboardPreviewController ctrl = (KeyboardPreviewController) second;
                FrameLayout anchor = (FrameLayout) third;
                // The flag is set before the detach and languageHolder calls, so anything they run
                // already sees it as true.
                state.element = true;
                ctrl.onViewDetached(anchor);
                ctrl.languageHolder.invoke();
            }
            case 3 -> {
                KeyboardPreviewController ctrl = (KeyboardPreviewController) first;
                View v = (View) second;
                Function0 action = (Function0) third;
                ctrl.onViewDetached(v);
                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                action.invoke();
            }
            case 4 -> {
                KeyboardPreviewController ctrl = (KeyboardPreviewController) first;
                FrameLayout keyView = (FrameLayout) second;
                String label = (String) third;
                // Case 4 first detaches the key, then gives haptic feedback, then dismisses any
                // earlier popup, so ctrl.popup is free before the new popup is stored in it.
                ctrl.onViewDetached(keyView);
                keyView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                ctrl.dismissPopup();

                // Each cell is at least scale(34) wide even when the key itself is narrower.
                int cellWidth = Math.max(keyView.getWidth(), ctrl.scale(34));
                int keyH = keyView.getHeight();
                Context context = ctrl.ime;

                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                GradientDrawable shape = new GradientDrawable();

                shape.setColor(context.getColor(R.color.kb_key_bg));
                shape.setCornerRadius(ctrl.scale(10));
                shape.setStroke(ctrl.scale(1), context.getColor(R.color.kb_key_border));
                row.setBackground(shape);
                row.setElevation(ctrl.scale(6));
                List<TextView> views = new ArrayList<>(label.length());
                int i = 0;

                // One TextView is built per character, each cellWidth by keyH. views keeps them in
                // label order, so index i matches character i. An empty label gives no cells and a
                // popup of width 0.
                for (TextView charView; i < label.length(); views.add(charView)) {
                    charView = ctrl.createLabel(String.valueOf(label.charAt(i)), 22f);
                    row.addView(charView, new LinearLayout.LayoutParams(cellWidth, keyH));
                    ++i;
                }

                ctrl.slideViews = views;

                int count = label.length();

                // For example, a 3-character label with cellWidth = 100 gives a popup 300 px wide.
                int popupWidth = cellWidth * count;
                int halfCell = cellWidth / 2;

                int[] loc = new int[2];
                keyView.getLocationInWindow(loc);

                int rootW = keyView.getRootView().getWidth();

                // Center the popup over the key, clamped to the root view's width.
                int idx = loc[0] + keyView.getWidth() / 2 - halfCell;
                // The upper bound is floored at 0, so a popup wider than the root view starts at
                // 0. With rootW = 1080 and popupWidth = 300, the range is 0..780 and 190 stays.
                int startX = Utils.clamp(idx, 0, Math.max(0, rootW - popupWidth));

                int pad = ctrl.scale(6);
                // The popup sits one key height plus pad above the key's top edge.
                int startY = loc[1] - keyH - pad;

                ctrl.slideText = label;
                // This is the popup's left edge relative to the key's left edge, -10 in the
                // example above. Together with slideText and slideScale it describes the cell
                // layout on ctrl.
                ctrl.slideOrigin = startX - loc[0];
                ctrl.slideScale = cellWidth;
                PopupWindow popup = new PopupWindow(row, popupWidth, keyH, false);

                // With clipping off, the popup may extend past the window edge. Because it is not
                // touchable, touches are not delivered to it.
                popup.setClippingEnabled(false);
                popup.setTouchable(false);
                popup.showAtLocation(keyView, Gravity.NO_GRAVITY, startX, startY);

                ctrl.popup = popup;
                // slideIndex is reset to -1 before onSlide is called at half the key's width.
                ctrl.slideIndex = -1;
                ctrl.onSlide((float) keyView.getWidth() / 2f);
            }
            case 5 -> {
                MainActivity mainActivity = (MainActivity) first;
                AuthResult result = (AuthResult) second;
                String email = (String) third;

                // Both buttons are re-enabled whatever the outcome, before the result is examined.
                mainActivity.btnSignin.setEnabled(true);
                mainActivity.btnSigninGoogle.setEnabled(true);

                // requiresVerification is checked before ok, so the verification dialog wins when
                // both are set.
                if (result.requiresVerification) {
                    mainActivity.loginPassword.setText("");
                    // When the result carries no email, the one the user entered is used.
                    String resolvedEmail = result.email != null ? result.email : email;

                    MainActivity.showConfirmDialog(mainActivity,
                            mainActivity.getString(R.string.verify_email_title),
                            mainActivity.getString(R.string.verify_email_message, resolvedEmail),
                            mainActivity.getString(R.string.verify_email_resend),
                            new ApiCallTask(mainActivity, resolvedEmail, (byte) 1));
                } else if (result.ok) {
                    mainActivity.loginPassword.setText("");
                    mainActivity.onLoginSuccess();
                } else {
                    // The server's error text is shown as is, even when it is null.
                    mainActivity.loginError.setText(result.error);
                    mainActivity.loginError.setVisibility(View.VISIBLE);
                }
            }
            case 6 -> {
                View outV = (View) first;
                View inV = (View) second;
                MainActivity mainActivity = (MainActivity) third;

                // The outgoing view gets its alpha restored to 1 while hidden, so it is opaque
                // when next shown. The incoming view starts transparent and fades in over 200 ms.
                outV.setVisibility(View.GONE);
                outV.setAlpha(1f);
                inV.setAlpha(0f);
                inV.setVisibility(View.VISIBLE);
                inV.animate().alpha(1f).setDuration(200).start();

                // The keyboard is shown only on the HUB page.
                if (mainActivity.currentPage == HubPage.HUB) {
                    EditText input = mainActivity.findViewById(R.id.try_it_input);
                    input.requestFocus();
                    InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                }
            }
            case 7 -> {
                ShareActivity activity = (ShareActivity) first;
                ExtractionResult result = (ExtractionResult) second;
                String existing = (String) third;
                ((Handler) activity.timerHandlerHolder.getValue()).removeCallbacks(activity.timerTick);
                activity.hideStatus();

                // Success needs both ok and non-null text. The text is appended after a blank
                // line, so existing "A" and text "B" give "A\n\nB".
                if (result.ok && result.text != null) {
                    activity.setSourceText(existing + "\n\n" + result.text);
                } else {
                    // The server's error is preferred; the string resource is used only when it is
                    // null.
                    String error = result.error != null ? result.error : activity.getString(R.string.share_document_failed);
                    activity.showStatus(error);
                }
            }
            case 8 -> {
                SignInActivity activity = (SignInActivity) first;
                AuthResult result = (AuthResult) second;
                String email = (String) third;
                activity.submitButton.setEnabled(true);

                if (result.requiresVerification) {
                    activity.passwordField.setText("");
                    String resolvedEmail = result.email != null ? result.email : email;

                    new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.verify_email_title))
                            .setMessage(activity.getString(R.string.verify_email_message, resolvedEmail))
                            .setPositiveButton(activity.getString(R.string.verify_email_resend), new SignInRetryListener(activity, resolvedEmail))
                            .setNegativeButton(android.R.string.ok, null).show();
                } else if (result.ok) {
                    // On success the email is saved under "email" in "justsay_prefs". MainActivity
                    // is then started with CLEAR_TOP | SINGLE_TOP, which drops activities above an
                    // existing instance and reuses it if on top, and this activity finishes.
                    SharedPreferences sp = activity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE);
                    sp.edit().putString("email", email).apply();
                    Intent next = new Intent(activity, MainActivity.class);
                    next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    activity.startActivity(next);
                    activity.finish();
                } else {
                    String error = result.error != null ? result.error : activity.getString(R.string.signin_err_generic);
                    activity.errorView.setText(error);
                    activity.errorView.setVisibility(View.VISIBLE);
                }
            }
            default -> {
                SignUpActivity activity = (SignUpActivity) first;
                AuthResult result = (AuthResult) second;
                String email = (String) third;
                activity.submitButton.setEnabled(true);

                if (result.requiresVerification) {
                    activity.passwordField.setText("");
                    // Both password fields are cleared before the verification dialog opens.
                    activity.passwordConfirmField.setText("");
                    String resolvedEmail = result.email != null ? result.email : email;

                    new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.verify_email_title))
                            .setMessage(activity.getString(R.string.verify_email_message, resolvedEmail))
                            .setPositiveButton(activity.getString(R.string.verify_email_resend), new SignUpRetryListener(activity, resolvedEmail, (byte) 0))
                            .setNegativeButton(android.R.string.ok, null).show();
                } else if (result.ok) {
                    SharedPreferences sp = activity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE);
                    sp.edit().putString("email", email).apply();
                    Intent next = new Intent(activity, MainActivity.class);
                    next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(next);
                    activity.finish();
                } else {
                    String error = result.error;
                    if (error != null) {
                        // Lower-casing with Locale.ROOT keeps the phrase matching independent of
                        // the device locale.
                        String lower = error.toLowerCase(Locale.ROOT);
                        // A match on "already registered" or "already exists" offers sign-in
                        // through SignUpRetryListener with tag 1, and the return skips showError.
                        if (StringsKt.contains(lower, "already registered", false) || StringsKt.contains(lower, "already exists", false)) {
                            new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.signup_exists_title))
                                    .setMessage(activity.getString(R.string.signup_exists_message, email))
                                    .setPositiveButton(activity.getString(R.string.signup_exists_signin),
                                            new SignUpRetryListener(activity, email, (byte) 1)).setNegativeButton(android.R.string.cancel, null).show();
                            return;
                        }
                    }

                    // The generic message is used only when the result has no error text.
                    if (error == null) {
                        error = activity.getString(R.string.signup_err_generic);
                    }

                    activity.showError(error);
                }
            }
        }
    }
}
