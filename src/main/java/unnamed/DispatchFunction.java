/*
 * Routes one argument to an operation chosen by the kind fixed at construction: kind 0 commits
 * text and kind 1 sends a key code through the JustSay service held as target.
 */
package unnamed;

import com.galradex.justsay.JustSayIME;

public final class DispatchFunction implements ValueFunction {
    public final byte kind;
    public final Object target;

    public DispatchFunction(Object target2, byte b) {
        this.kind = b;
        this.target = target2;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return JustSayIME.commitTextAction((JustSayIME) this.target, (String) obj);
            case 1:
                return JustSayIME.sendKeyCode((JustSayIME) this.target, (Integer) obj);
            default:
                // Any other kind treats target as a collection and renders the value, printing the
                // collection itself as a fixed label instead of its own string.
                return obj == ((BaseCollection) this.target) ? "(this Collection)" : String.valueOf(obj);
        }
    }
}
