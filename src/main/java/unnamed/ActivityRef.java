package unnamed;

import android.util.Log;

import com.galradex.justsay.MainActivity;

/**
 * Reports billing progress for MainActivity: log() only records, report() and logError() also
 * show the message. The other members serve the library roles this name also has: a holder of
 * one value, a protobuf message-info factory and a coroutine owner, none of which the app reaches.
 */
public class ActivityRef {
    public Object value;
    public Object activity;

    public ActivityRef() {
    }

    public ActivityRef(MainActivity activity) {
        this.value = activity;
        this.activity = activity;
    }

    public void log(String message) {
        Log.w("BillingManager", message);
    }

    public void report(String message) {
        log(message);
        MainActivity activity = (MainActivity) this.value;
        activity.runOnUiThread(new EmailRequestCallback(activity, message, (byte) 3));
    }

    public void logError(String message) {
        report(message);
    }

    public ProtoInfo getMessageInfo(Class messageType) {
        throw new UnsupportedOperationException("no message info for " + messageType.getName());
    }

    public Object runSuspend(Object value, BaseContinuation continuation) {
        throw new UnsupportedOperationException();
    }
}
