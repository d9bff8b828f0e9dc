/*
 * Caps how many workers run on the delegate dispatcher at once. dispatch always enqueues the
 * runnable and starts another worker only while runningWorkers is below maxWorkers. Each worker is
 * this object itself, and it drains the shared queue. The lock guards the count, so a worker never
 * exits while a task is left in the queue.
 */
package unnamed;

public final class BoundedExecutor extends Dispatcher implements Runnable, Yieldable {
    public final Object lock;
    public final Dispatcher delegate;
    public final LockFreeTaskQueue queue;
    public final int maxWorkers;
    private volatile int runningWorkers;

    public BoundedExecutor(Dispatcher dispatcher, int maxWorkers) {
        this.delegate = dispatcher;
        this.maxWorkers = maxWorkers;
        if ((dispatcher instanceof Yieldable ? (Yieldable) dispatcher : null) == null) {
            int unused = DefaultDelay.value;
        }
        queue = new LockFreeTaskQueue();
        this.lock = new Object();
    }

    @Override
    public final void dispatch(TaskContext context, Runnable runnable) {
        this.queue.addLast(runnable);
        // An unlocked fast-path check; it is repeated under the lock because another thread may
        // raise the count in between.
        if (this.runningWorkers >= this.maxWorkers) {
            return;
        }
        synchronized (this.lock) {
            if (this.runningWorkers >= this.maxWorkers) {
                return;
            }
            this.runningWorkers++;
        }
        // The executor itself is dispatched as the worker, and its run method drains the queue.
        this.delegate.dispatch(this, this);
    }

    @Override
    public final void run() {
        while (true) {
            int processed = 0;
            while (true) {
                Runnable runnable = (Runnable) this.queue.removeTask();
                if (runnable == null) {
                    break;
                }
                try {
                    runnable.run();
                } catch (Throwable th) {
                    // An exception is reported and not rethrown, so one failing task does not stop
                    // the worker.
                    Objects2.reportUncaught(CoroutineUtils.exceptionHandler, th);
                }
                // After a batch of tasks, hand the worker back to the delegate if it is busy.
                if (++processed >= 16 && this.delegate.isBusy()) {
                    this.delegate.dispatch(this, this);
                    return;
                }
            }
            synchronized (this.lock) {
                // The count is lowered first and the queue is checked under the lock. A task added
                // between the empty poll and the decrement is then picked up by this worker, so it
                // is not stranded.
                this.runningWorkers--;
                if (this.queue.size() == 0) {
                    return;
                }
                this.runningWorkers++;
            }
        }
    }
}
