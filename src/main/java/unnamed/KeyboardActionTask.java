/*
 * Runs one keyboard action, chosen by the action byte, against a KeyboardPreviewController. Each
 * action changes its page, shift or language state and then rebuilds its keys. Codes 0 to 4 each
 * have a case, and any other code cycles the letters language. Every branch returns the shared
 * unit value.
 */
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
		Object done = UnitValue.INSTANCE;
		KeyboardPreviewController keyboard = this.keyboard;
		switch (action) {
			case 0:
				// Enter records the commit time, runs the enter handler and then drops shift.
				keyboard.lastCommitTime = System.currentTimeMillis();
				keyboard.enterHolder.invoke();
				keyboard.updateShift(false);
				return done;
			case 1:
				keyboard.page = KeyboardPage.SYM2;
				keyboard.rebuildKeys();
				return done;
			case 2:
				keyboard.page = sym1;
				keyboard.rebuildKeys();
				return done;
			case 3: {
				long now = System.currentTimeMillis();
				LockMode current = keyboard.lockMode;
				LockMode next = LockMode.OFF;
				// a second tap within 300 ms locks shift; otherwise one-shot shift toggles
				if (current != LockMode.LOCK) {
					// Example: from OFF, a tap 500 ms after the last one gives ONCE, and a second
					// tap within 300 ms gives LOCK. A 500 ms tap from ONCE returns to OFF, as does
					// any tap while LOCK.
					if (now - keyboard.lastKeyTime >= 300L) {
						if (current != LockMode.ONCE) {
							next = LockMode.ONCE;
						}
					} else {
						next = LockMode.LOCK;
					}
				}
				keyboard.lockMode = next;
				keyboard.capsArmed = false;
				keyboard.lastKeyTime = now;
				keyboard.rebuildKeys();
				return done;
			}
			case 4:
				// Flips between letters and the first symbol page and clears symbol stickiness.
				keyboard.page = keyboard.page != letters ? letters : sym1;
				keyboard.symSticky = false;
				keyboard.rebuildKeys();
				return done;
			default: {
				// switch to the next letters language and remember it
				List languages = keyboard.languages;
				// After the last language the index wraps to the first. If the current language is
				// absent, indexOf gives -1, so index 0 is chosen. An empty list makes the modulo
				// throw ArithmeticException.
				String language = (String) languages.get((languages.indexOf(keyboard.lettersLang) + 1) % keyboard.languages.size());
				keyboard.lettersLang = language;
				Context context = keyboard.ime;
				context.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).edit().putString("kb_letters_lang", language).apply();
				keyboard.page = letters;
				keyboard.rebuildKeys();
				return done;
			}
		}
	}
}
