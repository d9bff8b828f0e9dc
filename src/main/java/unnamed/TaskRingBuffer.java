/*
 * A lock-free ring of 128 TaskNode slots plus a single lastScheduledTask slot. Producer and
 * consumer counters only grow and are masked with 0x7f to pick a slot. offer appends a task or
 * hands it back when the ring is full, and poll claims slots by CAS on consumerIndex. steal and
 * stealLastScheduled move one task from another buffer into this buffer's lastScheduledTask slot
 * and push any displaced task into the ring. They return -1 on success, -2 when there is nothing
 * to take, or nanoseconds to wait.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;

import sun.misc.Unsafe;

public final class TaskRingBuffer {
  private volatile Object lastScheduledTask = null;
  private volatile int producerIndex = 0;
  private volatile int consumerIndex = 0;
  private volatile int blockingTasksInBuffer = 0;
  /**
   * blockingTasksInBuffer lets steal stop scanning once the other buffer holds no blocking tasks.
   */
  public static final AtomicIntegerFieldUpdater<TaskRingBuffer> blockingTasksUpdater;
  public static final long consumerIndexOffset;
  public static final long lastScheduledTaskOffset;
  public static final AtomicIntegerFieldUpdater<TaskRingBuffer> producerIndexUpdater;
  public final AtomicReferenceArray buffer = new AtomicReferenceArray<>(128);


  static {

    // Offsets and updaters are resolved once by field name, so renaming these fields breaks class
    // initialization. Reflection errors are rethrown unchanged.
    try {
      final Unsafe u = UnsafeHolder.UNSAFE;
      lastScheduledTaskOffset = u.objectFieldOffset(TaskRingBuffer.class.getDeclaredField("lastScheduledTask"));
      producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(TaskRingBuffer.class, "producerIndex");
      consumerIndexOffset = u.objectFieldOffset(TaskRingBuffer.class.getDeclaredField("consumerIndex"));
      blockingTasksUpdater = AtomicIntegerFieldUpdater.newUpdater(TaskRingBuffer.class, "blockingTasksInBuffer");
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public final TaskNode offer(TaskNode taskNode) {
    if (taskNode.taskContext.blocking) {
      blockingTasksUpdater.incrementAndGet(this);
    }
    // At most 127 tasks are queued, and a full ring hands the task back to the caller. Subtraction
    // stays correct after int wraparound: producer 130 with consumer 3 gives 127, full, and 130
    // maps to slot 2.
    if (producerIndex - consumerIndex == 127) {
      return taskNode;
    }
    final int i = producerIndex & 0x7f;
    // A poller advances consumerIndex before clearing the slot, so the producer yields until the
    // old task is gone.
    while (buffer.get(i) != null) {
      Thread.yield();
    }
    buffer.lazySet(i, taskNode);
    producerIndexUpdater.incrementAndGet(this);
    return null;
  }

  public final int size() {
    Object lastScheduledTask = this.lastScheduledTask;
    int producerIndex = this.producerIndex;
    // A held last-scheduled task counts as one more.
    return lastScheduledTask != null
        ? producerIndex - consumerIndex + 1
        : producerIndex - consumerIndex;
  }

  public final TaskNode poll() {
    int i;
    while (true) {
      i = consumerIndex;
      if (((producerIndex - i) == 0)) {
        return null;
      }
      int slot = i & 0x7f;
      if (UnsafeHolder.UNSAFE.compareAndSwapInt(this, consumerIndexOffset, i, i + 1)) {
        // A slot already emptied by steal yields null; that index is given up and the next one is
        // tried.
        TaskNode taskNode = (TaskNode) buffer.getAndSet(slot, null);
        if (taskNode == null) {
          continue;
        }
        if (taskNode.taskContext.blocking) {
          blockingTasksUpdater.decrementAndGet(this);
        }
        return taskNode;
      }
    }
  }

  public final long stealLastScheduled(TaskRingBuffer otherRingBuffer, boolean blockingOnly) {
    // With the ring full, the last-scheduled task that a steal displaces would have no slot.
    if (producerIndex - consumerIndex == 127 && lastScheduledTask != null) {
      return -2L;
    }
    while (true) {
      TaskNode lastScheduledNode = (TaskNode) otherRingBuffer.lastScheduledTask;
      if (lastScheduledNode == null || (blockingOnly && !lastScheduledNode.taskContext.blocking)) {
        return -2L;
      }
      // If a task submitted 30,000 ns ago is checked against a 100,000 ns resolution, the result
      // is 70,000, the time left before it may be stolen.
      long taskAge = System.nanoTime() - lastScheduledNode.submissionTime;
      long allowedDelay = SchedulerConfig.STEAL_RESOLUTION_NS;
      if (taskAge < allowedDelay) {
        return allowedDelay - taskAge;
      }
      while (true) {
        final Unsafe u = UnsafeHolder.UNSAFE;
        // On success the node moves into this buffer's slot, and any previous occupant is offered
        // to the ring. On failure, the CAS is retried only while the other slot still holds the
        // same node; otherwise the outer loop reads it again.
        if (u.compareAndSwapObject(otherRingBuffer, lastScheduledTaskOffset, lastScheduledNode, null)) {
          TaskNode oldNode = (TaskNode) u.getAndSetObject(this, lastScheduledTaskOffset, lastScheduledNode);
          if (oldNode != null) {
            offer(oldNode);
          }
          return -1L;
        } else if (u.getObjectVolatile(otherRingBuffer, lastScheduledTaskOffset) != lastScheduledNode) {
          break;
        }
      }
    }
  }

  public final long steal(TaskRingBuffer otherRingBuffer) {
    // With the ring full, the last-scheduled task that a steal displaces would have no slot.
    if (producerIndex - consumerIndex == 127 && lastScheduledTask != null) {
      return -2L;
    }
    int position = otherRingBuffer.consumerIndex;
    int end = otherRingBuffer.producerIndex;
    AtomicReferenceArray otherBuffer = otherRingBuffer.buffer;
    while (position != end) {
      int slot = position & 0x7f;
      // The counter is reread on every step, so the scan ends as soon as the blocking tasks are
      // gone.
      if (otherRingBuffer.blockingTasksInBuffer == 0) {
        break;
      }
      Object candidate = otherBuffer.get(slot);
      if (candidate != null && ((TaskNode) candidate).taskContext.blocking) {
        do {
          // The slot is cleared without moving the other buffer's consumerIndex, so its poll later
          // finds null there and skips it.
          if (otherBuffer.compareAndSet(slot, candidate, null)) {
            blockingTasksUpdater.decrementAndGet(otherRingBuffer);
            TaskNode node = (TaskNode) UnsafeHolder.UNSAFE.getAndSetObject(this, lastScheduledTaskOffset, (TaskNode) candidate);
            if (node != null) {
              offer(node);
            }
            return -1L;
          }
        } while (otherBuffer.get(slot) == candidate);
      }
      position++;
    }
    // With no blocking task found in the ring, this tries the other buffer's last-scheduled task,
    // but only if it is blocking.
    return stealLastScheduled(otherRingBuffer, true);
  }

  /**
   * The unchecked generic cast lets any Throwable propagate undeclared. The return type lets
   * callers write throw.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }

}
