/*
 * Runs one of two jobs, chosen by kind, using untyped fields cast for that job. Kind 0 looks up a
 * transport backend, schedules a decorated event and reports the outcome to a callback. Any other
 * kind copies pasted style entries into the activity's style list and updates a status line.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galradex.justsay.MainActivity;
import com.galradex.justsay.R;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public final class DispatchRunnable implements Runnable {
  public final byte kind;
  public final Object list;
  public final Object source;
  public final Object target;
  public final Object view;

  public DispatchRunnable(Object target, Object source, Object list, Object view, byte kind) {
    this.kind = kind;
    this.target = target;
    this.source = source;
    this.list = list;
    this.view = view;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        {
          TransportManager manager = (TransportManager) this.target;
          TransportInfo transportInfo = (TransportInfo) this.source;
          String backendName = transportInfo.backendName;
          BillingCallback callback = (BillingCallback) this.list;
          EventData event = (EventData) this.view;
          Logger logger = TransportManager.LOGGER;
          try {
            // An unregistered backend is reported to the callback as an IllegalArgumentException
            // rather than thrown.
            TransportBackend backend = manager.backendRegistry.getBackend(backendName);
            if (backend == null) {
              String message = "Transport backend '" + backendName + "' is not registered";
              logger.warning(message);
              callback.onComplete(new IllegalArgumentException(message));
            } else {
              // The backend must be an EventDecoratingBackend. The decorated event, not the
              // original, is what gets scheduled.
              EventData decorated = ((EventDecoratingBackend) backend).decorate(event);
              manager.scheduler.schedule(
                  new ScheduleEventTask(manager, transportInfo, decorated, (byte) 0));
              callback.onComplete(null);
            }
          } catch (Exception e) {
            logger.warning("Error scheduling event " + e.getMessage());
            // Failures in lookup, decoration or scheduling reach the callback instead of escaping
            // run.
            callback.onComplete(e);
          }
          return;
        }
      default:
        {
          View button = (Button) this.target;
          MainActivity activity = (MainActivity) this.source;
          List pastedStyles = (List) this.list;
          TextView statusView = (TextView) this.view;
          // Re-enabled first, so the button works again whatever the outcome.
          button.setEnabled(true);
          ArrayList entries = activity.styleEntries;
          // Without style entries nothing is shown, not even the "nothing" status.
          if (entries != null) {
            // Without a paste, the previously stored other-style entries are copied instead.
            List styles = pastedStyles == null ? activity.otherStyleEntries : pastedStyles;
            // Equal sizes keep entries.get(index) in range; an empty list is reported as
            // nothing to copy.
            if (styles.size() == entries.size() && !styles.isEmpty()) {
              // Only copy when at least one entry carries non-blank text
              boolean hasText = false;
              for (Object item : styles) {
                if (!StringUtils.isBlank(((CommandItem) item).text)) {
                  hasText = true;
                  break;
                }
              }
              if (hasText) {
                // A new paste replaces the stored other-style entries only after it passes the
                // checks, so a blank or mismatched paste leaves the old ones in place.
                if (pastedStyles != null) {
                  activity.otherStyleEntries = pastedStyles;
                }
                int index = 0;
                for (Object item : styles) {
                  CommandItem sourceItem = (CommandItem) item;
                  // Target entries are changed in place by position; the list itself is not
                  // replaced.
                  CommandItem targetItem = (CommandItem) entries.get(index);
                  targetItem.text = sourceItem.text;
                  ((CommandItem) entries.get(index)).enabled = sourceItem.enabled;
                  index++;
                }
                // Reselects the current tab so the display picks up the copied values.
                activity.selectStyleTab(activity.styleTab, false);
                statusView.setText(activity.getString(R.string.style_copied_windows));
                return;
              }
            }
            statusView.setText(activity.getString(R.string.style_nothing_windows));
          }
          return;
        }
    }
  }
}
