/*
 * Runs on the UI thread after a style save. It re-enables the save button, refreshes the hub and
 * writes a status message. A null text means the save failed. A null pair or a missing vocabText
 * gives a plain "saved" message. Otherwise the vocabulary text and its counts are taken from meta,
 * with fallbacks from the pair. The editor on tab 2 is updated without triggering its watcher, and
 * the message chosen is "cut", then "deduped", then "saved", in that order of priority.
 */
package unnamed;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galradex.justsay.MainActivity;
import com.galradex.justsay.R;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class StyleSaveCallback implements Runnable {
    public final Button saveButton;
    public final MainActivity activity;
    public final String text;
    public final TextView statusView;
    /**
     * The first value is read as a DictationVocab and the second as a CommandVocab.
     */
    public final ValuePair result;
    /**
     * May be null; every read from it has a fallback.
     */
    public final JSONObject meta;

    public StyleSaveCallback(Button button, MainActivity mainActivity, String str, TextView textView, ValuePair pair, JSONObject jSONObject) {
        this.saveButton = button;
        this.activity = mainActivity;
        this.text = str;
        this.statusView = textView;
        this.result = pair;
        this.meta = jSONObject;
    }

    @Override
    public final void run() {
        // Re-enabled before any early return, so the button works again on every path.
        saveButton.setEnabled(true);
        MainActivity mainActivity = activity;
        mainActivity.refreshHub();
        String str = text;
        TextView textView = statusView;
        if (str == null) {
            textView.setText(mainActivity.getString(R.string.style_save_failed));
            return;
        }
        ValuePair pair = result;
        if (pair == null || mainActivity.vocabText == null) {
            textView.setText(mainActivity.getString(R.string.style_saved));
            return;
        }
        DictationVocab dictationVocab = (DictationVocab) pair.first;
        CommandVocab commandVocab = (CommandVocab) pair.second;
        JSONObject jSONObject = meta;
        // The second argument makes a missing "text" key come back as null, so the fallback below
        // applies.
        String optString = jSONObject != null ? jSONObject.optString("text", null) : null;
        if (optString == null) {
            optString = Joiner.join(commandVocab.words, "\n", null, null, null, 62);
        }
        int entryCount = -1;
        if (jSONObject != null) {
            int optInt = jSONObject.optInt("entries", -1);
            // A negative reported count is ignored and treated as absent.
            if (optInt >= 0) {
                entryCount = optInt;
            }
        }
        if (entryCount < 0) {
            // No entry count reported: count the non-blank lines instead.
            entryCount = 0;
            // For example, the text "a\n \nb" splits into three lines, of which two are non-blank,
            // so entryCount is 2.
            List lines = StringUtils.split(optString, new char[]{'\n'});
            Iterator it = lines.iterator();
            while (it.hasNext()) {
                if (!StringUtils.isBlank((String) it.next()) && ++entryCount < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }
        // Local and reported counts are added: 2 locally dropped plus "dropped": 3 gives 5.
        int dropped = commandVocab.count + (jSONObject != null ? jSONObject.optInt("dropped", 0) : 0);
        int repeats = dictationVocab.count + (jSONObject != null ? jSONObject.optInt("repeats", 0) : 0);
        mainActivity.vocabText = optString;
        if (mainActivity.styleTab == 2) {
            EditText styleText = (EditText) mainActivity.findViewById(R.id.style_text);
            // setText is skipped when the text is already identical.
            if (!Intrinsics.areEqual(styleText.getText().toString(), optString)) {
                // The flag is raised around setText so the watcher can tell this edit from typing;
                // finally clears it even if setText throws.
                mainActivity.suppressStyleWatch = true;
                try {
                    styleText.setText(optString);
                } finally {
                    mainActivity.suppressStyleWatch = false;
                }
            }
        }
        if (dropped > 0) {
            // The format arguments are the entry count, the dropped count, 100 and the activity's
            // vocabMaxLength.
            String string = mainActivity.getString(R.string.style_vocab_saved_cut, new Object[]{Integer.valueOf(entryCount), Integer.valueOf(dropped), 100, Integer.valueOf(mainActivity.vocabMaxLength)});
            if (mainActivity.styleTab == 2) {
                ((TextView) mainActivity.findViewById(R.id.style_vocab_line)).setText(string);
                TextView styleStatus = (TextView) mainActivity.findViewById(R.id.style_status);
                AccessibilityManager accessibilityManager = (AccessibilityManager) mainActivity.getSystemService(Context.ACCESSIBILITY_SERVICE);
                // With touch exploration enabled the status line is left blank; otherwise it
                // repeats the message. Either way the method returns without touching textView.
                styleStatus.setText(accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled() ? "" : string);
                return;
            }
            textView.setText(string);
        } else if (repeats > 0) {
            textView.setText(mainActivity.getString(R.string.style_saved_deduped));
        } else {
            textView.setText(mainActivity.getString(R.string.style_saved));
        }
    }
}
