/*
 * Handles the Boolean result of a microphone permission request for MainActivity. It shows a long
 * toast when permission is denied, then opens the system input method settings screen in either
 * case.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.galradex.justsay.MainActivity;
import com.galradex.justsay.R;

public final class MicPermissionCallback implements PermissionCallback, Listener {
	public final MainActivity activity;

	public MicPermissionCallback(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override // unnamed.Listener
	public void onResult(Object obj) {
		// The result must be a Boolean, or this cast throws.
		boolean granted = ((Boolean) obj).booleanValue();
		Context context = this.activity;
		if (!granted) {
			Toast.makeText(context, R.string.mic_permission_needed_toast, Toast.LENGTH_LONG).show();
		}
		context.startActivity(new Intent("android.settings.INPUT_METHOD_SETTINGS"));
	}
}
