/*
 * Adapts one task of an IndexedTaskHost to Runnable, calling runTask with the index fixed at
 * construction.
 */
package unnamed;

public final class IndexedRunnable implements Runnable {
    public final IndexedTaskHost target;
    public final int index;

    public IndexedRunnable(IndexedTaskHost target, int index) {
        this.target = target;
        this.index = index;
    }

    public final void run() {
        this.target.runTask(this.index);
    }
}
