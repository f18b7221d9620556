/*
 * Data access for the WorkTag table. It inserts tag rows through a prepared insertion adapter and
 * reads the distinct tags stored for one work spec id.
 */
package app.worktag;

import android.database.Cursor;

import database.Database;
import database.InsertionAdapter;
import database.SqlQuery;
import dbutil.DbUtil;
import sqlite.SqlStatement;

import java.util.ArrayList;
import java.util.List;

public final class WorkTagDao_Impl implements WorkTagDao {
  public final Database __db;

  public final InsertionAdapter<WorkTag> __insertionAdapterOfWorkTag;

  public WorkTagDao_Impl(Database __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkTag = new InsertionAdapter<WorkTag>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that breaks a table constraint is skipped rather than raising an
        // error.
        return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SqlStatement statement, WorkTag value) {
        // Placeholders are 1-based: tag binds to 1 and workSpecId to 2. A null field binds SQL
        // NULL.
        if (value.tag == null) {
          statement.delegate.bindNull(1);
        } else {
          statement.delegate.bindString(1, value.tag);
        }
        if (value.workSpecId == null) {
          statement.delegate.bindNull(2);
        } else {
          statement.delegate.bindString(2, value.workSpecId);
        }
      }
    };
  }

  public List<String> getTagsForWorkSpecId(String workSpecId) {
    final SqlQuery _statement = SqlQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
    // A null id binds NULL, and work_spec_id=NULL matches no row in SQL, so the list comes back
    // empty.
    if (workSpecId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, workSpecId);
    }
    __db.checkBeforeQuery();
    final Cursor _cursor = DbUtil.query(__db, _statement, false, null);
    try {
      // Sized from the row count. DISTINCT means each tag appears only once.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is tag, the only selected column.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if reading fails, closing the cursor and releasing the acquired query.
      _cursor.close();
      _statement.release();
    }
  }
}
