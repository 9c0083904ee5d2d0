/*
 * Reads and writes the sleep table through Room. Both insert paths share one replacing insertion
 * adapter. Every query binds its arguments into a pooled RoomSQLiteQuery, opens a cursor through
 * DBUtil, and maps the columns to SleepTb, CountModel, FocusTomatoModel, String or int; the cursor
 * is closed and the statement released in finally. Sums are read with getLong or getInt, so a
 * range with no rows gives 0 rather than null. selectSleepByCalendar also reads the settting table
 * to pair each sleep with a target value. The methods need no call order between them: each runs
 * as its own statement or transaction.
 */
package com.rallarex.tomatoclock.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallarex.tomatoclock.db.entity.SleepTb;
import com.rallarex.tomatoclock.model.CountModel;
import com.rallarex.tomatoclock.model.FocusTomatoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This implements SleepDao on the sleep table with the queries its annotations give.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SleepDao_Impl implements SleepDao {
  // Every query cursor, every transaction and the insertion adapter run against this one database.
  private final RoomDatabase __db;

  // Created once in the constructor and reused by both insert overloads, so the INSERT OR REPLACE
  // statement is compiled once rather than on every call.
  private final EntityInsertionAdapter<SleepTb> __insertionAdapterOfSleepTb;

  // Builds the insertion adapter once; that adapter and __db are the only state the DAO holds.
  public SleepDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies only the SQL text and the binding of one row;
    // EntityInsertionAdapter acquires, executes and releases the statement itself.
    this.__insertionAdapterOfSleepTb = new EntityInsertionAdapter<SleepTb>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites the row with the same key, so a record pulled or saved again
        // replaces the stored one.
        return "INSERT OR REPLACE INTO `sleep` (`sleep_uuid`,`seconds`,`begin_time`,`end_time`,`create_time`) VALUES (?,?,?,?,?)";
      }

      // Bind positions 1 to 5 must follow the column order in createQuery: sleep_uuid, seconds,
      // begin_time, end_time, create_time. Moving a column on one side only would write values
      // into the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, SleepTb value) {
        // bindString does not accept null, so each nullable String field is bound as SQL NULL when
        // it is absent.
        if (value.getSleep_uuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSleep_uuid());
        }
        // seconds is a primitive int and cannot be null, so it binds directly, widened to long.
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
  public void insert(SleepTb bean) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the write atomic: if insert throws, the finally block ends the
    // transaction without setTransactionSuccessful and the row is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSleepTb.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is written in one transaction: every row or none.
   */
  @Override
  public void insert(List<SleepTb> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter reuses its one compiled statement for each element in list order; an empty
      // list commits a transaction that writes nothing.
      __insertionAdapterOfSleepTb.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns uuids of sleeps starting strictly after time, compared as text.
   */
  @Override
  public List<String> selectSleepUuidListByTime(String time) {
    // For time "2024-03-05 08:00", a sleep beginning exactly "2024-03-05 08:00" is left out by the
    // strict >. A null time binds NULL, which no begin_time exceeds, so the list is then empty.
    final String _sql = "select sleep_uuid from sleep where begin_time>? ";
    // acquire takes a statement sized for one argument from Room's shared pool; the finally block
    // returns it with release even when reading throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (time == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, time);
    }
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list up front; the single selected column is read by position 0 rather
      // than by name.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A row with a NULL sleep_uuid is kept as a null entry, so the list length always equals
        // the number of matching rows.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, on every exit path
      // including a thrown exception.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Totals seconds of the sleeps whose begin_time matches the LIKE pattern; a NULL sum (no rows)
   * reads as 0.
   */
  @Override
  public CountModel selectSleepTimesByDayDate(String begin) {
    // Worked example: the pattern "2024-03-05%" matching sleeps of 1800 and 2400 seconds gives
    // duration 4200. LIKE also treats _ as a one-character wildcard.
    final String _sql = "select sum(seconds) as duration from sleep where  begin_time like?  ";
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
      // The column is found by its alias duration; renaming the alias in the SQL without changing
      // this lookup makes getColumnIndexOrThrow throw.
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final CountModel _result;
      // sum without GROUP BY returns one row even when nothing matches, so this branch runs then
      // too and the returned CountModel holds 0.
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

  // Uses the same LIKE match as selectSleepTimesByDayDate but returns the rows instead of their
  // total. A pattern with neither % nor _ matches only an identical begin_time.
  @Override
  public List<SleepTb> selectSleepDateByDayDate(String begin) {
    final String _sql = "select * from  sleep where  begin_time like?  ";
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
      // select * leaves the column order to the table, so each index is looked up by name once,
      // before the loop, and reused for every row.
      final int _cursorIndexOfSleepUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_uuid");
      final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
      final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // Each row becomes a new SleepTb filled through setters; the nullable text columns go
      // through isNull so that NULL maps to null.
      final List<SleepTb> _result = new ArrayList<SleepTb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepTb _item;
        _item = new SleepTb();
        final String _tmpSleep_uuid;
        if (_cursor.isNull(_cursorIndexOfSleepUuid)) {
          _tmpSleep_uuid = null;
        } else {
          _tmpSleep_uuid = _cursor.getString(_cursorIndexOfSleepUuid);
        }
        _item.setSleep_uuid(_tmpSleep_uuid);
        final int _tmpSeconds;
        // seconds is read with getInt and no isNull check, so a NULL value reads as 0.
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

  // Total seconds of the sleeps whose begin_time lies between begin and end inclusive, returned as
  // a plain int.
  @Override
  public int selectSleepTimesByDate(String begin, String end) {
    // The bounds compare as text. With end "2024-03-07", a begin_time of "2024-03-07 23:00" sorts
    // after end, because it is longer and has end as its prefix, so that day's sleeps fall outside
    // the range. begin binds at 1 and end at 2.
    final String _sql = "select sum(seconds) as duration from sleep where  begin_time >= ? and begin_time<=?   ";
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
        // The single value is read by position; a NULL (a sum over no rows) reads as 0.
        _result = _cursor.getInt(0);
      } else {
        // Only an empty cursor reaches this branch; together with the NULL-to-0 read above, a
        // range with no sleeps and a range totalling 0 both return 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fetches the sleep rows whose uuid appears in the list.
  @Override
  public List<SleepTb> selectSleepListByIds(List<String> uuid) {
    // The IN clause is built on each call with one placeholder per uuid, so both the SQL text and
    // the argument count follow the list size. uuid must not be null, because size() is read
    // first.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from sleep where sleep_uuid in (");
    final int _inputSize = uuid.size();
    // For three uuids this appends "?,?,?", which gives "in (?,?,?)" and an _argCount of 3. An
    // empty list gives "in ()", which SQLite accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments bind from index 1 in list order; a null entry binds NULL, which IN never matches.
    for (String _item : uuid) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // Rows come back in table order, not list order. A uuid with no row is simply missing from the
    // result, and a uuid listed twice still yields its row only once.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSleepUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_uuid");
      final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
      final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final List<SleepTb> _result = new ArrayList<SleepTb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepTb _item_1;
        _item_1 = new SleepTb();
        final String _tmpSleep_uuid;
        if (_cursor.isNull(_cursorIndexOfSleepUuid)) {
          _tmpSleep_uuid = null;
        } else {
          _tmpSleep_uuid = _cursor.getString(_cursorIndexOfSleepUuid);
        }
        _item_1.setSleep_uuid(_tmpSleep_uuid);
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
   * One row per sleep with begin_time in [start, end], with the target of the settting row for key
   * whose date range covers it. The values bind in SQL order, not parameter order: key to 1, start
   * to 2, end to 3.
   */
  @Override
  public List<FocusTomatoModel> selectSleepByCalendar(String start, String end, String key) {
    // Each sleep in the range is paired with the settting rows for key whose begin_date to
    // end_date span contains its begin_time, compared as text. The result comes out in begin_time
    // order.
    final String _sql = "select s.setting_value as targetseconds,t.seconds as seconds,t.begin_time as day from  sleep t left join settting s on t.begin_time>=s.begin_date and  t.begin_time<=s.end_date where s.setting_key=?  and t.begin_time>=? and t.begin_time<=?  order by t.begin_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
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
      // The indices are found by the aliases seconds, targetseconds and day, which must stay in
      // step with the SQL text.
      final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
      final int _cursorIndexOfTargetseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "targetseconds");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final List<FocusTomatoModel> _result = new ArrayList<FocusTomatoModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpSeconds;
        _tmpSeconds = _cursor.getInt(_cursorIndexOfSeconds);
        final int _tmpTargetseconds;
        // targetseconds is read with getInt, so a NULL setting_value becomes 0. day keeps the full
        // begin_time, not only its date.
        _tmpTargetseconds = _cursor.getInt(_cursorIndexOfTargetseconds);
        final String _tmpDay;
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _tmpDay = null;
        } else {
          _tmpDay = _cursor.getString(_cursorIndexOfDay);
        }
        final FocusTomatoModel _item;
        // Only day, seconds and the target come from the query; week and hour stay null.
        _item = new FocusTomatoModel(null, _tmpDay, _tmpSeconds, null);
        _item.setTargetseconds(_tmpTargetseconds);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Totals seconds over every sleep row.
   */
  @Override
  public CountModel selectSleepAverageTimes() {
    // Worked example: sleeps of 3600 and 5400 seconds give duration 9000. An empty table still
    // gives one row whose NULL sum reads as 0.
    final String _sql = "select sum(seconds) as duration from  sleep";
    // The query takes no arguments, yet the statement still comes from the pool and is released in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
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

  /**
   * No type converters are needed: every column maps to a String or a number.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
