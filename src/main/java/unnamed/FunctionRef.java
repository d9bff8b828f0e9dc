package unnamed;

import com.galradex.justsay.MainActivity;

/**
 * A reference to one of MainActivity's level previews, called with the seek bar's level: kind 0
 * is previewClick, kind 1 previewVibration.
 */
public final class FunctionRef implements ProgressSink {
    public final Object receiver;
    public final String name;
    public final byte kind;

    public FunctionRef(int arity, Object receiver, Class owner, String name, String signature, byte kind) {
        this.receiver = receiver;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public final Object accept(Object level) {
        MainActivity activity = (MainActivity) receiver;
        if (kind == 0) {
            activity.previewClick((Integer) level);
        } else {
            activity.previewVibration((Integer) level);
        }
        return kotlin.Unit.INSTANCE;
    }
}
