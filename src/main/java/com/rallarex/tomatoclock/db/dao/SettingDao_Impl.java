/*
 * Room data access for the settting table. A REPLACE insertion adapter writes SettingTb rows. One
 * query finds the value in force for a key on a given day, and another fetches the key's row with
 * the latest begin_date. Each read binds into a pooled RoomSQLiteQuery, maps the first cursor row
 * if there is one, and closes the cursor and releases the statement in finally; inserts run in
 * their own transaction.
 */
package com.rallarex.tomatoclock.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallarex.tomatoclock.db.entity.SettingTb;
import com.rallarex.tomatoclock.model.TargetModel;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SettingDao_Impl implements SettingDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and shared by both insert overloads.
   */
  private final EntityInsertionAdapter<SettingTb> __insertionAdapterOfSettingTb;

  public SettingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSettingTb = new EntityInsertionAdapter<SettingTb>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes on a unique or primary key replaces the stored one; the column order
        // sets bind indexes 1 to 5.
        return "INSERT OR REPLACE INTO `settting` (`setting_key`,`setting_value`,`begin_date`,`end_date`,`create_time`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SettingTb value) {
        // Each nullable field binds NULL instead of reaching bindString.
        if (value.getSetting_key() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSetting_key());
        }
        if (value.getSetting_value() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSetting_value());
        }
        if (value.getBegin_date() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBegin_date());
        }
        if (value.getEnd_date() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEnd_date());
        }
        if (value.getCreate_time() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreate_time());
        }
      }
    };
  }

  @Override
  public void insert(SettingTb bean) {
    __db.assertNotSuspendingTransaction();
    // Commits only if the adapter returns without throwing; otherwise endTransaction in finally
    // rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSettingTb.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<SettingTb> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All list elements share one transaction, so a failure on any of them rolls back the whole
      // list.
      __insertionAdapterOfSettingTb.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public TargetModel selectTargetMinutes(String day, String key) {
    // Matches rows whose inclusive begin_date..end_date range holds day, comparing the three
    // strings as text.
    final String _sql = "select setting_value as targetMinutes from settting where setting_key=?  and begin_date<=? and end_date>=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The SQL order is key, then day twice, unlike the parameter order (day, key); day fills both
    // indexes 2 and 3.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    _argIndex = 3;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTargetMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "targetMinutes");
      final TargetModel _result;
      // Only the first matching row is read. With overlapping ranges for one key, which row comes
      // first is not fixed, because the query has no ORDER BY. The result is null when nothing
      // matches.
      if(_cursor.moveToFirst()) {
        _result = new TargetModel();
        final int _tmpTargetMinutes;
        // setting_value is stored as text; getInt relies on SQLite converting it to an integer.
        _tmpTargetMinutes = _cursor.getInt(_cursorIndexOfTargetMinutes);
        _result.setTargetMinutes(_tmpTargetMinutes);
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
  public SettingTb selectSettingLastDataByKey(String key) {
    // Descending begin_date with limit 1 gives at most one row, the latest by text order.
    final String _sql = "select * from settting where setting_key=? order by begin_date desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name; a missing column throws before any row is read.
      final int _cursorIndexOfSettingKey = CursorUtil.getColumnIndexOrThrow(_cursor, "setting_key");
      final int _cursorIndexOfSettingValue = CursorUtil.getColumnIndexOrThrow(_cursor, "setting_value");
      final int _cursorIndexOfBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final SettingTb _result;
      if(_cursor.moveToFirst()) {
        _result = new SettingTb();
        final String _tmpSetting_key;
        if (_cursor.isNull(_cursorIndexOfSettingKey)) {
          _tmpSetting_key = null;
        } else {
          _tmpSetting_key = _cursor.getString(_cursorIndexOfSettingKey);
        }
        _result.setSetting_key(_tmpSetting_key);
        final String _tmpSetting_value;
        if (_cursor.isNull(_cursorIndexOfSettingValue)) {
          _tmpSetting_value = null;
        } else {
          _tmpSetting_value = _cursor.getString(_cursorIndexOfSettingValue);
        }
        _result.setSetting_value(_tmpSetting_value);
        final String _tmpBegin_date;
        if (_cursor.isNull(_cursorIndexOfBeginDate)) {
          _tmpBegin_date = null;
        } else {
          _tmpBegin_date = _cursor.getString(_cursorIndexOfBeginDate);
        }
        _result.setBegin_date(_tmpBegin_date);
        final String _tmpEnd_date;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmpEnd_date = null;
        } else {
          _tmpEnd_date = _cursor.getString(_cursorIndexOfEndDate);
        }
        _result.setEnd_date(_tmpEnd_date);
        final String _tmpCreate_time;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreate_time = null;
        } else {
          _tmpCreate_time = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _result.setCreate_time(_tmpCreate_time);
      } else {
        // Null when no row has the key.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
