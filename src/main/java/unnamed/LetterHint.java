/*
 * A non-clickable view that draws one alternate character at a key's top right. The paint's colour
 * and size are fixed from the controller's keyboard context when the view is built, and drawing
 * depends only on the view's width.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.galradex.justsay.R;

/** The first alternate of a key, drawn small in its top right corner. */
public final class LetterHint extends View {
    public final String hint;
    public final Paint paint;

    public LetterHint(KeyboardPreviewController controller, String hint) {
        super(controller.ime);
        this.hint = hint;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(controller.ime.getColor(R.color.kb_text_secondary));
        paint.setTextSize(controller.dpToPx(11.0F));
        paint.setTextAlign(Paint.Align.RIGHT);
        setClickable(false);
        // Kept out of accessibility so the hint is not announced apart from its key.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = getResources().getDisplayMetrics().density * 7.0F;
        // Right-aligned text anchored 7 dp in from the right edge, with its baseline 7 dp plus the
        // text size down. For example, at density 2 with a 22 px text size, x is width minus 14
        // and y is 36.
        canvas.drawText(hint, getWidth() - inset, inset + paint.getTextSize(), paint);
    }
}
