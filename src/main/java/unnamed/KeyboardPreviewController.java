/*
 * Builds and drives an on-screen keyboard as rows of Android views, one layout per supported
 * language, plus two symbol pages. Each change of page, language or shift state goes through
 * updateShift or rebuildKeys, which throw away every key view and build the rows again from the
 * current page, lettersLang and lockMode. Key touches are handled by listener and task objects
 * that call back into this controller to commit text, play feedback, show alternates and release
 * pressed keys. The controller also picks the letters language from the script of the text near
 * the cursor, and stores the chosen language in the "justsay_prefs" preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galradex.justsay.JustSayIME;
import com.galradex.justsay.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class KeyboardPreviewController {
    /**
     * The last touch not yet settled; it is cleared when the page or language changes, on a fresh
     * input start, and by commitHold, which first records it in letterAdapter.
     */
    public PendingPress pendingPress;
    public PendingPress pendingRelease;
    public PopupWindow popup;
    /**
     * slideIndex, slideOrigin, slideText, slideViews and slideScale describe the alternates popup
     * while a finger slides over it; onSlide reads them to pick the highlighted alternate.
     */
    public int slideIndex;
    public float slideOrigin;
    /**
     * True when the field type forced the symbols page, so a later restart in a text field returns
     * to letters.
     */
    public boolean symSticky;
    /**
     * True when lockMode ONCE came from the editor's caps mode and not from the user, which lets
     * updateShift turn it off again on its own.
     */
    public boolean capsArmed;
    public long lastKeyTime;
    /**
     * Set by onCommit; onBackspaceRepeat skips language detection for 400 ms after it.
     */
    public long lastCommitTime;
    public boolean suspended;
    /**
     * Guards rebuildKeys: while building is true, a rebuild request only sets rebuildPending
     * instead of tearing down the views.
     */
    public boolean building;
    public boolean rebuildPending;
    /**
     * The view of the key held down and the task to run on release; releasePressed runs the task
     * once, and rebuildKeys or onViewDetached drop both.
     */
    public View pressedView;
    public Task pressedTask;
    public final JustSayIME ime;
    public final ImeHolder connectionHolder;
    public final ImeHolder editorHolder;
    public final DispatchFunction commitDispatcher;
    public final ImeHolder shiftHolder;
    public final ImeHolder enterHolder;
    public final DispatchFunction deleteDispatcher;
    public final ImeHolder languageHolder;
    /**
     * Language code to layout for every supported language; languages holds the enabled subset of
     * its keys.
     */
    public final Map layouts;
    /**
     * Fallback alternates for period and comma, used when a layout has no entry for the key and on
     * the symbol pages.
     */
    public final Map symbolAlts;
    public List languages;
    public String lettersLang;
    public KeyboardPage page;
    public LockMode lockMode;
    public final Handler handler;
    public final AudioManager audioManager;
    public final Vibrator vibrator;
    public final KeyboardRows rowsLayout;
    public final ArrayList slots;
    public LetterAdapter letterAdapter;
    /**
     * The "page/lang" key of the last rebuild, used to tell a real keyboard change from a redraw
     * of the same keyboard.
     */
    public String lastKeyboardKey;
    public String slideText;
    public List slideViews;
    public float slideScale;

    public KeyboardPreviewController(JustSayIME ime, ImeHolder connectionHolder, ImeHolder editorHolder,
            DispatchFunction commitDispatcher, ImeHolder shiftHolder, ImeHolder enterHolder,
            DispatchFunction deleteDispatcher, ImeHolder languageHolder) {
        this.ime = ime;
        this.connectionHolder = connectionHolder;
        this.editorHolder = editorHolder;
        this.commitDispatcher = commitDispatcher;
        this.shiftHolder = shiftHolder;
        this.enterHolder = enterHolder;
        this.deleteDispatcher = deleteDispatcher;
        this.languageHolder = languageHolder;

        // English and Indonesian share these rows and use flags 14, whose bit 2 makes
        // buildLayoutDefaults ignore the alternates, so passing null is allowed here.
        List latinRows = CollectionsUtil.listOf(new String[]{"qwertyuiop", "asdfghjkl", "zxcvbnm"});
        Pair english = new Pair("en", buildLayoutDefaults(latinRows, null, 14));
        Pair indonesian = new Pair("in", buildLayoutDefaults(latinRows, null, 14));

        List russianRows = CollectionsUtil.listOf(new String[]{
                "\u0439\u0446\u0443\u043a\u0435\u043d\u0433\u0448\u0449\u0437\u0445",
                "\u0444\u044b\u0432\u0430\u043f\u0440\u043e\u043b\u0434\u0436\u044d",
                "\u044f\u0447\u0441\u043c\u0438\u0442\u044c\u0431\u044e"});
        Pair russian = new Pair("ru", buildLayout(russianRows,
                MapExt.mapOf(new Pair('\u0435', "\u0451"), new Pair('\u044c', "\u044a"), new Pair('\u0445', "\u044a")),
                true, '\u20bd'));

        List ukrainianRows = CollectionsUtil.listOf(new String[]{
                "\u0439\u0446\u0443\u043a\u0435\u043d\u0433\u0448\u0449\u0437\u0445\u0457",
                "\u0444\u0456\u0432\u0430\u043f\u0440\u043e\u043b\u0434\u0436\u0454",
                "\u044f\u0447\u0441\u043c\u0438\u0442\u044c\u0431\u044e"});
        Pair ukrainian = new Pair("uk", buildLayout(ukrainianRows,
                MapExt.mapOf(new Pair('\u0433', "\u0491"), new Pair('\u044c', "'")), true, '\u20b4'));

        List germanRows = CollectionsUtil.listOf(new String[]{"qwertzuiop\u00fc", "asdfghjkl\u00f6\u00e4", "yxcvbnm"});
        Pair german = new Pair("de", buildLayoutDefaults(germanRows,
                MapExt.mapOf(new Pair('s', "\u00df"), new Pair('e', "\u00e9"), new Pair('a', "\u00e0")), 12));

        List frenchRows = CollectionsUtil.listOf(new String[]{"azertyuiop", "qsdfghjklm", "wxcvbn'"});
        Pair french = new Pair("fr", buildLayoutDefaults(frenchRows,
                MapExt.mapOf(new Pair('a', "\u00e0\u00e2\u00e6"), new Pair('e', "\u00e9\u00e8\u00ea\u00eb"),
                        new Pair('u', "\u00f9\u00fb\u00fc"), new Pair('i', "\u00ee\u00ef"),
                        new Pair('o', "\u00f4\u0153"), new Pair('y', "\u00ff"), new Pair('c', "\u00e7")), 12));

        List spanishRows = CollectionsUtil.listOf(new String[]{"qwertyuiop", "asdfghjkl\u00f1", "zxcvbnm"});
        Pair spanish = new Pair("es", buildLayoutDefaults(spanishRows,
                MapExt.mapOf(new Pair('a', "\u00e1"), new Pair('e', "\u00e9"), new Pair('i', "\u00ed"),
                        new Pair('o', "\u00f3"), new Pair('u', "\u00fa\u00fc"),
                        new Pair('.', "?!\u00bf\u00a1\u2026"), new Pair(',', ";:")), 12));

        Pair italian = new Pair("it", buildLayoutDefaults(latinRows,
                MapExt.mapOf(new Pair('a', "\u00e0"), new Pair('e', "\u00e8\u00e9"), new Pair('i', "\u00ec"),
                        new Pair('o', "\u00f2"), new Pair('u', "\u00f9")), 12));

        Pair portuguese = new Pair("pt", buildLayoutDefaults(latinRows,
                MapExt.mapOf(new Pair('a', "\u00e3\u00e1\u00e0\u00e2"), new Pair('e', "\u00e9\u00ea"),
                        new Pair('i', "\u00ed"), new Pair('o', "\u00f5\u00f3\u00f4"),
                        new Pair('u', "\u00fa\u00fc"), new Pair('c', "\u00e7")), 12));

        Pair maltese = new Pair("mt", buildLayoutDefaults(latinRows,
                MapExt.mapOf(new Pair('c', "\u010b"), new Pair('g', "\u0121"), new Pair('h', "\u0127"),
                        new Pair('z', "\u017c"), new Pair('a', "\u00e0"), new Pair('e', "\u00e8"),
                        new Pair('i', "\u00ec\u00ee"), new Pair('o', "\u00f2"), new Pair('u', "\u00f9")), 12));

        // Map order here is the order enabledLanguages gets through keySet, and updateLetterLang
        // picks the first matching enabled language.
        this.layouts = MapExt.mapOf(new Pair[]{english, indonesian, russian, ukrainian, german, french, spanish,
                italian, portuguese, maltese});
        this.symbolAlts = MapExt.mapOf(new Pair('.', "?!\u2026"), new Pair(',', ";:"));
        this.languages = KeyboardUtils.enabledLanguages(ime, this.layouts.keySet());

        // A saved language that is no longer enabled is discarded, and the first enabled language
        // is used instead.
        String savedLang = ime.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).getString("kb_letters_lang", null);
        if (savedLang != null && !this.languages.contains(savedLang)) {
            savedLang = null;
        }
        if (savedLang == null) {
            savedLang = (String) ListUtils.first(this.languages);
        }
        this.lettersLang = savedLang;
        this.page = KeyboardPage.LETTERS;
        this.lockMode = LockMode.OFF;
        this.handler = new Handler(Looper.getMainLooper());

        this.audioManager = (AudioManager) ime.getSystemService(Context.AUDIO_SERVICE);
        Vibrator defaultVibrator;
        // From Android 12 (API 31) the default vibrator comes from VibratorManager; older versions
        // use the Vibrator service directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            defaultVibrator = ((VibratorManager) ime.getSystemService(Context.VIBRATOR_MANAGER_SERVICE)).getDefaultVibrator();
        } else {
            defaultVibrator = (Vibrator) ime.getSystemService(Context.VIBRATOR_SERVICE);
        }
        this.vibrator = defaultVibrator;

        KeyboardRows rows = new KeyboardRows(this, ime);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setPadding(0, dpToPx(3.5F), 0, 0);
        this.rowsLayout = rows;
        this.slots = new ArrayList<>();
        // The adapter exists only while the "kb_letters_adapt" preference is on; onInputStarted
        // creates or drops it when the preference changes.
        this.letterAdapter = ime.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).getBoolean("kb_letters_adapt", false)
                ? new LetterAdapter(ime) : null;
        this.lastKeyboardKey = "";
        this.slideText = "";
        this.slideViews = EmptyList.INSTANCE;
        this.slideScale = 1.0F;
        // This must stay the last step, since building keys reads layouts, lettersLang, page,
        // lockMode, rowsLayout and slots.
        rebuildKeys();
    }

    /** Horizontal and vertical distance of a point from the key, in key widths and heights. */
    public static ValuePair slotDistance(FrameSlot slot, float x, float y) {
        // The key's parent is its row, so the row's left and top are added to put the key in the
        // same frame as x and y. Sizes are clamped to at least 1 pixel so a key that is not laid
        // out yet does not divide by zero. A point inside the key gives 0; for a key at left 100
        // and 50 wide, x = 175 gives dx = (175 - 150) / 50 = 0.5.
        View view = slot.layout;
        float left = ((View) view.getParent()).getLeft() + view.getLeft();
        float top = ((View) view.getParent()).getTop() + view.getTop();
        float width = view.getWidth();
        if (width < 1.0F) {
            width = 1.0F;
        }
        float height = view.getHeight();
        if (height < 1.0F) {
            height = 1.0F;
        }
        Float dx = Math.max(0.0F, Math.max(left - x, x - (left + width))) / width;
        Float dy = Math.max(0.0F, Math.max(top - y, y - (top + height))) / height;
        return new ValuePair(dx, dy);
    }

    /** The flags pick the defaults: 0x10 drops the long-press holder, 4 and 8 set the key frame style. */
    public static FrameLayout createIconKey(KeyboardPreviewController controller, int iconRes, int descriptionRes,
            ImeHolder holder, Task task, int flags) {
        // Examples: flags 28 (0x10, 8 and 4) give no holder, a highlighted frame and square
        // corners; flags 20 (0x10 and 4) give a highlighted rounded key, used for enter; flags 8
        // keep the holder with a plain square frame, used for the language key.
        ImeHolder longPressHolder = (flags & 0x10) != 0 ? null : holder;
        FrameLayout layout = controller.createKeyFrame((flags & 4) != 0, (flags & 8) == 0);
        Context context = controller.ime;
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        icon.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.kb_text)));
        icon.setScaleType(ImageView.ScaleType.CENTER);
        layout.addView(icon,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setContentDescription(context.getString(descriptionRes));
        layout.setOnTouchListener(new LongPressTouchListener(controller, longPressHolder, task, (byte) 0));
        return layout;
    }

    /** Adds the symbol of the same position on the numbers page to each letter's alternates. */
    public static KeyboardLayout buildLayout(List rows, Map alternates, boolean cyrillic, char currency) {
        // The given alternates are copied, so the caller's map is not changed, and entries for
        // keys outside the rows, such as period and comma, are kept. The map must not be null.
        LinkedHashMap merged = new LinkedHashMap(alternates);
        // These symbol rows are longer than the SYM1 page's rows; only as many letters as a row
        // has symbols get one, because count is the smaller length.
        List symbolRows = CollectionsUtil.listOf(new String[]{"1234567890", "@#" + currency + "_&-+()/~", "*\"':;!?\\%"});
        int rowIndex = 0;
        for (Object row : rows) {
            String letters = (String) row;
            CharSequence symbols = (CharSequence) symbolRows.get(rowIndex);
            int count = Math.min(letters.length(), symbols.length());
            ArrayList pairs = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                Character letter = letters.charAt(i);
                Character symbol = symbols.charAt(i);
                pairs.add(new Pair(letter, symbol));
            }
            for (Object item : pairs) {
                Pair pair = (Pair) item;
                Character letter = (Character) pair.getFirst();
                char symbol = (Character) pair.getSecond();
                String existing = (String) merged.get(letter);
                if (existing == null) {
                    existing = "";
                }
                // The symbol goes after any existing alternates: on the French layout, 'a' in the
                // first row gets its accents followed by "1".
                merged.put(letter, new StringBuilder(existing).append(symbol).toString());
            }
            rowIndex++;
        }
        return new KeyboardLayout(rows, merged, cyrillic, currency);
    }

    public static KeyboardLayout buildLayoutDefaults(List rows, Map alternates, int flags) {
        // Bit 2 of flags (set in 14, clear in 12) drops the alternates. Every layout built here is
        // non-Cyrillic and uses the same default currency.
        return buildLayout(rows, (flags & 2) != 0 ? EmptyMap.INSTANCE : alternates, false, '\u20ac');
    }

    public static LinearLayout.LayoutParams weightParams(float weight) {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
    }

    public final FrameLayout buildKey(char key, int row) {
        // Letters show in upper case while lockMode is ONCE or LOCK; symbol pages are never
        // uppercased.
        boolean upper = page == KeyboardPage.LETTERS && lockMode != LockMode.OFF;
        char label = upper ? Character.toUpperCase(key) : key;
        String alternates;
        if (page == KeyboardPage.LETTERS) {
            // The layout's own alternates take precedence over symbolAlts, so the Spanish layout's
            // longer lists for period and comma replace the shared ones on its letters page.
            alternates = (String) ((KeyboardLayout) MapExt.getValue(layouts, lettersLang)).alts.get(key);
            if (alternates == null) {
                alternates = (String) symbolAlts.get(key);
            }
        } else {
            alternates = (String) symbolAlts.get(key);
        }
        if (alternates != null && upper) {
            // With shift on, English 'q' shows "Q", and its alternates "1" pass through
            // toUpperCase unchanged; accented alternates become their capitals.
            alternates = alternates.toUpperCase(Locale.ROOT);
        }
        FrameLayout layout = createKeyFrame(false, false);
        TextView text = createLabel(String.valueOf(label), 23.0F);
        // Lowercase letters sit visually low; lift them slightly.
        if (page == KeyboardPage.LETTERS && Character.isLetter(label) && Character.isLowerCase(label)) {
            text.setTranslationY(text.getTextSize() * -0.08F);
        }
        layout.addView(text,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (alternates != null) {
            // An empty alternates string is rejected, because the hint shows its first character.
            if (alternates.length() == 0) {
                throw new NoSuchElementException("Char sequence is empty.");
            }
            String hint = String.valueOf(alternates.charAt(0));
            layout.addView(new LetterHint(this, hint),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        layout.setContentDescription(String.valueOf(label));
        FrameSlot slot = new FrameSlot(layout, key, row);
        // Bottom-row keys pass row -1 and are left out of slots, though they still get touch
        // handling.
        if (row >= 0) {
            slots.add(slot);
        }
        // Only keys with alternates get a long-press action; the others pass null to the touch
        // listener.
        ActionRunnable longPress = alternates != null ? new ActionRunnable(this, layout, alternates, (byte) 4) : null;
        ViewRef ref = new ViewRef();
        ref.view = layout;
        layout.setOnTouchListener(new KeyTouchListener(this, row, slot, ref, longPress));
        return layout;
    }

    public final void dismissPopup() {
        PopupWindow window = popup;
        if (window != null) {
            window.dismiss();
        }
        popup = null;
    }

    public final int dpToPx(float dp) {
        // Rounds to the nearest pixel, while scale truncates: at density 2.75, dpToPx(3.5F) gives
        // 10 and scale(12) gives 33.
        return (int) (dp * ime.getResources().getDisplayMetrics().density + 0.5F);
    }

    public final int scale(int dp) {
        return (int) (dp * ime.getResources().getDisplayMetrics().density);
    }

    public final void onViewDetached(View view) {
        // Only the view held as pressed is cleared, so its release task never runs after the view
        // has left the window.
        if (pressedView == view) {
            pressedView = null;
            pressedTask = null;
        }
    }

    /** Switches the letters language to match the script of the given text; returns whether it changed. */
    public final boolean updateLetterLang(String text) {
        // Any Cyrillic-script character counts, but a Latin one counts only if it is a letter; the
        // third counter counts the four listed marker characters, compared after lowercasing.
        int cyrillicCount = 0;
        int latinCount = 0;
        int ukrainianCount = 0;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (Character.UnicodeScript.of(ch) == Character.UnicodeScript.CYRILLIC) {
                cyrillicCount++;
            } else if (Character.isLetter(ch) && Character.UnicodeScript.of(ch) == Character.UnicodeScript.LATIN) {
                latinCount++;
            }
            if (StringUtils.contains("\u0456\u0457\u0454\u0491", Character.toLowerCase(ch))) {
                ukrainianCount++;
            }
        }
        KeyboardLayout current = (KeyboardLayout) MapExt.getValue(layouts, lettersLang);
        String target = null;
        // A tie, which includes empty text and text with no letters of either script, leaves
        // target null, so the language stays.
        if (cyrillicCount > latinCount) {
            ArrayList cyrillicLangs = new ArrayList<>();
            for (Object lang : languages) {
                if (((KeyboardLayout) MapExt.getValue(layouts, (String) lang)).cyrillic) {
                    cyrillicLangs.add(lang);
                }
            }
            // A marker character switches to "uk" only when that layout is enabled. Otherwise a
            // switch happens only from a non-Cyrillic layout, and goes to the first enabled
            // Cyrillic layout that is not "uk", or to "uk" if it is the only one.
            if (ukrainianCount > 0 && cyrillicLangs.contains("uk")) {
                target = "uk";
            } else if (!current.cyrillic) {
                for (Object lang : cyrillicLangs) {
                    if (!Intrinsics.areEqual((String) lang, "uk")) {
                        target = (String) lang;
                        break;
                    }
                }
                if (target == null && !cyrillicLangs.isEmpty()) {
                    target = (String) cyrillicLangs.get(0);
                }
            } else {
                target = lettersLang;
            }
        } else if (latinCount > cyrillicCount) {
            // Latin text moves a Cyrillic layout to the first enabled non-Cyrillic language; if
            // none is enabled, target stays null and nothing changes.
            if (current.cyrillic) {
                for (Object lang : languages) {
                    if (!((KeyboardLayout) MapExt.getValue(layouts, (String) lang)).cyrillic) {
                        target = (String) lang;
                        break;
                    }
                }
            } else {
                target = lettersLang;
            }
        }
        if (target == null || target.equals(lettersLang)) {
            return false;
        }
        lettersLang = target;
        ime.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).edit().putString("kb_letters_lang", target).apply();
        // This forces a rebuild, so the keys show the new language (and a symbols page its
        // currency).
        updateShift(true);
        return true;
    }

    public final void playKeyFeedback(int effectType) {
        Context context = ime;
        SharedPreferences prefs = context.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE);
        // The sound level is a percentage turned into a volume of 0 to 1, so the default 50 plays
        // at 0.5. Silent and vibrate ringer modes mute it.
        int soundLevel = prefs.getInt("kb_key_sound_level", 50);
        if (soundLevel > 0) {
            AudioManager audio = audioManager;
            if (audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                audio.playSoundEffect(effectType, soundLevel / 100.0F);
            }
        }
        SharedPreferences vibratePrefs = context.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE);
        // The default level comes from the "kb_key_vibrate" boolean preference: 50 when it is on
        // (its own default) and 0 when it is off.
        int vibrateLevel = vibratePrefs.getInt("kb_key_vibrate_level",
                vibratePrefs.getBoolean("kb_key_vibrate", true) ? 50 : 0);
        if (vibrateLevel > 0) {
            Vibrator keyVibrator = vibrator;
            // keyVibration is told whether amplitude can be controlled; the effect is built even
            // with no vibrator, but only played when one exists.
            VibrationEffect effect = KeyboardUtils.keyVibration(vibrateLevel,
                    keyVibrator != null && keyVibrator.hasAmplitudeControl());
            if (keyVibrator != null) {
                keyVibrator.vibrate(effect);
            }
        }
    }

    public final FrameLayout createKeyFrame(boolean highlighted, boolean rounded) {
        Context context = ime;
        FrameLayout layout = new FrameLayout(context);
        // The insets keep a gap between neighbouring keys while the frame, and so the touch
        // target, still fills its whole cell.
        int insetHorizontal = dpToPx(2.5F);
        int radius = dpToPx(rounded ? 20.5F : 6.0F);
        // A highlighted key uses the pressed color at rest and the border color when pressed,
        // which sets action keys apart from letter keys.
        int normalColor = context.getColor(highlighted ? R.color.kb_key_pressed : R.color.kb_key_bg);
        int pressedColor = context.getColor(highlighted ? R.color.kb_key_border : R.color.kb_key_pressed);
        StateListDrawable background = new StateListDrawable();
        int[] pressedState = {android.R.attr.state_pressed};
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(pressedColor);
        pressed.setCornerRadius(radius);
        // StateListDrawable uses the first state set that matches, and the empty set matches any
        // state, so the pressed state must be added before it.
        background.addState(pressedState,
                new InsetDrawable(pressed, insetHorizontal, dpToPx(3.5F), insetHorizontal, dpToPx(3.5F)));
        int[] defaultState = new int[0];
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(normalColor);
        normal.setCornerRadius(radius);
        background.addState(defaultState,
                new InsetDrawable(normal, insetHorizontal, dpToPx(3.5F), insetHorizontal, dpToPx(3.5F)));
        layout.setBackground(background);
        layout.setClickable(true);
        return layout;
    }

    public final TextView createLabel(String text, float sizeSp) {
        Context context = ime;
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(context.getColor(R.color.kb_text));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        label.setIncludeFontPadding(false);
        // The label is hidden from accessibility, so the frame's content description is read.
        label.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        return label;
    }

    public final void shakeBackspace(View view) {
        Context context = ime;
        SharedPreferences prefs = context.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE);
        if (prefs.getInt("kb_key_vibrate_level", prefs.getBoolean("kb_key_vibrate", true) ? 50 : 0) > 0) {
            Vibrator keyVibrator = vibrator;
            if (keyVibrator != null) {
                // The waveform pattern is: no delay, a 40 ms pulse, 70 ms pause and a second 40 ms
                // pulse; -1 plays it once without repeating.
                keyVibrator.vibrate(VibrationEffect.createWaveform(new long[]{0L, 40L, 70L, 40L}, -1));
            }
        }
        // The spoken announcement is made even when vibration is off.
        view.announceForAccessibility(context.getString(R.string.a11y_nothing_to_delete));
    }

    /** Picks the letters language from the word around the cursor, then refreshes the shift state. */
    public final void onBackspaceRepeat() {
        if (!suspended) {
            // Within 400 ms of a commit, only the shift state is refreshed.
            if (System.currentTimeMillis() - lastCommitTime > 400L) {
                InputConnection connection = JustSayIME.currentInputConnectionOrNull(connectionHolder.ime);
                CharSequence selected = connection != null ? connection.getSelectedText(0) : null;
                // A selection is used as it is; otherwise the word is put together from the
                // letters on each side of the cursor.
                String word = selected != null ? selected.toString() : "";
                if (word.length() == 0) {
                    CharSequence before = connection != null ? connection.getTextBeforeCursor(30, 0) : null;
                    String head = before != null ? before.toString() : "";
                    // Keeps the letters after the last non-letter in the 30 characters before the
                    // cursor; for "hello wor|ld!" head becomes "wor" and tail becomes "ld", giving
                    // "world".
                    for (int i = head.length() - 1; -1 < i; i--) {
                        if (!Character.isLetter(head.charAt(i))) {
                            head = head.substring(i + 1);
                            break;
                        }
                    }
                    CharSequence after = connection != null ? connection.getTextAfterCursor(30, 0) : null;
                    String tail = after != null ? after.toString() : "";
                    int length = tail.length();
                    for (int i = 0; i < length; i++) {
                        if (!Character.isLetter(tail.charAt(i))) {
                            tail = tail.substring(0, i);
                            break;
                        }
                    }
                    word = head.concat(tail);
                }
                // A language switch has already rebuilt the keys through updateShift(true), so the
                // shift refresh is skipped.
                if (updateLetterLang(word)) {
                    return;
                }
            }
            updateShift(false);
        }
    }

    public final void onInputStarted(EditorInfo info, boolean restarting) {
        // Work done only on a fresh input start: reload enabled languages, reset or create or drop
        // the letter adapter to match the preference, and drop any pending touch.
        if (!restarting) {
            languages = KeyboardUtils.enabledLanguages(ime, layouts.keySet());
            if (!languages.contains(lettersLang)) {
                lettersLang = (String) ListUtils.first(languages);
            }
            if (ime.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).getBoolean("kb_letters_adapt", false)) {
                LetterAdapter adapter = letterAdapter;
                if (adapter != null) {
                    adapter.reset();
                }
                if (letterAdapter == null) {
                    letterAdapter = new LetterAdapter(ime);
                }
            } else {
                letterAdapter = null;
            }
            pendingPress = null;
            pendingRelease = null;
        }
        // Number, phone and date/time fields open on the symbols page.
        int inputClass = (info != null ? info.inputType : 0) & InputType.TYPE_MASK_CLASS;
        // A restart in a text field keeps the current page unless the symbols page was forced by
        // the field type (symSticky).
        if (inputClass != InputType.TYPE_CLASS_NUMBER && inputClass != InputType.TYPE_CLASS_PHONE
                && inputClass != InputType.TYPE_CLASS_DATETIME) {
            if (symSticky || !restarting) {
                page = KeyboardPage.LETTERS;
                symSticky = false;
            }
        } else {
            page = KeyboardPage.SYM1;
            symSticky = true;
        }
        // A fresh start clears a one-shot shift but keeps caps lock.
        if (!restarting && lockMode != LockMode.LOCK) {
            lockMode = LockMode.OFF;
        }
        // Forced, so the keys are always rebuilt, for example to show the enter key's search or
        // enter icon for the new editor.
        updateShift(true);
    }

    public final void rebuildKeys() {
        if (building) {
            rebuildPending = true;
            return;
        }
        rebuildPending = false;
        pressedView = null;
        pressedTask = null;
        dismissPopup();
        ViewGroup rows = rowsLayout;
        rows.removeAllViews();
        slots.clear();
        // A rebuild that keeps the same page and language keeps the pending touch state; only a
        // real keyboard change clears it.
        if (!(page + "/" + lettersLang).equals(lastKeyboardKey)) {
            pendingPress = null;
            pendingRelease = null;
            lastKeyboardKey = page + "/" + lettersLang;
        }
        Iterable keyRows;
        if (page == KeyboardPage.LETTERS) {
            keyRows = ((KeyboardLayout) MapExt.getValue(layouts, lettersLang)).rows;
        } else if (page == KeyboardPage.SYM1) {
            keyRows = CollectionsUtil.listOf(new String[]{"1234567890",
                    "@#" + ((KeyboardLayout) MapExt.getValue(layouts, lettersLang)).currency + "_&-+()/", "*\"':;!?"});
        } else {
            keyRows = CollectionsUtil.listOf(new String[]{"~`|\u2022\u221a\u03c0\u00f7\u00d7\u00a7\u2206",
                    (((KeyboardLayout) MapExt.getValue(layouts, lettersLang)).currency == '\u20ac'
                            ? "\u00a3\u00a5$\u00a2" : "\u00a3\u20ac$\u00a2").concat("^\u00b0={}\\"),
                    "%\u00a9\u00ae\u2122\u2713[]"});
        }
        // The widest row sets the column count, for example 10 for the English rows (10, 9 and 7
        // keys) or 11 for German. An empty row list throws.
        Iterator lengthIterator = keyRows.iterator();
        if (!lengthIterator.hasNext()) {
            throw new NoSuchElementException();
        }
        int maxLength = ((String) lengthIterator.next()).length();
        while (lengthIterator.hasNext()) {
            int length = ((String) lengthIterator.next()).length();
            if (maxLength < length) {
                maxLength = length;
            }
        }
        float columns = maxLength;
        Context context = ime;
        int rowIndex = 0;
        for (Object item : keyRows) {
            String rowKeys = (String) item;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            if (rowIndex < 2) {
                // Shorter rows are centered with spacers that forward touches to the nearest key.
                float padding = (columns - rowKeys.length()) / 2.0F;
                ArrayList keys = new ArrayList<>(rowKeys.length());
                for (int i = 0; i < rowKeys.length(); i++) {
                    keys.add(buildKey(rowKeys.charAt(i), rowIndex));
                }
                if (padding > 0.0F) {
                    View first = (View) ListUtils.first(keys);
                    View spacer = new View(context);
                    spacer.setOnTouchListener(new FocusTouchListener(first, (byte) 4));
                    row.addView(spacer, weightParams(padding));
                }
                for (Object key : keys) {
                    row.addView((View) key, weightParams(1.0F));
                }
                if (padding > 0.0F) {
                    if (keys.isEmpty()) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    View last = (View) keys.get(keys.size() - 1);
                    View spacer = new View(context);
                    spacer.setOnTouchListener(new FocusTouchListener(last, (byte) 4));
                    row.addView(spacer, weightParams(padding));
                }
            } else {
                // From the third row on, the mode key and backspace take the spare width: (10 - 7)
                // / 2 = 1.5 each for English, so every row adds up to the column count.
                float sideWeight = (columns - rowKeys.length()) / 2.0F;
                View modeKey;
                if (page == KeyboardPage.LETTERS) {
                    int icon;
                    if (lockMode == LockMode.OFF) {
                        icon = R.drawable.ic_shift;
                    } else if (lockMode == LockMode.ONCE) {
                        icon = R.drawable.ic_shift_on;
                    } else {
                        icon = R.drawable.ic_shift_lock;
                    }
                    int description;
                    if (lockMode == LockMode.OFF) {
                        description = R.string.a11y_shift;
                    } else if (lockMode == LockMode.ONCE) {
                        description = R.string.a11y_shift_on;
                    } else {
                        description = R.string.a11y_caps_lock;
                    }
                    // Flags 28 give a highlighted square key with no long-press holder.
                    KeyboardActionTask shiftTask = new KeyboardActionTask(this, (byte) 3);
                    modeKey = createIconKey(this, icon, description, null, shiftTask, 28);
                } else if (page == KeyboardPage.SYM1) {
                    modeKey = createActionKey("=\\<", false, new KeyboardActionTask(this, (byte) 1));
                    modeKey.setContentDescription(context.getString(R.string.a11y_more_symbols));
                } else {
                    modeKey = createActionKey("?123", false, new KeyboardActionTask(this, (byte) 2));
                    modeKey.setContentDescription(context.getString(R.string.a11y_symbols));
                }
                row.addView(modeKey, weightParams(sideWeight));
                for (int i = 0; i < rowKeys.length(); i++) {
                    row.addView(buildKey(rowKeys.charAt(i), rowIndex), weightParams(1.0F));
                }
                View backspace = createIconKey(this, R.drawable.ic_backspace_outline, R.string.key_backspace, null,
                        new DeleteTask((byte) 2), 28);
                FlagHolder repeating = new FlagHolder();
                TaskRunnable repeat = new TaskRunnable(repeating, this, backspace, (byte) 0);
                // This replaces the touch listener createIconKey installed, so holding backspace
                // repeats through the runnable and the shared flag.
                backspace.setOnTouchListener(new LongPressTouchListener(this, repeating, repeat, (byte) 1));
                row.addView(backspace, weightParams(sideWeight));
            }
            rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(48.0F)));
            rowIndex++;
        }

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        String lettersLabel = ((KeyboardLayout) MapExt.getValue(layouts, lettersLang)).cyrillic
                ? "\u0410\u0411\u0412" : "ABC";
        // On either symbol page this key returns to letters and is labelled in the layout's
        // script; on letters it shows "?123".
        View modeSwitch = createActionKey(page != KeyboardPage.LETTERS ? lettersLabel : "?123", true,
                new KeyboardActionTask(this, (byte) 4));
        modeSwitch.setContentDescription(context.getString(
                page != KeyboardPage.LETTERS ? R.string.a11y_letters : R.string.a11y_symbols));
        bottom.addView(modeSwitch, weightParams(1.5F));
        KeyboardActionTask languageTask = new KeyboardActionTask(this, (byte) 5);
        bottom.addView(createIconKey(this, R.drawable.ic_language, R.string.kb_next_language, languageHolder,
                languageTask, 8), weightParams(1.0F));
        bottom.addView(buildKey(page == KeyboardPage.SYM2 ? '<' : ',', -1), weightParams(1.0F));

        FrameLayout space = createKeyFrame(false, false);
        TextView spaceLabel = createLabel(KeyboardUtils.languageLabel(lettersLang), 15.0F);
        spaceLabel.setTextColor(context.getColor(R.color.kb_text_secondary));
        space.addView(spaceLabel,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        space.setContentDescription(context.getString(R.string.key_space));
        // Touch slop for the space key, about 12 dp truncated to pixels; the holders are shared
        // between its touch listener and its long-press runnable.
        float slop = scale(12);
        CoordHolder startX = new CoordHolder();
        CoordHolder startY = new CoordHolder();
        FlagHolder moved = new FlagHolder();
        FlagHolder longPressed = new FlagHolder();
        ActionRunnable spaceLongPress = new ActionRunnable(longPressed, this, space, (byte) 2);
        space.setOnTouchListener(new SpaceTouchListener(startX, startY, moved, longPressed, this, spaceLongPress, slop));
        // The other bottom keys weigh 1.5 + 1 + 1 + 1 + 1.5 = 6, so the space bar takes the rest
        // and the row matches the key rows: 4 for English, 5 for German.
        bottom.addView(space, weightParams(columns - 6.0F));
        bottom.addView(buildKey(page == KeyboardPage.SYM2 ? '>' : '.', -1), weightParams(1.0F));

        // When the editor's action is search, the enter key shows a search icon and description;
        // flags 20 make it highlighted and rounded.
        boolean search = EditorInfoUtils.imeAction(JustSayIME.currentEditorInfo(editorHolder.ime)) == EditorInfo.IME_ACTION_SEARCH;
        bottom.addView(createIconKey(this, search ? R.drawable.ic_search : R.drawable.ic_enter,
                search ? R.string.a11y_search : R.string.key_enter, null, new KeyboardActionTask(this, (byte) 0), 20),
                weightParams(1.5F));
        rows.addView(bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(48.0F)));
    }

    public final void releasePressed() {
        // Both fields are cleared before the task runs, so a task that triggers another release
        // cannot run twice.
        Task task = pressedTask;
        pressedView = null;
        pressedTask = null;
        if (task != null) {
            task.run();
        }
    }

    /** Highlights the alternate under the finger while sliding over the popup. */
    public final void onSlide(float x) {
        // Each alternate is slideScale pixels wide, measured from slideOrigin: with origin 100 and
        // scale 40, x = 190 gives 2.25, so index 2. The result is clamped to the alternates.
        int index = Utils.clamp((int) ((x - slideOrigin) / slideScale), 0, slideText.length() - 1);
        // Views are restyled only when the index changes; the selected one gets a rounded
        // background and white text, and the rest lose their background.
        if (index != slideIndex) {
            slideIndex = index;
            int i = 0;
            for (Object item : slideViews) {
                TextView view = (TextView) item;
                boolean selected = i == index;
                Context context = ime;
                GradientDrawable background = null;
                if (selected) {
                    background = new GradientDrawable();
                    background.setColor(context.getColor(R.color.kb_mic_top));
                    background.setCornerRadius(scale(8));
                }
                view.setBackground(background);
                view.setTextColor(selected ? Color.WHITE : context.getColor(R.color.kb_text));
                i++;
            }
        }
    }

    public final void commitHold() {
        PendingPress press = pendingPress;
        if (press != null) {
            LetterAdapter adapter = letterAdapter;
            if (adapter != null) {
                // The pending press is recorded with weight 0.01F at its stored position and level
                // before being cleared.
                adapter.record(press.x, press.y, 0.01F, press.level);
            }
        }
        pendingPress = null;
        pendingRelease = null;
    }

    public final FrameLayout createActionKey(String text, boolean rounded, Task task) {
        FrameLayout layout = createKeyFrame(true, rounded);
        // Labels longer than two characters, such as "?123" or "ABC", use 16sp so they fit;
        // shorter ones use 20sp.
        layout.addView(createLabel(text, text.length() > 2 ? 16.0F : 20.0F),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setContentDescription(text);
        layout.setOnTouchListener(new LongPressTouchListener(this, null, task, (byte) 0));
        return layout;
    }

    public final void onCommit(String text) {
        lastCommitTime = System.currentTimeMillis();
        commitDispatcher.apply(text);
        // A one-shot shift ends after one commit. The rebuild is then forced, because updateShift
        // alone would see OFF before and after and would leave uppercase keys on screen.
        boolean wasOnce = lockMode == LockMode.ONCE;
        if (wasOnce) {
            lockMode = LockMode.OFF;
        }
        updateShift(wasOnce);
    }

    /** Applies automatic capitalization from the editor and rebuilds the keys when needed. */
    public final void updateShift(boolean force) {
        LockMode previous = lockMode;
        LockMode next;
        // Caps lock and the symbol pages are never changed here; only lockMode OFF, or a ONCE that
        // updateShift set itself (capsArmed), is recomputed.
        if (page == KeyboardPage.LETTERS && previous != LockMode.LOCK) {
            next = LockMode.OFF;
            if (previous == next || capsArmed) {
                EditorInfo info = JustSayIME.currentEditorInfo(editorHolder.ime);
                boolean caps = false;
                int inputType = info != null ? info.inputType : 0;
                if (inputType != 0) {
                    InputConnection connection = JustSayIME.currentInputConnectionOrNull(connectionHolder.ime);
                    // The cursor caps mode is asked for only when the editor gives an input type;
                    // any non-zero answer turns on a one-shot shift.
                    if ((connection != null ? connection.getCursorCapsMode(inputType) : 0) != 0) {
                        caps = true;
                    }
                }
                if (caps) {
                    next = LockMode.ONCE;
                }
                lockMode = next;
                capsArmed = caps;
            } else {
                next = previous;
            }
        } else {
            next = previous;
        }
        // Without force, the keys are rebuilt only when lockMode changed.
        if (!force && next == previous) {
            return;
        }
        rebuildKeys();
    }

    /** Cell of a 3x3 grid: row band of the key and horizontal third of the keyboard. */
    public final int columnFor(FrameSlot slot, float x) {
        // slot.index, clamped to 0..2, picks a band of three cells; x picks a third of the row
        // width, with width clamped to at least 1. With index 1 and x = 500 on a 1080-pixel
        // keyboard, 500 / 1080 * 3 = 1.38 gives 1, so the cell is 4.
        int rowOffset = Utils.clamp(slot.index, 0, 2) * 3;
        int width = rowsLayout.getWidth();
        return Utils.clamp((int) (x / (width < 1 ? 1 : width) * 3.0F), 0, 2) + rowOffset;
    }
}
