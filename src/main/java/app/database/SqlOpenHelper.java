/*
 * Gives access to a writable SqlDatabase, the database's name and the write-ahead-logging switch.
 */
package app.database;

import java.io.Closeable;

public interface SqlOpenHelper extends Closeable {

    SqlDatabase getWritableDatabase();
    String getDatabaseName();
    void setWriteAheadLoggingEnabled(boolean enabled);
}
