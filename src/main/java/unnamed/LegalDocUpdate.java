/*
 * Carries an already fetched title and HTML body into two text views. Each run only sets their
 * text, so it belongs on the UI thread.
 */
package unnamed;

import android.text.Html;
import android.widget.TextView;

import com.galradex.justsay.MainActivity;

/** Fills the legal dialog with the fetched title and HTML body. */
public final class LegalDocUpdate implements Runnable {
    public final TextView titleView;
    public final String title;
    public final TextView bodyView;
    public final String html;
    public final MainActivity activity;

    public LegalDocUpdate(TextView titleView, String title, TextView bodyView, String html, MainActivity activity) {
        this.titleView = titleView;
        this.title = title;
        this.bodyView = bodyView;
        this.html = html;
        this.activity = activity;
    }

    @Override
    public final void run() {
        titleView.setText(title);
        // Compact mode turns the HTML into styled text, with single line breaks between block
        // elements.
        bodyView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
    }
}
