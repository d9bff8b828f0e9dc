/*
 * Checked-change handler for MainActivity switches, where kind picks the setting a switch drives.
 * Kind 0 asks the activity to refresh its vocabulary switches. Kinds 1 to 3 write into the
 * activity's styleOptions ToggleState when it exists. Kinds 4 to 7 store booleans in the
 * justsay_prefs shared preferences. Any other kind posts an ActionTask event unless the activity's
 * updatingTts flag is set.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.galradex.justsay.MainActivity;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;
    public final byte kind;

    public SettingsToggleListener(MainActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override  // android.widget.CompoundButton$OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0: {
                this.activity.updateVocabSwitches();
                break;
            }
            case 1: {
                ToggleState toggleState = this.activity.styleOptions;
                if (toggleState != null) {
                    toggleState.oneParagraph = isChecked;
                }
                break;
            }
            case 2: {
                ToggleState toggleState2 = this.activity.styleOptions;
                if (toggleState2 != null) {
                    toggleState2.noFullStopBeforeConj = isChecked;
                }
                break;
            }
            case 3: {
                ToggleState toggleState3 = this.activity.styleOptions;
                if (toggleState3 != null) {
                    // keepVocab is overwritten only when it is already non-null; a null value
                    // stays null whatever the switch shows.
                    Boolean current = toggleState3.keepVocab;
                    if (current != null) {
                        toggleState3.keepVocab = Boolean.valueOf(isChecked);
                    }
                }
                break;
            }
            case 4: {
                SharedPreferences.Editor editor3 = this.activity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).edit();
                editor3.putBoolean("kb_letters_adapt", isChecked);
                // Turning adaptation off also removes kb_letters_adapt_data in the same edit,
                // written asynchronously by apply().
                if (!isChecked) {
                    editor3.remove("kb_letters_adapt_data");
                }
                editor3.apply();
                break;
            }
            case 5: {
                this.activity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).edit().putBoolean("kb_letters_guess", isChecked).apply();
                break;
            }
            case 6: {
                this.activity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).edit().putBoolean("kb_copy_paste", isChecked).apply();
                break;
            }
            case 7: {
                this.activity.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).edit().putBoolean("kb_hide_switch", isChecked).apply();
                break;
            }
            default: {
                // While updatingTts is true, changes are not posted. Otherwise the new state is
                // boxed and posted as a kind-1 ActionTask together with the activity.
                if (!this.activity.updatingTts) {
                    Boolean checked = Boolean.valueOf(isChecked);
                    EventBus.post("", new ActionTask(this.activity, checked, null, (byte) 1));
                }
            }
        }
    }
}
