/*
 * Stores and reads rows of the SQLite `label` table through Room, implementing LabelDao on top of
 * one RoomDatabase handle given at construction. Each write (insert, delete by uuid, update of
 * name and colors) runs in its own transaction and reuses a statement prepared in the constructor.
 * The blocking reads bind their arguments, open a cursor, copy each column by name into a LabelTb,
 * and close the cursor in finally. selectLabelAll instead returns LiveData that reruns its query
 * whenever the invalidation tracker sees the label table change.
 */
package com.rallarex.tomatoclock.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallarex.tomatoclock.db.entity.LabelTb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Silences unchecked and deprecation warnings for the whole class; it has no effect at runtime.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LabelDao_Impl implements LabelDao {
  // Shared by every method: it runs the statements, owns the transactions and supplies the
  // invalidation tracker that selectLabelAll depends on.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so a row that clashes with an existing one on its primary or a unique
  // key replaces that row instead of raising a conflict error.
  private final EntityInsertionAdapter<LabelTb> __insertionAdapterOfLabelTb;

  // Compiled once and handed out by acquire/release, so repeated deletes reuse one statement
  // instead of preparing the SQL each time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLabelById;

  // Writes only name, color and gradient_color; the timestamps and the minute and interval
  // settings of the row stay unchanged.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLabel;

  public LabelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholder n in the INSERT receives the nth column in its list, so bind must use the same
    // order; adding a column means changing both places.
    this.__insertionAdapterOfLabelTb = new EntityInsertionAdapter<LabelTb>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `label` (`label_uuid`,`name`,`color`,`gradient_color`,`create_time`,`update_time`,`follow_app`,`tomato_minute`,`rest_minute`,`longrest_minute`,`longrest_interval`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LabelTb value) {
        // A null string field is bound as SQL NULL through its own branch rather than being passed
        // to bindString.
        if (value.getLabel_uuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLabel_uuid());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getColor());
        }
        if (value.getGradient_color() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGradient_color());
        }
        if (value.getCreate_time() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreate_time());
        }
        if (value.getUpdate_time() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUpdate_time());
        }
        // The five numeric settings are bound with bindLong and have no null branch, so these
        // columns always receive a number.
        stmt.bindLong(7, value.getFollow_app());
        stmt.bindLong(8, value.getTomato_minute());
        stmt.bindLong(9, value.getRest_minute());
        stmt.bindLong(10, value.getLongrest_minute());
        stmt.bindLong(11, value.getLongrest_interval());
      }
    };
    this.__preparedStmtOfDeleteLabelById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A uuid that matches no row deletes nothing and raises no error.
        final String _query = "delete from label where label_uuid=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLabel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders run name, color, gradient_color, then the uuid in the WHERE clause;
        // updateLabel binds in this order, which differs from the order of its own arguments.
        final String _query = "update label set name=?, color= ? ,gradient_color=? where label_uuid=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(LabelTb labelTb) {
    // Checks that no suspending transaction is active on this thread before the blocking database
    // work starts.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the insert returns normally; if it throws,
    // endTransaction in finally rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLabelTb.insert(labelTb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<LabelTb> labelTbs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure partway through also undoes the
      // rows written before it; an empty list writes nothing and commits.
      __insertionAdapterOfLabelTb.insert(labelTbs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLabelById(String uuid) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to its shared slot even when the delete throws.
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLabelById.acquire();
    // A null uuid is bound as NULL, and `label_uuid=NULL` is never true in SQL, so such a call
    // deletes no row.
    if (uuid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, uuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLabelById.release(_stmt);
    }
  }

  @Override
  public void updateLabel(String labelUuid, String labelName, String labelColor,
      String gradientColor) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound by placeholder position: name 1, color 2, gradient 3, uuid 4.
    SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLabel.acquire();
    // A null name, color or gradient is written as NULL and clears that column of the matched row.
    if (labelName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, labelName);
    }
    if (labelColor == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, labelColor);
    }
    if (gradientColor == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, gradientColor);
    }
    // A null uuid compares as never equal, so the update then changes no row.
    if (labelUuid == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, labelUuid);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so the caller cannot tell whether the uuid existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLabel.release(_stmt);
    }
  }

  @Override
  public LabelTb selectLabelById(String uuid) {
    final String _sql = "select * from label where label_uuid= ?";
    // Takes a pooled query object sized for one argument; it is returned to the pool by release in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (uuid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uuid);
    }
    __db.assertNotSuspendingTransaction();
    // The false flag makes the cursor be used directly rather than copied, and the null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is found by name once before reading; a column missing from the table
      // makes getColumnIndexOrThrow throw.
      final int _cursorIndexOfLabelUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "label_uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfGradientColor = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfFollowApp = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_app");
      final int _cursorIndexOfTomatoMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "tomato_minute");
      final int _cursorIndexOfRestMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_minute");
      final int _cursorIndexOfLongrestMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "longrest_minute");
      final int _cursorIndexOfLongrestInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "longrest_interval");
      final LabelTb _result;
      // Only the first row is read: extra rows with the same uuid are ignored, and no match
      // returns null instead of an empty entity.
      if (_cursor.moveToFirst()) {
        _result = new LabelTb();
        if (_cursor.isNull(_cursorIndexOfLabelUuid)) {
          _result.setLabel_uuid(null);
        } else {
          _result.setLabel_uuid(_cursor.getString(_cursorIndexOfLabelUuid));
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.setName(null);
        } else {
          _result.setName(_cursor.getString(_cursorIndexOfName));
        }
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _result.setColor(null);
        } else {
          _result.setColor(_cursor.getString(_cursorIndexOfColor));
        }
        if (_cursor.isNull(_cursorIndexOfGradientColor)) {
          _result.setGradient_color(null);
        } else {
          _result.setGradient_color(_cursor.getString(_cursorIndexOfGradientColor));
        }
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _result.setCreate_time(null);
        } else {
          _result.setCreate_time(_cursor.getString(_cursorIndexOfCreateTime));
        }
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _result.setUpdate_time(null);
        } else {
          _result.setUpdate_time(_cursor.getString(_cursorIndexOfUpdateTime));
        }
        _result.setFollow_app(_cursor.getInt(_cursorIndexOfFollowApp));
        _result.setTomato_minute(_cursor.getInt(_cursorIndexOfTomatoMinute));
        _result.setRest_minute(_cursor.getInt(_cursorIndexOfRestMinute));
        _result.setLongrest_minute(_cursor.getInt(_cursorIndexOfLongrestMinute));
        _result.setLongrest_interval(_cursor.getInt(_cursorIndexOfLongrestInterval));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<LabelTb>> selectLabelAll() {
    final String _sql = "select * from label ";
    // The query object is kept for the life of the LiveData, because every refresh reuses it, so
    // it is not released after each call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the `label` table; the callable runs off the main thread when the LiveData becomes
    // active and again after each change to that table, including the inserts, deletes and updates
    // in this class.
    return __db.getInvalidationTracker().createLiveData(new String[]{"label"}, false, new Callable<List<LabelTb>>() {
      @Override
      public List<LabelTb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLabelUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "label_uuid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfGradientColor = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
          final int _cursorIndexOfFollowApp = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_app");
          final int _cursorIndexOfTomatoMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "tomato_minute");
          final int _cursorIndexOfRestMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_minute");
          final int _cursorIndexOfLongrestMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "longrest_minute");
          final int _cursorIndexOfLongrestInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "longrest_interval");
          // The list is sized from the row count; an empty table yields an empty list, never null.
          final List<LabelTb> _result = new ArrayList<LabelTb>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once.
          while(_cursor.moveToNext()) {
            final LabelTb _item;
            _item = new LabelTb();
            if (_cursor.isNull(_cursorIndexOfLabelUuid)) {
              _item.setLabel_uuid(null);
            } else {
              _item.setLabel_uuid(_cursor.getString(_cursorIndexOfLabelUuid));
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.setName(null);
            } else {
              _item.setName(_cursor.getString(_cursorIndexOfName));
            }
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _item.setColor(null);
            } else {
              _item.setColor(_cursor.getString(_cursorIndexOfColor));
            }
            if (_cursor.isNull(_cursorIndexOfGradientColor)) {
              _item.setGradient_color(null);
            } else {
              _item.setGradient_color(_cursor.getString(_cursorIndexOfGradientColor));
            }
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _item.setCreate_time(null);
            } else {
              _item.setCreate_time(_cursor.getString(_cursorIndexOfCreateTime));
            }
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _item.setUpdate_time(null);
            } else {
              _item.setUpdate_time(_cursor.getString(_cursorIndexOfUpdateTime));
            }
            _item.setFollow_app(_cursor.getInt(_cursorIndexOfFollowApp));
            _item.setTomato_minute(_cursor.getInt(_cursorIndexOfTomatoMinute));
            _item.setRest_minute(_cursor.getInt(_cursorIndexOfRestMinute));
            _item.setLongrest_minute(_cursor.getInt(_cursorIndexOfLongrestMinute));
            _item.setLongrest_interval(_cursor.getInt(_cursorIndexOfLongrestInterval));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query only when this callable is garbage-collected, since the LiveData
      // may run it again at any time before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<LabelTb> selectLabelAllData() {
    // Same query as selectLabelAll, but run once on the caller's thread, returning a list that
    // does not follow later changes.
    final String _sql = "select * from label ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLabelUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "label_uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfGradientColor = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfFollowApp = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_app");
      final int _cursorIndexOfTomatoMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "tomato_minute");
      final int _cursorIndexOfRestMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_minute");
      final int _cursorIndexOfLongrestMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "longrest_minute");
      final int _cursorIndexOfLongrestInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "longrest_interval");
      // As in selectLabelAll, a table with no rows gives an empty list rather than null.
      final List<LabelTb> _result = new ArrayList<LabelTb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LabelTb _item;
        _item = new LabelTb();
        if (_cursor.isNull(_cursorIndexOfLabelUuid)) {
          _item.setLabel_uuid(null);
        } else {
          _item.setLabel_uuid(_cursor.getString(_cursorIndexOfLabelUuid));
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.setName(null);
        } else {
          _item.setName(_cursor.getString(_cursorIndexOfName));
        }
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _item.setColor(null);
        } else {
          _item.setColor(_cursor.getString(_cursorIndexOfColor));
        }
        if (_cursor.isNull(_cursorIndexOfGradientColor)) {
          _item.setGradient_color(null);
        } else {
          _item.setGradient_color(_cursor.getString(_cursorIndexOfGradientColor));
        }
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _item.setCreate_time(null);
        } else {
          _item.setCreate_time(_cursor.getString(_cursorIndexOfCreateTime));
        }
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _item.setUpdate_time(null);
        } else {
          _item.setUpdate_time(_cursor.getString(_cursorIndexOfUpdateTime));
        }
        _item.setFollow_app(_cursor.getInt(_cursorIndexOfFollowApp));
        _item.setTomato_minute(_cursor.getInt(_cursorIndexOfTomatoMinute));
        _item.setRest_minute(_cursor.getInt(_cursorIndexOfRestMinute));
        _item.setLongrest_minute(_cursor.getInt(_cursorIndexOfLongrestMinute));
        _item.setLongrest_interval(_cursor.getInt(_cursorIndexOfLongrestInterval));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String selectLabelNameById(String uuid) {
    // Only the name column is selected, so its value is read from cursor index 0.
    final String _sql = "select name from label where label_uuid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (uuid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // The result is null both when no row matches and when the matched row's name is NULL;
      // callers cannot tell these two cases apart.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, meaning this DAO relies on no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
