// Stand-in for a merged class: kind 6 ShareActivity's insets listener, kinds 5/10 datatransport callbacks, plus Kotlin's throwing error()/check() helpers.
package unnamed;

import android.view.View;

public final class BillingCallback implements WindowInsetsCallback {
    public final byte kind;

    public BillingCallback(byte kind) {
        this.kind = kind;
    }

    /** Kind 6: the share screen is padded by the system bars like the other screens. */
    @Override
    public WindowInsetsData onApplyWindowInsets(View v, WindowInsetsData insets) {
        return new InsetsListener(kind).onApplyWindowInsets(v, insets);
    }

    /** Kinds 5 and 10 (datatransport, never reached): the outcome of scheduling an event is not used. */
    public void onComplete(Exception error) {
    }

    /** As a deferred provider's waiter (none is registered in the app's jobs): the provided value. */
    public void handle(ValueProvider provider) {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail() {
        throw new IllegalStateException();
    }

    public static void check(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportError(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwUnexpected() {
        throw new IllegalStateException();
    }
}
