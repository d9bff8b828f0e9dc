package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The bridge between the share workspace and the keyboard: what the workspace shows and offers
 * while it is visible. Under the same name: starting a task on a named thread, the parcel-writing
 * helpers of two library parcelables, and the nanosecond clock that ElapsedClock specialises.
 */
public class EventBus {
    /** True while the workspace's result field, not its source, is what commands act on. */
    public static volatile boolean resultIsTarget;
    public static volatile String sourceText;
    public static volatile String pendingAudioPath;
    public static volatile String pendingFieldText;
    public static volatile boolean shareVisible;
    public static volatile Task primaryCallback;
    public static volatile Task secondaryCallback;

    public long nanoTime() {
        return System.nanoTime();
    }

    public static void runAsync(String name, Task task) {
        TaskThread thread = new TaskThread(task);
        thread.setName(name);
        thread.start();
    }

    public static void start(String name, Task task) {
        runAsync(name, task);
    }

    public static void post(String name, Task task) {
        runAsync(name, task);
    }

    public static int beginHeader(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static int beginObjectHeader(Parcel parcel, int id) {
        return beginHeader(parcel, id);
    }

    /** Writes a field header holding the field's length (for fixed-size fields, below 0xFFFF). */
    public static void writeHeader(Parcel parcel, int id, int size) {
        parcel.writeInt((size << 16) | id);
    }

    public static void writeFieldHeader(Parcel parcel, int id, int size) {
        writeHeader(parcel, id, size);
    }

    public static void endHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        endHeader(parcel, start);
    }

    public static void writeList(Parcel parcel, int id, List list) {
        int start = beginHeader(parcel, id);
        parcel.writeList(list);
        endHeader(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        int start = beginHeader(parcel, id);
        value.writeToParcel(parcel, flags);
        endHeader(parcel, start);
    }
}
