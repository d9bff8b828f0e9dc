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
		boolean booleanValue = ((Boolean) obj).booleanValue();
		int i = MainActivity.defaultZero;
		Context context = this.activity;
		if (!booleanValue) {
			Toast.makeText(context, R.string.mic_permission_needed_toast, 1).show();
		}
		context.startActivity(new Intent("android.settings.INPUT_METHOD_SETTINGS"));
	}
}
