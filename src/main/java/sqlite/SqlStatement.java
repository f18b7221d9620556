/*
 * A thin holder: callers bind and execute through the final public delegate.
 */
package sqlite;

import android.database.sqlite.SQLiteStatement;

/** A compiled write statement; its values are bound on the SQLite statement it wraps. */
public class SqlStatement {
    public final SQLiteStatement delegate;

    public SqlStatement(SQLiteStatement delegate) {
        this.delegate = delegate;
    }
}
