package unnamed;

import com.galradex.justsay.SignUpActivity;

/** Shows an error on the sign-up screen from any thread. */
public final class UiMessages {
    private UiMessages() {
    }

    public static void postError(SignUpActivity activity, String message) {
        activity.runOnUiThread(() -> activity.showError(message));
    }
}
