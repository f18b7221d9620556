/*
 * Runs SqlQuery objects against a Database and binds the arguments through a cursor factory rather
 * than rawQuery's string array, so null arguments reach SQLite as NULL.
 */
package dbutil;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.os.CancellationSignal;

import database.Database;
import database.SqlQuery;

public final class DbUtil {
    private DbUtil() {
    }

    /**
     * Runs the query with its arguments bound as they are, nulls as SQL NULL (plain string
     * arguments cannot hold one). maybeCopy is for cursors that outlive a window; SQLite's cursor
     * here reads on demand, so it is not copied.
     */
    public static Cursor query(Database db, SqlQuery query, boolean maybeCopy, CancellationSignal signal) {
        // Selection args are passed as null because the factory binds them; for example, args
        // {"a", null} become bindString(1, "a") and bindNull(2). The caller must close the cursor
        // it gets back.
        return db.getReadableDatabase().rawQueryWithFactory((database, driver, editTable, program) -> {
            for (int i = 0; i < query.args.length; i++) {
                if (query.args[i] == null) {
                    program.bindNull(i + 1);
                } else {
                    program.bindString(i + 1, query.args[i]);
                }
            }
            return new SQLiteCursor(driver, editTable, program);
        }, query.sql, null, null, signal);
    }
}
