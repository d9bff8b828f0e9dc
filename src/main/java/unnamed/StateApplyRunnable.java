/*
 * Copies a fetched style state into MainActivity fields and onto its style page; it touches views,
 * so it must run on the UI thread. It sets the three option switches from options. On the first
 * run only, it wires the page's tab, save, copy, switch and text listeners. It shows the
 * vocabulary tab only when vocab is non-null. Finally it reselects the current tab and refreshes
 * the hub.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.galradex.justsay.MainActivity;
import com.galradex.justsay.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Puts the fetched style on the style page: the two entries, the entries of the other windows
 * (for "copy from Windows"), the length limits, the dictation options and the vocabulary. The
 * page's listeners are attached the first time.
 */
public final class StateApplyRunnable implements Runnable {
    public final MainActivity activity;
    public final JSONObject style;
    public final ArrayList entries;
    public final ArrayList otherEntries;
    public final int max;
    public final ToggleState options;
    public final String vocab;
    public final int vocabMax;

    public StateApplyRunnable(MainActivity activity, JSONObject style, ArrayList entries, ArrayList otherEntries,
            int max, ToggleState options, String vocab, int vocabMax) {
        this.activity = activity;
        this.style = style;
        this.entries = entries;
        this.otherEntries = otherEntries;
        this.max = max;
        this.options = options;
        this.vocab = vocab;
        this.vocabMax = vocabMax;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // This must be read before the assignment below overwrites it. If entries is null, the
        // next run is treated as the first one as well.
        boolean first = activity.styleEntries == null;
        activity.styleEntries = entries;
        activity.otherStyleEntries = otherEntries;
        activity.dictationMaxLength = max;
        activity.styleOptions = options;
        activity.vocabText = vocab;
        activity.vocabMaxLength = vocabMax;
        activity.styleAvailable = true;
        CompoundButton oneParagraph = (CompoundButton) activity.findViewById(R.id.style_one_paragraph);
        CompoundButton noConjStop = (CompoundButton) activity.findViewById(R.id.style_no_conj_stop);
        CompoundButton keepVocab = (CompoundButton) activity.findViewById(R.id.style_keep_vocab);
        // With null options, the switches keep whatever state they already had.
        if (options != null) {
            oneParagraph.setChecked(options.oneParagraph);
            noConjStop.setChecked(options.noFullStopBeforeConj);
            // keepVocab is a nullable Boolean, and null reads as off.
            keepVocab.setChecked(options.keepVocab != null && options.keepVocab);
        }
        // Listeners are attached only once, so repeated refreshes do not stack duplicates. On the
        // first run they are set after the switches are filled, so that fill fires none of them.
        // On later runs setChecked does fire them when a switch changes.
        if (first) {
            activity.findViewById(R.id.style_tab_dictation).setOnClickListener(new ClickHandler(activity, (byte) 1));
            activity.findViewById(R.id.style_tab_commands).setOnClickListener(new ClickHandler(activity, (byte) 2));
            activity.findViewById(R.id.style_tab_vocab).setOnClickListener(new ClickHandler(activity, (byte) 3));
            activity.findViewById(R.id.style_save).setOnClickListener(new ClickHandler(activity, (byte) 4));
            activity.findViewById(R.id.style_copy_windows).setOnClickListener(new ClickHandler(activity, (byte) 5));
            ((CompoundButton) activity.findViewById(R.id.style_active))
                    .setOnCheckedChangeListener(new SettingsToggleListener(activity, (byte) 0));
            oneParagraph.setOnCheckedChangeListener(new SettingsToggleListener(activity, (byte) 1));
            noConjStop.setOnCheckedChangeListener(new SettingsToggleListener(activity, (byte) 2));
            keepVocab.setOnCheckedChangeListener(new SettingsToggleListener(activity, (byte) 3));
            ((EditText) activity.findViewById(R.id.style_text))
                    .addTextChangedListener(new TextWatcherAdapter(activity, (byte) 3));
        }
        // The vocabulary tab's visibility is set on every run, so it can appear or disappear as
        // later fetches bring or drop a vocabulary.
        activity.findViewById(R.id.style_tab_vocab).setVisibility(vocab != null ? View.VISIBLE : View.GONE);
        // Reselects the tab already stored on the activity, so the page redraws with the new data
        // without switching tabs.
        activity.selectStyleTab(activity.styleTab, false);
        activity.refreshHub();
    }
}
