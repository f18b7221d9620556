/*
 * Subclasses pair the INSERT string from createQuery with bind, which writes one entity's values
 * into a compiled statement run against db.
 */
package database;

import sqlite.SqlStatement;

/** Writes entities of one type into a table: createQuery gives the INSERT, bind fills its values. */
public abstract class InsertionAdapter<T> {
    public final Database db;

    public InsertionAdapter(Database db) {
        this.db = db;
    }

    public abstract String createQuery();

    public abstract void bind(SqlStatement statement, T value);
}
