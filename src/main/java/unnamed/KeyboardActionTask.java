package unnamed;

import android.content.Context;

import java.util.List;

public final class KeyboardActionTask implements Task {
	public final byte action;
	public final KeyboardPreviewController keyboard;

	public KeyboardActionTask(KeyboardPreviewController keyboard, byte action) {
		this.action = action;
		this.keyboard = keyboard;
	}

	@Override // unnamed.Task
	public final Object invoke() {
		byte action = this.action;
		KeyboardPage sym1 = KeyboardPage.SYM1;
		KeyboardPage letters = KeyboardPage.LETTERS;
		UnitResult done = UnitResult.INSTANCE;
		KeyboardPreviewController keyboard = this.keyboard;
		switch (action) {
			case 0:
				keyboard.lastActionTime = System.currentTimeMillis();
				keyboard.callback.invoke();
				keyboard.setActive(false);
				return done;
			case 1:
				keyboard.page = KeyboardPage.SYM2;
				keyboard.refresh();
				return done;
			case 2:
				keyboard.page = sym1;
				keyboard.refresh();
				return done;
			case 3: {
				long now = System.currentTimeMillis();
				ShiftMode current = keyboard.shiftMode;
				ShiftMode next = ShiftMode.OFF;
				// a second tap within 300 ms locks shift; otherwise one-shot shift toggles
				if (current != ShiftMode.LOCK) {
					if (now - keyboard.lastShiftTime >= 300L) {
						if (current != ShiftMode.ONCE) {
							next = ShiftMode.ONCE;
						}
					} else {
						next = ShiftMode.LOCK;
					}
				}
				keyboard.shiftMode = next;
				keyboard.autoShift = false;
				keyboard.lastShiftTime = now;
				keyboard.refresh();
				return done;
			}
			case 4:
				keyboard.page = keyboard.page != letters ? letters : sym1;
				keyboard.pagePinned = false;
				keyboard.refresh();
				return done;
			default: {
				// switch to the next letters language and remember it
				List languages = keyboard.languages;
				String language = (String) languages.get((languages.indexOf(keyboard.currentLanguage) + 1) % keyboard.languages.size());
				keyboard.currentLanguage = language;
				Context context = keyboard.context;
				context.getSharedPreferences("justsay_prefs", 0).edit().putString("kb_letters_lang", language).apply();
				keyboard.page = letters;
				keyboard.refresh();
				return done;
			}
		}
	}
}
