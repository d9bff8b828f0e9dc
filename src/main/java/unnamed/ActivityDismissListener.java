package unnamed;

import android.content.DialogInterface;

import com.galradex.justsay.MainActivity;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public ActivityDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears launchedFromLink on every dismissal, but refreshes the activity only when it is not
     * already finishing.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        MainActivity mainActivity = this.activity;
        mainActivity.launchedFromLink = false;
        if (!mainActivity.isFinishing()) {
            CollectionsFactory.refresh(mainActivity);
        }
    }
}
