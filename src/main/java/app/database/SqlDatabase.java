/*
 * Declares the database operations callers use: plain and exclusive or non-exclusive transactions,
 * raw and bound queries returning a Cursor, SQL execution, statement compilation, contention
 * yielding and open and read-only checks. Closeable lets it be closed like any other resource.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import java.io.Closeable;

public interface SqlDatabase extends Closeable {

    boolean isReadOnly();

    void execWithArgs(Object[] bindArgs);

    void beginTransaction();

    void endTransaction();

    Cursor query(SqlQuery query);

    Cursor rawQuery(String sql);

    void setTransactionSuccessful();

    void beginTransactionNonExclusive();

    boolean isOpen();

    void execSql(String sql);

    SupportSQLiteStatement compileStatement(String sql);

    void yieldIfContended();
    boolean inTransaction();


}
