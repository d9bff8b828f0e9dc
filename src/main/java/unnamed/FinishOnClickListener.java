/*
 * A click listener that finishes the features activity; both type branches do the same thing.
 */
package unnamed;

import android.view.View;

import com.galradex.justsay.FeaturesActivity;

// Finishes the features activity on click; both tags behave the same.
public final class FinishOnClickListener implements View.OnClickListener {

    /**
     * Stored and switched on, but every value leads to finish().
     */
    public final byte type;

    public final FeaturesActivity feat;

    public FinishOnClickListener(FeaturesActivity activity, byte type) {
        this.type = type;
        this.feat = activity;
    }

    @Override
    public final void onClick(View v) {
        byte t = type;

        switch (t) {
            case 0 -> {
                feat.finish();
            }
            default -> {
                feat.finish();
            }
        }
    }
}
