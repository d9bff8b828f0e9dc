package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.galradex.justsay.MainActivity;
import com.galradex.justsay.ShareActivity;

/**
 * After each edit: kind 1 enables the delete-account button only once "DELETE" is typed, kind 2
 * updates the share screen's buttons, kind 3 updates the style page's switch (unless the page is
 * filling the field itself).
 */
public final class TextWatcherAdapter implements TextWatcher {
    public final Object target;
    public final byte kind;

    public TextWatcherAdapter(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (kind) {
            case 1: {
                boolean confirmed = s.toString().trim().equals("DELETE");
                Button button = (Button) target;
                button.setEnabled(confirmed);
                button.setAlpha(confirmed ? 1.0F : 0.4F);
                return;
            }
            case 2:
                ((ShareActivity) target).updateActionButtons();
                return;
            default: {
                MainActivity activity = (MainActivity) target;
                if (!activity.suppressStyleWatch) {
                    activity.styleChanged = true;
                    activity.updateStyleSwitchState();
                }
            }
        }
    }
}
