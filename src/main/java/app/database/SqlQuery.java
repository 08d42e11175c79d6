/*
 * Pairs an SQL string with a bindTo step that fills its parameters into a SqlProgram.
 */
package app.database;

public interface SqlQuery {

    String getSql();

    void bindTo(SqlProgram statement);
}
