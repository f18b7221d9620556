/*
 * Holds SQL text and a fixed-size string array; DbUtil.query binds the slots in order, so slot 0
 * becomes parameter 1.
 */
package database;

import java.util.Arrays;

/** A read query and its arguments, bound by 1-based index; an unbound or null argument is SQL NULL. */
public class SqlQuery {
    public final String sql;
    public final String[] args;

    public SqlQuery(String sql, int argCount) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    public static SqlQuery acquire(String sql, int argCount) {
        return new SqlQuery(sql, argCount);
    }

    /**
     * Indexes run from 1 to argCount; 0 or anything larger throws ArrayIndexOutOfBoundsException.
     */
    public void bindNull(int index) {
        args[index - 1] = null;
    }

    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    /** Done with: the bound values are let go. */
    public void release() {
        Arrays.fill(args, null);
    }
}
