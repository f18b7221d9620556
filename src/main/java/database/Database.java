/*
 * Opens one SQLite file, or an in-memory database when the name is null, at schema version 1 with
 * the default cursor factory; the WorkTag table is created the first time the database is opened.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The work database: SQLite with the WorkTag table (a tag per row, with the work spec it marks).
 * A null name keeps it in memory.
 */
public class Database extends SQLiteOpenHelper {
    public Database(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key lets one tag mark many work specs, but it rejects the same tag
        // and spec pair a second time.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, "
                + "PRIMARY KEY(`tag`, `work_spec_id`))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Opens the database before a read (creating the table on first use). */
    public void checkBeforeQuery() {
        getReadableDatabase();
    }
}
