/*
 * Two-argument callback whose kind picks the action: kinds 0 and 1 make the chosen input method
 * and subtype the default from the keyboard picker or main activity, and any other kind searches
 * text for the stored characters.
 */
package unnamed;

import android.view.inputmethod.InputMethodSubtype;

import com.galradex.justsay.KeyboardPickerActivity;
import com.galradex.justsay.MainActivity;
import kotlin.Pair;
import kotlin.Unit;

public final class PickerAction implements ChooserCallback {
   public final byte kind;
   public final Object target;

   @Override
   public Object apply(Object p1, Object p2) {
      byte kind = this.kind;
      Unit unit = Unit.INSTANCE;
      Object target = this.target;
      switch (kind) {
         case 0: {
            KeyboardPickerActivity activity = (KeyboardPickerActivity) target;
            String tag = (String) p1;
            InputMethodSubtype subtype = (InputMethodSubtype) p2;
            // getClass forces a NullPointerException on a null tag before the switch happens.
            tag.getClass();
            KeyboardSwitch.makeDefault(activity, tag, subtype);
            return unit;
         }
         case 1: {
            MainActivity activity = (MainActivity) target;
            String tag = (String) p1;
            InputMethodSubtype subtype = (InputMethodSubtype) p2;
            tag.getClass();
            KeyboardSwitch.makeDefault(activity, tag, subtype);
            return unit;
         }
         default: {
            char[] needle = (char[]) target;
            CharSequence text = (CharSequence) p1;
            int from = (Integer) p2;
            text.getClass();
            // Search starts at from, with false passed as the last flag.
            int r = StringUtils.indexOf(text, needle, from, false);
            Integer n1 = r;
            Integer n2 = 1;
            // A match at 4 yields the pair (4, 1); a negative result means no match and gives
            // null.
            return r < 0 ? null : new Pair(n1, n2);
         }
      }
   }

   public PickerAction(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }
}
