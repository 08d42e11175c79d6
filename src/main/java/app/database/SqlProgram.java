/*
 * Binds values to a compiled statement's parameters by index; bindString takes the value before
 * the index, unlike the other four.
 */
package app.database;

import java.io.Closeable;

public interface SqlProgram extends Closeable {

    void bindBlob(int index, byte[] value);
    void bindString(String value, int index);
    void bindNull(int index);
    void bindLong(int index, long value);
    void bindDouble(int index, double value);
}
