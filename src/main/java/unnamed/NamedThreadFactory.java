/*
 * Creates threads from the platform default factory. Each runnable is wrapped in DispatchRunnable2
 * together with this factory, and each thread is named "prefix Thread #n".
 */
package unnamed;

import android.os.StrictMode;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
  public static final ThreadFactory DEFAULT_FACTORY = Executors.defaultThreadFactory();
  public final String namePrefix;
  public final byte priority;
  public final AtomicLong threadCount = new AtomicLong();
  public final StrictMode.ThreadPolicy threadPolicy;

  public NamedThreadFactory(String namePrefix, int priority, StrictMode.ThreadPolicy threadPolicy) {
    this.namePrefix = namePrefix;
    // Narrowed to a byte, so values outside -128..127 wrap.
    this.priority = (byte) priority;
    this.threadPolicy = threadPolicy;
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    final DispatchRunnable2 wrapped =
        new DispatchRunnable2(
            this,
            runnable,
            (byte) 4);
    Thread thread = DEFAULT_FACTORY.newThread(wrapped);
    thread.setName(
        new StringBuilder(namePrefix)
            .append(" Thread #")
            .append(
                threadCount.getAndIncrement())
            .toString());
    return thread;
  }
}
