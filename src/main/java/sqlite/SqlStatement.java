package sqlite;

import app.database.SqlProgram;

/**
 * A compiled statement that SqlDatabase.compileStatement hands out; it binds like any program.
 */
public interface SqlStatement extends SqlProgram {
}
