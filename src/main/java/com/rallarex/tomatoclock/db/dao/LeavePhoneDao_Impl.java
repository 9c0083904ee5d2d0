/*
 * Room data access for the leavePhone table: it writes LeavePhoneTb rows through one insertion
 * adapter and answers reads with sums of seconds, per-day totals paired with a target from
 * settting, row lists and uuid lists. Each read binds its arguments into a pooled RoomSQLiteQuery
 * and runs it on the shared RoomDatabase. It maps cursor columns by name or position into models,
 * then closes the cursor and releases the statement in finally. Writes run inside their own
 * transaction, and reads open none.
 */
package com.rallarex.tomatoclock.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallarex.tomatoclock.db.entity.LeavePhoneTb;
import com.rallarex.tomatoclock.model.CountModel;
import com.rallarex.tomatoclock.model.FocusTomatoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class LeavePhoneDao_Impl implements LeavePhoneDao {
  /**
   * The database that every query and transaction runs on; the insertion adapter is built over the
   * same instance.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by both insert overloads, so single and list inserts
   * prepare and bind the statement the same way.
   */
  private final EntityInsertionAdapter<LeavePhoneTb> __insertionAdapterOfLeavePhoneTb;

  public LeavePhoneDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLeavePhoneTb = new EntityInsertionAdapter<LeavePhoneTb>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: a new row that clashes on a unique or primary key replaces the stored
        // row instead of failing. The column order here fixes the bind indexes 1 to 5 below.
        return "INSERT OR REPLACE INTO `leavePhone` (`leavephone_uuid`,`seconds`,`begin_time`,`end_time`,`create_time`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LeavePhoneTb value) {
        // Nullable string fields bind SQL NULL rather than reaching bindString; seconds is a
        // primitive and is always bound as a long.
        if (value.getLeavephone_uuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLeavephone_uuid());
        }
        stmt.bindLong(2, value.getSeconds());
        if (value.getBegin_time() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBegin_time());
        }
        if (value.getEnd_time() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEnd_time());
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
  public void insert(LeavePhoneTb leavePhoneTb) {
    // Room throws here if a suspending transaction is active, since this blocking path cannot take
    // part in it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLeavePhoneTb.insert(leavePhoneTb);
      // Reached only when the adapter did not throw; without this mark, endTransaction in finally
      // rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<LeavePhoneTb> leavePhones) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every list element is inserted inside the one transaction, so a failure on any element
      // rolls back the whole list.
      __insertionAdapterOfLeavePhoneTb.insert(leavePhones);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FocusTomatoModel> selectLeavePhoneByCalendar(String start, String end,
      String key) {
    // Sums seconds per day, where day is substr(begin_time, 0, 11): in SQLite a start of 0 with
    // length 11 yields the first 10 characters, so a begin_time in yyyy-MM-dd HH:mm:ss form groups
    // under its yyyy-MM-dd prefix. Each row joins the settting rows whose begin_date..end_date
    // range holds its begin_time. Because the WHERE tests s.setting_key, a row with no matching
    // setting has a NULL key and is dropped. day, start and end compare as text.
    final String _sql = "select sum(t.seconds) as seconds, s.setting_value as targetseconds, substr(t.begin_time, 0, 11) as day from leavePhone t left join settting s on t.begin_time>=s.begin_date and  t.begin_time<=s.end_date where s.setting_key=?  and day>=? and day<=?  group by  day order by day";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // The placeholders appear in the SQL as key, start, end, so key is bound to index 1 although
    // it is the method's last parameter.
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    if (start == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, start);
    }
    _argIndex = 3;
    if (end == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, end);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
      final int _cursorIndexOfTargetseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "targetseconds");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      // getCount sizes the list to the number of day groups, one model each.
      final List<FocusTomatoModel> _result = new ArrayList<FocusTomatoModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpSeconds;
        _tmpSeconds = _cursor.getInt(_cursorIndexOfSeconds);
        final String _tmpDay;
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _tmpDay = null;
        } else {
          _tmpDay = _cursor.getString(_cursorIndexOfDay);
        }
        final FocusTomatoModel _item;
        // The model gets only day and the summed seconds here; its first and fourth constructor
        // arguments are null.
        _item = new FocusTomatoModel(null,_tmpDay,_tmpSeconds,null);
        final int _tmpTargetseconds;
        // setting_value is bound as a string on insert; getInt relies on SQLite converting the
        // stored text to an integer.
        _tmpTargetseconds = _cursor.getInt(_cursorIndexOfTargetseconds);
        _item.setTargetseconds(_tmpTargetseconds);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both steps run even when mapping throws, and the pooled statement goes back only after the
      // cursor that reads its results is closed.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CountModel selectLeavePhoneTotalTime() {
    // sum without GROUP BY always yields exactly one row, so moveToFirst succeeds and the null
    // branch below is not reached; on an empty table that one row holds NULL.
    final String _sql = "select sum(seconds) as duration from leavePhone";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final CountModel _result;
      if(_cursor.moveToFirst()) {
        _result = new CountModel();
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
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
  public CountModel selectLeavePhoneTimeByDayDate(String beginTime) {
    // LIKE uses beginTime as the whole pattern and no wildcard is added here, so matching a day
    // prefix needs the caller to pass a pattern such as the day followed by %. Without % it
    // matches only an equal string, ignoring ASCII case. The sum again yields one row, with NULL
    // when nothing matches.
    final String _sql = "select sum(seconds) as duration from leavePhone where  begin_time like?  ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (beginTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, beginTime);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final CountModel _result;
      if(_cursor.moveToFirst()) {
        _result = new CountModel();
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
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
  public List<LeavePhoneTb> selectLeavePhoneDataByDayDate(String begin) {
    // Same LIKE pattern rule as selectLeavePhoneTimeByDayDate, but this returns the matching rows
    // themselves.
    final String _sql = "select * from leavePhone where  begin_time like?  ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (begin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, begin);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so select * maps correctly whatever the table's column
      // order; a missing column throws before any row is read.
      final int _cursorIndexOfLeavephoneUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "leavephone_uuid");
      final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
      final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final List<LeavePhoneTb> _result = new ArrayList<LeavePhoneTb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LeavePhoneTb _item;
        _item = new LeavePhoneTb();
        final String _tmpLeavephone_uuid;
        if (_cursor.isNull(_cursorIndexOfLeavephoneUuid)) {
          _tmpLeavephone_uuid = null;
        } else {
          _tmpLeavephone_uuid = _cursor.getString(_cursorIndexOfLeavephoneUuid);
        }
        _item.setLeavephone_uuid(_tmpLeavephone_uuid);
        final int _tmpSeconds;
        _tmpSeconds = _cursor.getInt(_cursorIndexOfSeconds);
        _item.setSeconds(_tmpSeconds);
        final String _tmpBegin_time;
        if (_cursor.isNull(_cursorIndexOfBeginTime)) {
          _tmpBegin_time = null;
        } else {
          _tmpBegin_time = _cursor.getString(_cursorIndexOfBeginTime);
        }
        _item.setBegin_time(_tmpBegin_time);
        final String _tmpEnd_time;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEnd_time = null;
        } else {
          _tmpEnd_time = _cursor.getString(_cursorIndexOfEndTime);
        }
        _item.setEnd_time(_tmpEnd_time);
        final String _tmpCreate_time;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreate_time = null;
        } else {
          _tmpCreate_time = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreate_time(_tmpCreate_time);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int selectLeavePhoneTimeByDate(String begin, String end) {
    // Inclusive text range on begin_time: begin and end compare lexically, so they must use
    // begin_time's format for the bounds to line up.
    final String _sql = "select sum(seconds) as duration from leavePhone where  begin_time >= ? and begin_time<=?   ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (begin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, begin);
    }
    _argIndex = 2;
    if (end == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, end);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Reads the sum by position 0 rather than by the duration name; the else branch covers an
        // empty cursor, which this one-row aggregate does not produce.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> selectLeavePhoneUuidListByTime(String time) {
    // Strictly later than time by text comparison, so a row whose begin_time equals time is left
    // out.
    final String _sql = "select leavephone_uuid from leavePhone where begin_time>?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (time == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, time);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A NULL uuid is kept in the list as null rather than skipped.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LeavePhoneTb> selectLeavePhoneListByIds(List<String> uuid) {
    // The IN list is built per call because its placeholder count depends on the list size: three
    // ids give "in (?,?,?)" and an argument count of 3. uuid must not be null, since size() is
    // read first.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from leavePhone where leavephone_uuid in (");
    final int _inputSize = uuid.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in list order to indexes 1..n, matching the placeholders; a null id binds
    // NULL, which IN never matches.
    for (String _item : uuid) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLeavephoneUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "leavephone_uuid");
      final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
      final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // Without ORDER BY, rows come in SQLite's scan order rather than the order of the ids, and a
      // duplicated id does not duplicate a row.
      final List<LeavePhoneTb> _result = new ArrayList<LeavePhoneTb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LeavePhoneTb _item_1;
        _item_1 = new LeavePhoneTb();
        final String _tmpLeavephone_uuid;
        if (_cursor.isNull(_cursorIndexOfLeavephoneUuid)) {
          _tmpLeavephone_uuid = null;
        } else {
          _tmpLeavephone_uuid = _cursor.getString(_cursorIndexOfLeavephoneUuid);
        }
        _item_1.setLeavephone_uuid(_tmpLeavephone_uuid);
        final int _tmpSeconds;
        _tmpSeconds = _cursor.getInt(_cursorIndexOfSeconds);
        _item_1.setSeconds(_tmpSeconds);
        final String _tmpBegin_time;
        if (_cursor.isNull(_cursorIndexOfBeginTime)) {
          _tmpBegin_time = null;
        } else {
          _tmpBegin_time = _cursor.getString(_cursorIndexOfBeginTime);
        }
        _item_1.setBegin_time(_tmpBegin_time);
        final String _tmpEnd_time;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEnd_time = null;
        } else {
          _tmpEnd_time = _cursor.getString(_cursorIndexOfEndTime);
        }
        _item_1.setEnd_time(_tmpEnd_time);
        final String _tmpCreate_time;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreate_time = null;
        } else {
          _tmpCreate_time = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item_1.setCreate_time(_tmpCreate_time);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed: every mapped column is a string or an integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
