/*
 * Discards written bytes and keeps only their running total in bytesWritten, for measuring how
 * much a writer produces.
 */
package unnamed;

import java.io.OutputStream;

/** Counts the bytes written to it without storing them. */
public final class CountingOutputStream extends OutputStream {

    public long bytesWritten;

    @Override
    public void write(int i) {
        bytesWritten = bytesWritten + 1;
    }

    @Override
    public void write(byte[] array) {
        bytesWritten += array.length;
    }

    @Override
    public void write(byte[] array, int start, int length) {
        // A negative start plus length catches int overflow; a bad range throws before the count
        // changes.
        if (start < 0 || start > array.length ||
            length < 0 || (start + length) > array.length || (start + length) < 0) {
            throw new IndexOutOfBoundsException();
        }
        bytesWritten += length;
    }
}
