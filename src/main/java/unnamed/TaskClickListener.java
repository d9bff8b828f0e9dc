package unnamed;

import android.view.View;

/** A click that runs a task on the UI thread. */
public final class TaskClickListener implements View.OnClickListener {
    public final Task task;
    public final byte kind;

    public TaskClickListener(Task task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        task.execute();
    }
}
