/*
 * A Runnable that carries a fixed success flag and a target, with a byte kind choosing what to do.
 * Kind 0 reports the result of a server acknowledgement through the billing state's listener. Any
 * other kind applies a sign-in result to a share screen. Each instance carries exactly one
 * outcome.
 */
package unnamed;

import android.view.View;

import com.galradex.justsay.MainActivity;
import com.galradex.justsay.ShareActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FlagDispatchRunnable implements Runnable {
    public final byte kind;
    public final boolean success;
    public final Object target;

    public FlagDispatchRunnable(final boolean success, final Object target, final byte kind) {
        this.kind = kind;
        this.success = success;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The billing state's listener is cast to ActivityRef. Its activity is used as a
                // MainActivity only in the success branch.
                final ActivityRef activityRef = (ActivityRef) ((BillingState)this.target).listener;
                if (this.success) {
                    final MainActivity mainActivity = (MainActivity)activityRef.activity;
                    // runOnUiThread makes the follow-up run on the main thread, whichever thread
                    // runs this runnable.
                    mainActivity.runOnUiThread(new MainRunnable(mainActivity, (byte)3));
                }
                else {
                    // On failure only an error is logged; the activity is not touched.
                    activityRef.logError("Server acknowledgement failed");
                }
                return;
            }
            default: {
                // The default kind applies a sign-in result. The card and workspace are always set
                // to opposite visibility: signed in hides the card and shows the workspace.
                final ShareActivity shareActivity = (ShareActivity) this.target;
                final View signinCard = shareActivity.signinCard;
                if (this.success) {
                    if (signinCard == null) {
                        // The helper always throws, so the card and the workspace must both be set
                        // before this runs.
                        Intrinsics.throwUninitializedPropertyAccessException("signinCard");
                        throw null;
                    }
                    signinCard.setVisibility(View.GONE);
                    final View workspace = shareActivity.workspaceView;
                    if (workspace == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("workspace");
                        throw null;
                    }
                    workspace.setVisibility(View.VISIBLE);
                }
                else {
                    if (signinCard == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("signinCard");
                        throw null;
                    }
                    signinCard.setVisibility(View.VISIBLE);
                    final View workspace = shareActivity.workspaceView;
                    if (workspace == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("workspace");
                        throw null;
                    }
                    workspace.setVisibility(View.GONE);
                }
                return;
            }
        }
    }
}
