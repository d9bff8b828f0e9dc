package unnamed;

import com.galradex.justsay.R;

import java.util.Arrays;
import java.util.List;

/** The main screen's pages: the hub and the pages its rows open, each a view shown on its own. */
public enum HubPage {
    HUB(R.id.page_hub, R.string.app_name),
    KEYBOARD(R.id.page_keyboard, R.string.hub_keyboard),
    STYLE(R.id.page_style, R.string.style_title),
    TTS(R.id.page_tts, R.string.tts_section_button),
    ACCOUNT(R.id.page_account, R.string.account_section_button),
    HELP(R.id.page_help, R.string.hub_help);

    public static final List<HubPage> entries = Arrays.asList(values());

    public final int pageId;
    public final int titleRes;

    HubPage(int pageId, int titleRes) {
        this.pageId = pageId;
        this.titleRes = titleRes;
    }
}
