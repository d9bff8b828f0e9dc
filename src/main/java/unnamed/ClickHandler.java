/*
 * Dispatches clicks for one MainActivity: each instance is built with a fixed action code, and
 * onClick switches on it to run one action against that activity. Most codes call a MainActivity
 * method, start another activity or open a view intent. Some build and show dialogs, and a few
 * disable the buttons involved and then start work through CommonUtils.runInBackground. The
 * largest branch collects the style settings into a JSON body, splits, cleans, de-duplicates and
 * limits the vocabulary text, and hands both to StyleSaveTask. View fields read from the activity
 * must be set before a click, or the branch throws UninitializedPropertyAccessException.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.galradex.justsay.FeaturesActivity;
import com.galradex.justsay.MainActivity;
import com.galradex.justsay.R;
import com.galradex.justsay.WelcomeActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Set once in the constructor; codes 0 to 28 each map to one case, and every other value,
     * negatives included, falls to the keyboard setup screen.
     */
    public final byte action;
    /**
     * The screen every action reads from or acts on; the handler keeps no other state.
     */
    public final MainActivity activity;

    /** action selects which of the activity's click actions onClick performs. */
    public ClickHandler(MainActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Starts as the unit value and is replaced by a Failure only when a guarded startActivity
        // throws in case 17 or 20; ResultUtils.failureOf then selects the fallback.
        Object value = UnitValue.INSTANCE;
        MainActivity activity = this.activity;
        switch (action) {
            case 0:
                View view = activity.updateBanner;
                if (view != null) {
                    view.setVisibility(View.GONE);
                } else {
                    // updateBanner is a late-set view; if it was never assigned, the click throws
                    // instead of hiding anything. The same pattern guards every view field read
                    // below, naming the missing field.
                    Intrinsics.throwUninitializedPropertyAccessException("updateBanner");
                    throw null;
                }
                return;
            case 1:
                // Cases 1 to 3 select style tab 0, 1 or 2, passing true as the second argument.
                activity.selectStyleTab(0, true);
                return;
            case 2:
                activity.selectStyleTab(1, true);
                return;
            case 3:
                activity.selectStyleTab(2, true);
                return;
            case 4:
                MainActivity mainActivity = this.activity;
                ArrayList arrayList = mainActivity.styleEntries;
                // With no style entries loaded, the save does nothing. The body reads entries 0
                // and 1, so the list needs at least two, or get throws.
                if (arrayList != null) {
                    try {
                        // Re-selects the current style tab before any values are read.
                        mainActivity.selectStyleTab(mainActivity.styleTab, true);
                        TextView textView = (TextView) mainActivity.findViewById(R.id.style_status);
                        Button button = (Button) mainActivity.findViewById(R.id.style_save);
                        // Entry 0 becomes the dictation object and entry 1 the commands object,
                        // each with its trimmed text and its enabled flag under the key on.
                        JSONObject putString = new JSONObject().put("dictation", new JSONObject().put("text", StringUtils.trim(((CommandItem) arrayList.get(0)).text).toString()).put("on", ((CommandItem) arrayList.get(0)).enabled)).put("commands", new JSONObject().put("text", StringUtils.trim(((CommandItem) arrayList.get(1)).text).toString()).put("on", ((CommandItem) arrayList.get(1)).enabled));
                        ToggleState toggleState = mainActivity.styleOptions;
                        // The toggle keys are sent only when styleOptions exists, and "keep_vocab"
                        // only when keepVocab is non-null, so a null leaves the key out rather
                        // than sending false.
                        if (toggleState != null) {
                            putString.put("one_paragraph", toggleState.oneParagraph).put("no_full_stop_before_conj", toggleState.noFullStopBeforeConj);
                            Boolean bool = toggleState.keepVocab;
                            if (bool != null) {
                                putString.put("keep_vocab", bool.booleanValue());
                            }
                        }
                        // Stays null when vocabText is null; then no vocabulary key is sent and
                        // StyleSaveTask receives null.
                        ValuePair vocabResult = null;
                        String vocab = mainActivity.vocabText;
                        if (vocab != null) {
                            // uniqueWords keeps first spellings in order, hashSet their lowercase
                            // forms, tokens the raw pieces from the split, and sb the token being
                            // built.
                            ArrayList uniqueWords = new ArrayList();
                            HashSet hashSet = new HashSet();
                            ArrayList tokens = new ArrayList();
                            StringBuilder sb = new StringBuilder();
                            // Split the vocabulary at whitespace and separator characters
                            int i6 = 0;
                            // Walks by code point, so characters outside the basic plane stay
                            // whole. A run of separators yields no empty token, because a token is
                            // added only when the builder is non-empty; the last token is flushed
                            // after the loop.
                            while (i6 < vocab.length()) {
                                int codePointAt = vocab.codePointAt(i6);
                                i6 += Character.charCount(codePointAt);
                                // The extra separator list is checked only for code points below
                                // 65536, since that check takes a single char.
                                if (Character.isWhitespace(codePointAt) || Character.isSpaceChar(codePointAt) || (codePointAt < 65536 && StringUtils.contains(",;\uff0c\u3001\uff1b\u200b\ufeff", (char) codePointAt))) {
                                    if (sb.length() > 0) {
                                        tokens.add(sb.toString());
                                        sb.setLength(0);
                                    }
                                } else {
                                    sb.appendCodePoint(codePointAt);
                                }
                            }
                            if (sb.length() > 0) {
                                tokens.add(sb.toString());
                            }
                            // Strip surrounding quotes and punctuation, keep unique words that contain a letter
                            Iterator it = tokens.iterator();
                            int repeats = 0;
                            while (it.hasNext()) {
                                // Example: «Paris?» loses the leading « in the first loop, then
                                // the trailing » and ? in the second, leaving Paris. A token made
                                // only of these marks becomes empty and is skipped.
                                String str = (String) it.next();
                                int length = str.length();
                                int i8 = 0;
                                while (true) {
                                    if (i8 >= length) {
                                        str = "";
                                        break;
                                    } else if (!StringUtils.contains("'\"«»“”„‘’‚‹›([{¿¡", str.charAt(i8))) {
                                        str = str.subSequence(i8, str.length()).toString();
                                        break;
                                    } else {
                                        i8++;
                                    }
                                }
                                // Scans back from the end; when every character is a closing mark,
                                // the token becomes empty.
                                int length2 = str.length() - 1;
                                while (true) {
                                    if (length2 >= 0) {
                                        int i9 = length2 - 1;
                                        if (!StringUtils.contains(".!?:…'\"«»“”„‘’‚‹›)]}", str.charAt(length2))) {
                                            str = str.subSequence(0, length2 + 1).toString();
                                            break;
                                        } else {
                                            length2 = i9;
                                        }
                                    } else {
                                        str = "";
                                        break;
                                    }
                                }
                                int length3 = str.length();
                                // Only the first letter found matters: the loop breaks there
                                // whether or not the token is accepted, and a token with no letter
                                // at all, such as 123, is dropped.
                                if (length3 != 0) {
                                    int i10 = 0;
                                    while (true) {
                                        if (i10 >= length3) {
                                            break;
                                        }
                                        int codePointAt2 = str.codePointAt(i10);
                                        if (Character.isLetter(codePointAt2)) {
                                            // A token with an angle bracket, or longer than 60
                                            // code points, is dropped even though it has a letter.
                                            if (!StringUtils.contains(str, '<') && !StringUtils.contains(str, '>') && str.codePointCount(0, str.length()) <= 60) {
                                                String lowerCase = str.toLowerCase(Locale.ROOT);
                                                lowerCase.getClass();
                                                // Duplicates are compared case-insensitively with
                                                // Locale.ROOT; the first spelling wins and repeats
                                                // counts only duplicates dropped, not tokens rejected
                                                // for other reasons.
                                                if (hashSet.add(lowerCase)) {
                                                    uniqueWords.add(str);
                                                } else {
                                                    repeats++;
                                                }
                                            }
                                            break;
                                        } else {
                                            i10 += Character.charCount(codePointAt2);
                                        }
                                    }
                                }
                            }
                            // Holds every accepted unique word together with the count of
                            // case-insensitive repeats.
                            DictationVocab dictationVocab = new DictationVocab(uniqueWords, repeats);
                            // Keep words while within 100 entries and the length limit
                            int maxLength = mainActivity.vocabMaxLength;
                            ArrayList keptWords = new ArrayList();
                            Iterator it2 = uniqueWords.iterator();
                            int totalLength = 0;
                            while (it2.hasNext()) {
                                String word = (String) it2.next();
                                int codePointCount = (keptWords.isEmpty() ? 0 : 1) + word.codePointCount(0, word.length());
                                // totalLength grows even for a word that does not fit and never
                                // shrinks, so the first word that exceeds maxLength ends the kept
                                // list and later shorter words are skipped as well. Example with
                                // maxLength 10: alpha costs 5 (total 5, kept), beta costs 1+4
                                // (total 10, kept), x costs 2 (total 12, skipped). Once 100 words
                                // are kept, the size test fails first and totalLength stops
                                // changing.
                                if (keptWords.size() < 100 && (totalLength = totalLength + codePointCount) <= maxLength) {
                                    keptWords.add(word);
                                }
                            }
                            // Pairs the full list with the kept list and the number of unique
                            // words left out; StyleSaveTask receives this pair along with the
                            // body.
                            vocabResult = new ValuePair(dictationVocab, new CommandVocab(keptWords, uniqueWords.size() - keptWords.size()));
                        }
                        if (vocabResult != null) {
                            // Only the kept words go into the body, one per line.
                            putString.put("vocabulary", new JSONObject().put("text", Joiner.join(((CommandVocab) vocabResult.second).words, "\n", null, null, null, 62)));
                        }
                        String jSONObject = putString.toString();
                        jSONObject.getClass();
                        // The save button stays disabled and the status cleared while the
                        // background task runs; the task is given both views.
                        button.setEnabled(false);
                        textView.setText("");
                        // The base URL has any trailing slash removed; the named background task
                        // then gets the activity, that base, the serialized body, both views and
                        // the vocabulary pair.
                        String trimTrailing = StringUtils.trimTrailing("https://app.example", '/');
                        CommonUtils.runInBackground("style-save", new StyleSaveTask(mainActivity, trimTrailing, jSONObject, button, textView, vocabResult));
                        return;
                    } catch (JSONException e) {
                        // A JSONException from building the body is rethrown unchecked through
                        // sneakyThrow; the throw keyword only satisfies the compiler, since
                        // sneakyThrow never returns.
                        throw sneakyThrow(e);
                    }
                }
                return;
            case 5:
                Button button2 = (Button) activity.findViewById(R.id.style_copy_windows);
                TextView textView2 = (TextView) activity.findViewById(R.id.style_status);
                // The disabled copy button takes no further taps while ActionTask mode 2 runs in
                // the background with the button and status view.
                button2.setEnabled(false);
                CommonUtils.runInBackground("style-copy", new ActionTask(activity, button2, textView2, (byte) 2));
                return;
            case 6:
                // Cases 6 and 7 show a legal document by key; cases 8, 14 and 27 all open
                // FeaturesActivity, and cases 13 and 15 both open the feedback dialog.
                activity.showLegalDoc("privacy");
                return;
            case 7:
                activity.showLegalDoc("terms");
                return;
            case 8:
                activity.startActivity(new Intent(activity, FeaturesActivity.class));
                return;
            case 9:
                String str3 = activity.planCode;
                // A paid plan opens the store's subscription management page for this package, a
                // complimentary plan gets an information dialog, and any other value, null
                // included, goes through billing.
                if (Intrinsics.areEqual(str3, "paid")) {
                    String str4 = UrlBuilder.join("https://play.google.com/store/account/subscriptions?package=", activity.getPackageName(), "&sku=justsay_premium_monthly");
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str4)));
                    return;
                }
                if (Intrinsics.areEqual(str3, "complimentary")) {
                    String string2 = activity.getString(R.string.account_complimentary_title);
                    string2.getClass();
                    String string3 = activity.getString(R.string.account_complimentary_message);
                    string3.getClass();
                    activity.showInfoDialog(string2, string3);
                    return;
                }
                BillingState billingState = activity.billing;
                // With no billing state, the toast at the end of this case reports that billing is
                // not ready.
                if (billingState != null) {
                    // A disconnected client only logs through the listener; nothing is shown to
                    // the user.
                    if (!billingState.connected) {
                        ((ActivityRef) billingState.listener).log("Billing not connected");
                        return;
                    }
                    ProductParams productParams = new ProductParams();
                    // Each check below writes a warning to the billing log and returns without
                    // querying.
                    List listOf = CollectionsKt.listOf(new ProductItem());
                    if (listOf.isEmpty()) {
                        BillingLog2.warn("Product list cannot be empty.");
                        return;
                    }
                    HashSet hashSet2 = new HashSet();
                    Iterator it3 = listOf.iterator();
                    while (it3.hasNext()) {
                        ((ProductItem) it3.next()).getClass();
                        hashSet2.add("subs");
                    }
                    if (hashSet2.size() > 1) {
                        BillingLog2.warn("All products should be of the same product type.");
                        return;
                    }
                    // toParams converts the items; a null result stops the query with a warning.
                    productParams.products = ProductListUtils.toParams(listOf);
                    if (productParams.products == null) {
                        BillingLog2.warn("Product list must be set to a non empty list.");
                        return;
                    }
                    // A fresh ProductParams carries the product list to queryProductDetails, whose
                    // result goes to TaskHolder mode 0 with the billing state.
                    ProductParams productParams2 = new ProductParams();
                    productParams2.products = productParams.products;
                    ((BillingClient2) billingState.client).queryProductDetails(productParams2, new TaskHolder(billingState, (byte) 0));
                    return;
                }
                Toast.makeText(activity, R.string.billing_not_ready_toast, 0).show();
                return;
            case 10:
                // Opens the admin path under the base URL, trailing slash removed, in whatever app
                // handles the view intent.
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(StringUtils.trimTrailing("https://app.example", '/') + "/admin")));
                return;
            case 11:
                // The inflated layout supplies the confirmation input and the confirm and cancel
                // buttons.
                View inflate = activity.getLayoutInflater().inflate(R.layout.dialog_delete_account, null);
                EditText editText = (EditText) inflate.findViewById(R.id.delete_confirm_input);
                Button button3 = (Button) inflate.findViewById(R.id.delete_confirm);
                Button button4 = (Button) inflate.findViewById(R.id.delete_cancel);
                Dialog dialog = new Dialog(activity);
                // FEATURE_NO_TITLE must be requested before setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(inflate);
                Window window = dialog.getWindow();
                if (window != null) {
                    // The transparent window background leaves only the layout's own drawing
                    // visible; getWindow can return null, so each use is checked.
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                Window window2 = dialog.getWindow();
                if (window2 != null) {
                    // Full width, with the height fitted to the content.
                    window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The text watcher receives the confirm button, so input changes can act on it;
                // cancel only dismisses, and ConfirmClick gets the activity, input and dialog.
                editText.addTextChangedListener(new TextWatcherAdapter(button3, (byte) 1));
                button4.setOnClickListener(new DismissClick(dialog, (byte) 4));
                button3.setOnClickListener(new ConfirmClick(activity, editText, dialog));
                dialog.show();
                // Focus is requested after show, so it lands in the visible dialog.
                editText.requestFocus();
                Window window3 = dialog.getWindow();
                if (window3 != null) {
                    // The keyboard opens for the focused input.
                    window3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    return;
                }
                return;
            case 12:
                UserState userState = activity.accountInfo;
                // A guest goes to WelcomeActivity; otherwise a sign-out confirmation is
                // shown that runs MainActivityTask 8 on confirm.
                if (userState != null && userState.isGuest) {
                    activity.startActivity(new Intent(activity, WelcomeActivity.class));
                    return;
                } else {
                    String title = activity.getString(R.string.account_signout_title);
                    title.getClass();
                    String message = activity.getString(R.string.account_signout_message);
                    message.getClass();
                    String confirmLabel = activity.getString(R.string.account_signout_button);
                    confirmLabel.getClass();
                    MainActivity.showConfirmDialog(activity, title, message, confirmLabel, new MainActivityTask(activity, (byte) 8));
                    return;
                }
            case 13:
                activity.showFeedbackDialog();
                return;
            case 14:
                activity.startActivity(new Intent(activity, FeaturesActivity.class));
                return;
            case 15:
                activity.showFeedbackDialog();
                return;
            case 16:
                CardView cardView = activity.accountCard;
                if (cardView != null) {
                    ImageView imageView = activity.accountChevron;
                    if (imageView != null) {
                        // Cases 16 and 21 toggle the account card and ttsCard; both the card and
                        // its chevron must be set, or the exception names the missing one.
                        MainActivity.toggleExpand(cardView, imageView);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("accountChevron");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("accountCard");
                throw null;
            case 17:
                String packageName = activity.getPackageName();
                try {
                    // The market URI needs a store app; if starting it throws, the Play web page is
                    // tried next.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Throwable th) {
                    value = new Failure(th);
                }
                // failureOf is non-null only when value was replaced by a Failure above; a throw
                // from the fallback is caught and ignored, so the click then ends with no effect.
                if (ResultUtils.failureOf(value) != null) {
                    try {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        return;
                    } catch (Throwable th2) {
                        return;
                    }
                }
                return;
            case 18:
                activity.showLanguagePicker();
                return;
            case 19:
                // When prefs hold an email, the button shows the sign-out confirmation with
                // MainActivityTask mode 7 (case 12 uses mode 8); otherwise the fields are checked
                // and a login starts.
                if (activity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).getString("email", null) != null) {
                    String title = activity.getString(R.string.account_signout_title);
                    title.getClass();
                    String message = activity.getString(R.string.account_signout_message);
                    message.getClass();
                    String confirmLabel = activity.getString(R.string.account_signout_button);
                    confirmLabel.getClass();
                    MainActivity.showConfirmDialog(activity, title, message, confirmLabel, new MainActivityTask(activity, (byte) 7));
                    return;
                }
                EditText editText2 = activity.loginEmail;
                if (editText2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emailField");
                    throw null;
                }
                // The email is trimmed but the password is taken as typed, so spaces count toward
                // its minimum length.
                String email = StringUtils.trim(editText2.getText().toString()).toString();
                EditText editText3 = activity.loginPassword;
                if (editText3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("passwordField");
                    throw null;
                }
                String password = editText3.getText().toString();
                // An empty email or a password shorter than 8 characters shows the format hint and
                // starts no login.
                if (email.length() == 0 || password.length() < 8) {
                    TextView textView3 = activity.loginError;
                    if (textView3 != null) {
                        textView3.setText(activity.getString(R.string.auth_login_format_hint));
                        TextView textView4 = activity.loginError;
                        if (textView4 != null) {
                            textView4.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("loginError");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("loginError");
                    throw null;
                }
                TextView textView5 = activity.loginError;
                if (textView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loginError");
                    throw null;
                }
                // The error line is hidden, then both sign-in buttons are disabled before
                // ActionTask mode 3 runs the login in the background with the email and password;
                // a missing view throws before any task starts.
                textView5.setVisibility(View.GONE);
                Button button5 = activity.btnSignin;
                if (button5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnSignin");
                    throw null;
                }
                button5.setEnabled(false);
                Button button6 = activity.btnSigninGoogle;
                if (button6 != null) {
                    button6.setEnabled(false);
                    CommonUtils.runInBackground("login", new ActionTask(activity, email, password, (byte) 3));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("btnSigninGoogle");
                    throw null;
                }
            case 20:
                // Builds the sign-in start URL from the base URL; the custom tab intent gets its
                // title-visibility extra set to 1 before build.
                String concat = UrlBuilder.concat(StringUtils.trimTrailing("https://app.example", '/'), "/api?action=google_start&mobile=1");
                ActionModeListener actionModeListener = new ActionModeListener((byte) 10);
                ((Intent) actionModeListener.intent).putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
                ActionModeListener customTab = actionModeListener.build();
                try {
                    Uri parse = Uri.parse(concat);
                    Intent intent = (Intent) customTab.intent;
                    intent.setData(parse);
                    // Launches the built intent with its options bundle; any throw, for example
                    // when no activity can handle it, is recorded as a Failure.
                    activity.startActivity(intent, (Bundle) customTab.options);
                } catch (Throwable th3) {
                    value = new Failure(th3);
                }
                if (ResultUtils.failureOf(value) != null) {
                    // The fallback opens the same URL with a plain view intent; this second start
                    // is outside the try, so a throw here propagates out of onClick.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(concat)));
                    return;
                }
                return;
            case 21:
                CardView cardView2 = activity.ttsCard;
                if (cardView2 != null) {
                    ImageView imageView2 = activity.ttsChevron;
                    if (imageView2 != null) {
                        MainActivity.toggleExpand(cardView2, imageView2);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("ttsChevron");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("ttsCard");
                throw null;
            case 22:
                String storedEmail = activity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).getString("email", null);
                // A password reset goes only to the email stored in prefs, with false as the
                // second argument; when none is stored, the click does nothing.
                if (storedEmail != null) {
                    activity.sendPasswordReset(storedEmail, false);
                    return;
                }
                return;
            case 23:
                // Only the exact value login flips to register; any other value, null included,
                // becomes login. The button text, the toggle link and the password field's content
                // description then follow the new mode.
                String str5 = Intrinsics.areEqual(activity.loginMode, "login") ? "register" : "login";
                activity.loginMode = str5;
                if (str5.equals("register")) {
                    Button button7 = activity.btnSignin;
                    if (button7 != null) {
                        button7.setText(activity.getString(R.string.login_create_btn));
                        TextView textView6 = activity.btnToggleRegister;
                        if (textView6 != null) {
                            textView6.setText(activity.getString(R.string.login_toggle_login));
                            EditText editText4 = activity.loginPassword;
                            if (editText4 != null) {
                                editText4.setContentDescription("new password");
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("passwordField");
                                throw null;
                            }
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("btnToggleRegister");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("btnSignin");
                    throw null;
                }
                Button button8 = activity.btnSignin;
                if (button8 != null) {
                    button8.setText(activity.getString(R.string.step1_button));
                    TextView textView7 = activity.btnToggleRegister;
                    if (textView7 != null) {
                        textView7.setText(activity.getString(R.string.login_toggle_register));
                        EditText editText5 = activity.loginPassword;
                        if (editText5 != null) {
                            editText5.setContentDescription("current password");
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("passwordField");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("btnToggleRegister");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("btnSignin");
                throw null;
            case 24:
                EditText editText6 = activity.loginEmail;
                if (editText6 != null) {
                    String typedEmail = StringUtils.trim(editText6.getText().toString()).toString();
                    // The email lowercased with Locale.ROOT is the cooldown key; an empty field
                    // skips the lookup and counts as no cooldown.
                    String emailKey = typedEmail.toLowerCase(Locale.ROOT);
                    emailKey.getClass();
                    int cooldown = emailKey.length() > 0 ? activity.mailCooldownMinutes(emailKey) : 0;
                    // A positive cooldown shows the cooldown dialog, with ApiCallTask mode 5 for
                    // that key, instead of the form.
                    if (cooldown > 0) {
                        activity.showMailCooldownDialog(emailKey, cooldown, new ApiCallTask(activity, emailKey, (byte) 5));
                        return;
                    }
                    View inflate2 = activity.getLayoutInflater().inflate(R.layout.dialog_forgot_password, null);
                    EditText editText7 = (EditText) inflate2.findViewById(R.id.forgot_email_input);
                    // The form is prefilled with the email as typed, not with the lowercased key.
                    if (typedEmail.length() > 0) {
                        editText7.setText(typedEmail);
                    }
                    Dialog dialog2 = new Dialog(activity);
                    dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog2.setContentView(inflate2);
                    Window window4 = dialog2.getWindow();
                    if (window4 != null) {
                        window4.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    Window window5 = dialog2.getWindow();
                    if (window5 != null) {
                        window5.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    ((Button) inflate2.findViewById(R.id.forgot_cancel)).setOnClickListener(new DismissClick(dialog2, (byte) 6));
                    ((Button) inflate2.findViewById(R.id.forgot_send)).setOnClickListener(new ConfirmClick(editText7, dialog2, activity));
                    dialog2.show();
                    // Focus moves to the input only when it was left empty.
                    if (typedEmail.length() == 0) {
                        editText7.requestFocus();
                    }
                    Window window6 = dialog2.getWindow();
                    if (window6 != null) {
                        window6.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("emailField");
                throw null;
            case 25:
                // Without the permission, microphone access is requested first; only once it is
                // granted do the input method settings open.
                if (CompatUtils.checkPermission(activity, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                    activity.permissionLauncher.launch("android.permission.RECORD_AUDIO");
                    return;
                } else {
                    activity.startActivity(new Intent("android.settings.INPUT_METHOD_SETTINGS"));
                    return;
                }
            case 26:
                Object systemService = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // getClass throws if the service lookup returned null, before the cast.
                systemService.getClass();
                ((InputMethodManager) systemService).showInputMethodPicker();
                return;
            case 27:
                activity.startActivity(new Intent(activity, FeaturesActivity.class));
                return;
            case 28:
                // Shows the hub page, passing true.
                activity.showPage(HubPage.HUB, true);
                return;
            default:
                // Reached by every action value not handled above.
                activity.showKeyboardSetup(false);
                return;
        }
    }

    /** Rethrows a checked exception unchanged without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is inferred as RuntimeException at the call, the compiler accepts it; the cast
        // is erased, so the original checked exception propagates unchanged.
        throw (T) thrown;
    }
}
