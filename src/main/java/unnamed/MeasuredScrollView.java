package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

public final class MeasuredScrollView extends ScrollView {

    public final DpScaler dpScaler;

    public MeasuredScrollView(DpScaler dpScaler, Context context) {
        super(context);
        this.dpScaler = dpScaler;
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        // The height is limited to at most the scaled size of 380.
        super.onMeasure(i, View.MeasureSpec.makeMeasureSpec(this.dpScaler.intDp(380), Integer.MIN_VALUE));
    }
}
