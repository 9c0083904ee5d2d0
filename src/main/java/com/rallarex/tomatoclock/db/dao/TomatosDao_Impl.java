/*
 * Reads and writes the tomatos table through Room, joining it with label for per-label totals and
 * with settting for daily targets. One insertion adapter serves both insert overloads, and a
 * shared prepared statement serves the delete by label. Every other blocking query acquires a
 * pooled RoomSQLiteQuery and binds its arguments in placeholder order. It reads the cursor into
 * CountModel, StatisticModel, FocusTomatoModel, TomatoModel, TomatosTb, String or int, then
 * releases cursor and statement in finally. Three overloads that take a label list build their IN
 * clause at run time. Two queries return LiveData instead; these re-run whenever tomatos changes
 * and release their statement only when the callable is finalized.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallarex.tomatoclock.db.entity.TomatosTb;
import com.rallarex.tomatoclock.model.CountModel;
import com.rallarex.tomatoclock.model.FocusTomatoModel;
import com.rallarex.tomatoclock.model.StatisticModel;
import com.rallarex.tomatoclock.model.TomatoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * This implements TomatosDao on the tomatos table. Focus sums and counts take only focus tomatoes
 * (type 1, rests are type 2); a count's int argument is the status: 1 finished (成功番茄), 2 not
 * finished (失败番茄). Pauses are counted by pause_count. Day arguments are LIKE patterns
 * ("2024-03-05%"); per-day rows carry day as yyyy-MM-dd.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TomatosDao_Impl implements TomatosDao {
  // Every query, transaction, prepared statement and LiveData callable in this class runs against
  // this one database.
  private final RoomDatabase __db;

  // Built once in the constructor and shared by both insert overloads, so the twelve-column INSERT
  // OR REPLACE is compiled only once.
  private final EntityInsertionAdapter<TomatosTb> __insertionAdapterOfTomatosTb;

  // Holds the compiled delete by label; acquire and release hand it out on each call instead of
  // compiling it for every delete.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTomatoUuidListByLabel;

  // Builds the insertion adapter and the shared delete statement once; together with __db they are
  // the DAO's only state.
  public TomatosDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter supplies only the SQL and the binding of one TomatosTb;
    // EntityInsertionAdapter acquires, executes and releases the statement.
    this.__insertionAdapterOfTomatosTb = new EntityInsertionAdapter<TomatosTb>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites the row with the same key, so a record pulled or saved again
        // replaces the stored one.
        return "INSERT OR REPLACE INTO `tomatos` (`tomato_uuid`,`event_uuid`,`label_uuid`,`begin_time`,`end_time`,`plan_seconds`,`seconds`,`pause_count`,`pause_seconds`,`status`,`type`,`create_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions 1 to 12 follow the column list in createQuery exactly. Adding or moving a column
      // means changing both sides, or values land in the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, TomatosTb value) {
        // bindString does not accept null, so each nullable String field is bound as SQL NULL when
        // it is absent.
        if (value.getTomato_uuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTomato_uuid());
        }
        if (value.getEvent_uuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEvent_uuid());
        }
        if (value.getLabel_uuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel_uuid());
        }
        if (value.getBegin_time() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBegin_time());
        }
        if (value.getEnd_time() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEnd_time());
        }
        // The six int fields from plan_seconds to type are primitives that can never be null, and
        // they bind widened to long. status and type hold the codes that the count and sum queries
        // below filter on.
        stmt.bindLong(6, value.getPlan_seconds());
        stmt.bindLong(7, value.getSeconds());
        stmt.bindLong(8, value.getPause_count());
        stmt.bindLong(9, value.getPause_seconds());
        stmt.bindLong(10, value.getStatus());
        stmt.bindLong(11, value.getType());
        if (value.getCreate_time() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCreate_time());
        }
      }
    };
    // The statement has one placeholder, the label uuid, which is bound on each call in
    // deleteTomatoUuidListByLabel.
    this.__preparedStmtOfDeleteTomatoUuidListByLabel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tomatos where label_uuid=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(TomatosTb mTomatosTb) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Running the insert in a transaction makes it atomic: if it throws, endTransaction runs
    // without setTransactionSuccessful and nothing is written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTomatosTb.insert(mTomatosTb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is written in one transaction: every row or none.
   */
  @Override
  public void insert(List<TomatosTb> mTomatosTbList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is bound and executed in list order on the one compiled statement; an empty
      // list commits an empty transaction.
      __insertionAdapterOfTomatosTb.insert(mTomatosTbList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The longest single focus tomato in seconds, 0 when there is none.
   */
  @Override
  public CountModel selectLongestFocusTime() {
    // Only focus rows compete. Given a 3000-second rest and focus rows of 1500 and 1200 seconds,
    // duration is 1500.
    final String _sql = "select max(seconds) as duration from tomatos where type=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final CountModel _result;
      // max without GROUP BY returns one row even for an empty table, so a CountModel comes back
      // rather than null.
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

  // Focus seconds for one day pattern, read once; selectTodayFocusTime runs the same SQL as
  // LiveData.
  @Override
  public CountModel selectFocusTimeByDay(String day) {
    // With day "2024-03-05%", focus rows of 1500 and 1200 seconds starting that day give duration
    // 2700; a rest on the same day adds nothing.
    final String _sql = "select sum(seconds) as duration from tomatos where type=1 and begin_time like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The result is found by the alias duration, which the SQL and this lookup must share.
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
   * Counts the day's focus tomatoes of status type (1 finished, 2 not finished).
   */
  @Override
  public CountModel selectTomatoNumberByDayDate(String day, int type) {
    // Bind order is the day pattern at 1, then the status at 2. count(*) is never NULL, so a day
    // with no tomato of that status gives duration 0.
    final String _sql = "select count(*) as duration from tomatos where type=1 and begin_time like ? and status=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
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
   * The number of pauses in the day's focus tomatoes.
   */
  @Override
  public CountModel selectPauseNumberByDayDate(String day) {
    // Three focus tomatoes on that day, paused 2, 0 and 1 times, give duration 3.
    final String _sql = "select sum(pause_count) as duration from tomatos where type=1 and begin_time like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final CountModel _result;
      // sum without GROUP BY still returns one row, so this branch runs even for a day with no
      // tomatoes.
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
   * Per day from startDate to endDate (yyyy-MM-dd, inclusive): focus seconds as number and pause
   * seconds as pauseseconds. Days without focus have no row.
   */
  @Override
  public List<StatisticModel> selectTotalTimeByCalendar(String startDate, String endDate) {
    // substr(begin_time, 1, 10) keeps the first ten characters, so "2024-03-05 09:30:00" groups
    // under "2024-03-05". The bounds are compared against that day string, so every row of endDate
    // stays inside the range.
    final String _sql = "select substr(begin_time, 1, 10) as day, sum(seconds) as number, sum(pause_seconds) as pauseseconds from tomatos where type=1 and substr(begin_time, 1, 10)>=? and substr(begin_time, 1, 10)<=? group by day order by day";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    _argIndex = 2;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The indices come from the aliases day, number and pauseseconds; renaming one in the SQL
      // without changing its lookup makes getColumnIndexOrThrow throw.
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfPauseseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseseconds");
      final List<StatisticModel> _result = new ArrayList<StatisticModel>(_cursor.getCount());
      // Rows arrive in ascending day order from the SQL, one StatisticModel each. number and
      // pauseseconds are read with getLong, so NULL sums read as 0.
      while(_cursor.moveToNext()) {
        final StatisticModel _item;
        _item = new StatisticModel();
        final String _tmpDay;
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _tmpDay = null;
        } else {
          _tmpDay = _cursor.getString(_cursorIndexOfDay);
        }
        _item.setDay(_tmpDay);
        final long _tmpNumber;
        _tmpNumber = _cursor.getLong(_cursorIndexOfNumber);
        _item.setNumber(_tmpNumber);
        final long _tmpPauseseconds;
        _tmpPauseseconds = _cursor.getLong(_cursorIndexOfPauseseconds);
        _item.setPauseseconds(_tmpPauseseconds);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Focus seconds per label (name and colours of the label) for begin_time in [startDate, endDate],
   * compared as text, largest first.
   */
  @Override
  public List<StatisticModel> selectLabelFocusDateByDateBetween(String startDate, String endDate) {
    // The left join keeps tomatoes whose label_uuid matches no label row, and these get a null
    // labelName and null colours. Grouping is by label_uuid, so every tomato with a NULL
    // label_uuid falls into one group. For labels totalling 3000 and 4500 seconds, the 4500 row
    // comes first.
    final String _sql = "select l.name as labelName, sum(t.seconds) as number, l.color as color, l.gradient_color as gradient_color from tomatos t left join label l on t.label_uuid=l.label_uuid where t.type=1 and t.begin_time>=? and t.begin_time<=? group by t.label_uuid order by number desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    _argIndex = 2;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The indices come from the aliases labelName, number, color and gradient_color.
      final int _cursorIndexOfLabelName = CursorUtil.getColumnIndexOrThrow(_cursor, "labelName");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfGradientColor = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color");
      final List<StatisticModel> _result = new ArrayList<StatisticModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StatisticModel _item;
        _item = new StatisticModel();
        final String _tmpLabelName;
        // The label columns come from the outer join and may be NULL, so each one goes through
        // isNull.
        if (_cursor.isNull(_cursorIndexOfLabelName)) {
          _tmpLabelName = null;
        } else {
          _tmpLabelName = _cursor.getString(_cursorIndexOfLabelName);
        }
        _item.setLabelName(_tmpLabelName);
        final long _tmpNumber;
        _tmpNumber = _cursor.getLong(_cursorIndexOfNumber);
        _item.setNumber(_tmpNumber);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        _item.setColor(_tmpColor);
        final String _tmpGradient_color;
        if (_cursor.isNull(_cursorIndexOfGradientColor)) {
          _tmpGradient_color = null;
        } else {
          _tmpGradient_color = _cursor.getString(_cursorIndexOfGradientColor);
        }
        _item.setGradient_color(_tmpGradient_color);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Per day from startDate to endDate (yyyy-MM-dd, inclusive): the number of focus tomatoes of
   * status type.
   */
  @Override
  public List<StatisticModel> selectTomatoNumberByDateBetween(String startDate, String endDate, int type) {
    // Bind order follows the placeholders: startDate at 1, endDate at 2, status at 3. A day with
    // no tomato of that status has no row, so it is absent from the list rather than present with
    // 0.
    final String _sql = "select substr(begin_time, 1, 10) as day, count(*) as number from tomatos where type=1 and substr(begin_time, 1, 10)>=? and substr(begin_time, 1, 10)<=? and status=? group by day order by day";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    _argIndex = 2;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    _argIndex = 3;
    // The status code binds last, widened to long.
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final List<StatisticModel> _result = new ArrayList<StatisticModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StatisticModel _item;
        _item = new StatisticModel();
        final String _tmpDay;
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _tmpDay = null;
        } else {
          _tmpDay = _cursor.getString(_cursorIndexOfDay);
        }
        _item.setDay(_tmpDay);
        final long _tmpNumber;
        _tmpNumber = _cursor.getLong(_cursorIndexOfNumber);
        _item.setNumber(_tmpNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Per day from startDate to endDate (yyyy-MM-dd, inclusive): the number of pauses.
   */
  @Override
  public List<StatisticModel> selectPauseNumberByDyDateBetween(String startDate, String endDate) {
    // Example: pause_count 1 and 2 on "2024-03-04" and 4 on "2024-03-06" give ("2024-03-04", 3)
    // and ("2024-03-06", 4), with no row for "2024-03-05".
    final String _sql = "select substr(begin_time, 1, 10) as day, sum(pause_count) as number from tomatos where type=1 and substr(begin_time, 1, 10)>=? and substr(begin_time, 1, 10)<=? group by day order by day";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    _argIndex = 2;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final List<StatisticModel> _result = new ArrayList<StatisticModel>(_cursor.getCount());
      // One StatisticModel per day in ascending order; number holds the pause total, read with
      // getLong.
      while(_cursor.moveToNext()) {
        final StatisticModel _item;
        _item = new StatisticModel();
        final String _tmpDay;
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _tmpDay = null;
        } else {
          _tmpDay = _cursor.getString(_cursorIndexOfDay);
        }
        _item.setDay(_tmpDay);
        final long _tmpNumber;
        _tmpNumber = _cursor.getLong(_cursorIndexOfNumber);
        _item.setNumber(_tmpNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Focus seconds for begin_time in [startDate, endDate], compared as text.
   */
  @Override
  public int selectFocusTimeByDate(String startDate, String endDate) {
    // Unlike the per-day queries, this compares the whole begin_time. An end of "2024-03-07" sorts
    // before "2024-03-07 08:00", so rows later on that day fall outside the range. The result is a
    // plain int.
    final String _sql = "select sum(seconds) from tomatos where type=1 and begin_time>=? and begin_time<=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    _argIndex = 2;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // The single value is read by position; a NULL (a sum over no rows) reads as 0.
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

  // Focus seconds between the text bounds, limited to tomatoes whose label_uuid appears in
  // labelTag.
  @Override
  public int selectFocusTimeByDate(String startDate, String endDate, List<String> labelTag) {
    // The label filter is built on each call: two fixed placeholders for the dates, then one per
    // label, so _argCount is 2 plus the list size. labelTag must not be null, because size() is
    // read first.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select sum(seconds) from tomatos where type=1 and begin_time>=? and begin_time<=? and label_uuid in (");
    final int _inputSize = labelTag.size();
    // With two label uuids the SQL ends in "in (?,?)" and _argCount is 4. An empty list gives "in
    // ()", which SQLite accepts; it matches nothing, so the sum is 0.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    // _argIndex advances by increments, so the label placeholders that follow start at 3 whatever
    // the length of the list.
    _argIndex ++;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    _argIndex ++;
    // Labels bind in list order. A null entry binds NULL, which IN never matches, so tomatoes
    // without a label are never counted this way.
    for (String _item : labelTag) {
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
      final int _result;
      if(_cursor.moveToFirst()) {
        // The single value is read by position; a NULL (a sum over no rows) reads as 0.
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

  /**
   * Counts focus tomatoes of status tomatoTime (1 finished, 2 not finished) for begin_time in
   * [startDate, endDate].
   */
  @Override
  public int selectTomatoNumberByDate(String startDate, String endDate, int tomatoTime) {
    // Bind order is startDate at 1, endDate at 2, and tomatoTime at 3 as a long. count(*) yields
    // 0, not NULL, when nothing matches.
    final String _sql = "select count(*) from tomatos where type=1 and begin_time>=? and begin_time<=? and status=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    _argIndex = 2;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, tomatoTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // The single value is read by position; a NULL (a sum over no rows) reads as 0.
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

  // Counts focus tomatoes of status tomatoTime between the text bounds, limited to the listed
  // labels.
  @Override
  public int selectTomatoNumberByDate(String startDate, String endDate, List<String> labelTage, int tomatoTime) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list sits between the dates and the status, so the status placeholder follows the
    // last label. With two labels, the labels take 3 and 4, the status takes 5, and _argCount is
    // 5.
    _stringBuilder.append("select count(*) from tomatos where type=1 and begin_time>=? and begin_time<=? and label_uuid in (");
    final int _inputSize = labelTage.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and status=?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    _argIndex ++;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    _argIndex ++;
    for (String _item : labelTage) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // _argIndex now points just past the last label, which is the position of the status
    // placeholder.
    _statement.bindLong(_argIndex, tomatoTime);
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // The single value is read by position; a NULL (a sum over no rows) reads as 0.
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
  public int selectPauseNumberByDate(String startDate, String endDate) {
    // Two focus tomatoes in range, paused 3 and 1 times, return 4.
    final String _sql = "select sum(pause_count) from tomatos where type=1 and begin_time>=? and begin_time<=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    _argIndex = 2;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // The single value is read by position; a NULL (a sum over no rows) reads as 0.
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
  public int selectPauseNumberByDate(String startDate, String endDate, List<String> labelTag) {
    // Uses the same per-call IN list as the labelled selectFocusTimeByDate: the dates bind at 1
    // and 2, then one placeholder per entry of labelTag, which must not be null. An empty list
    // gives 0.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select sum(pause_count) from tomatos where type=1 and begin_time>=? and begin_time<=? and label_uuid in (");
    final int _inputSize = labelTag.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    _argIndex ++;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    _argIndex ++;
    for (String _item : labelTag) {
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
      final int _result;
      if(_cursor.moveToFirst()) {
        // The single value is read by position; a NULL (a sum over no rows) reads as 0.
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

  /**
   * Counts all focus tomatoes of status type (1 finished, 2 not finished).
   */
  @Override
  public CountModel selectTomatoNumber(int type) {
    // There is no date bound here: the count covers the whole table, with the status code at
    // placeholder 1.
    final String _sql = "select count(*) as duration from tomatos where type=1 and status=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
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
   * All focus seconds, emitted again after every change of the tomatos table.
   */
  @Override
  public LiveData<CountModel> selectTotalFocusTime() {
    // Runs the same SQL as selectFocusTimeByAll, but as an observed query: whenever the tomatos
    // table is invalidated, Room runs the callable again and the LiveData delivers the new
    // CountModel.
    final String _sql = "select sum(seconds) as duration from tomatos where type=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    // The table array names the writes that trigger a re-run, and false means the query is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tomatos"}, false, new Callable<CountModel>() {
      @Override
      public CountModel call() throws Exception {
        // Only the cursor is closed after each run; the statement stays bound so the next run can
        // reuse it.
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
        }
      }

      // The statement is reused by every re-run of the query, so it is released only with the
      // callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public CountModel selectFocusTimeByAll() {
    // The blocking, one-shot form of selectTotalFocusTime: one read, after which both cursor and
    // statement are released.
    final String _sql = "select sum(seconds) as duration from tomatos where type=1";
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
   * Focus seconds of the LIKE pattern day, emitted again after every change of the tomatos table.
   */
  @Override
  public LiveData<CountModel> selectTodayFocusTime(String datesqlformat) {
    final String _sql = "select sum(seconds) as duration from tomatos where type=1 and begin_time like ?";
    // The day pattern is bound once, here, so the returned LiveData keeps reporting that same day;
    // a different day needs a new call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (datesqlformat == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, datesqlformat);
    }
    // Room re-runs the callable after writes to tomatos, using the pattern bound above.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tomatos"}, false, new Callable<CountModel>() {
      @Override
      public CountModel call() throws Exception {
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
        }
      }

      // The statement is reused by every re-run of the query, so it is released only with the
      // callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The event's tomato rows, focus and rest, in start order. childTbList stays null.
   */
  @Override
  public List<TomatosTb> selectTomatoTbListByEventId(String uuid) {
    // All twelve columns are mapped back through the setters, by name, mirroring the binding done
    // by the insertion adapter.
    final String _sql = "select * from tomatos where event_uuid=? order by begin_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // select * fixes no column order in the SQL text, so each index is found by name once,
      // before the loop.
      final int _cursorIndexOfTomatoUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "tomato_uuid");
      final int _cursorIndexOfEventUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "event_uuid");
      final int _cursorIndexOfLabelUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "label_uuid");
      final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfPlanSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_seconds");
      final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
      final int _cursorIndexOfPauseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pause_count");
      final int _cursorIndexOfPauseSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "pause_seconds");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final List<TomatosTb> _result = new ArrayList<TomatosTb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TomatosTb _item;
        _item = new TomatosTb();
        final String _tmpTomato_uuid;
        if (_cursor.isNull(_cursorIndexOfTomatoUuid)) {
          _tmpTomato_uuid = null;
        } else {
          _tmpTomato_uuid = _cursor.getString(_cursorIndexOfTomatoUuid);
        }
        _item.setTomato_uuid(_tmpTomato_uuid);
        final String _tmpEvent_uuid;
        if (_cursor.isNull(_cursorIndexOfEventUuid)) {
          _tmpEvent_uuid = null;
        } else {
          _tmpEvent_uuid = _cursor.getString(_cursorIndexOfEventUuid);
        }
        _item.setEvent_uuid(_tmpEvent_uuid);
        final String _tmpLabel_uuid;
        if (_cursor.isNull(_cursorIndexOfLabelUuid)) {
          _tmpLabel_uuid = null;
        } else {
          _tmpLabel_uuid = _cursor.getString(_cursorIndexOfLabelUuid);
        }
        _item.setLabel_uuid(_tmpLabel_uuid);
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
        final int _tmpPlan_seconds;
        // The six int columns are read with getInt and no isNull check, so a NULL in any of them
        // reads as 0.
        _tmpPlan_seconds = _cursor.getInt(_cursorIndexOfPlanSeconds);
        _item.setPlan_seconds(_tmpPlan_seconds);
        final int _tmpSeconds;
        _tmpSeconds = _cursor.getInt(_cursorIndexOfSeconds);
        _item.setSeconds(_tmpSeconds);
        final int _tmpPause_count;
        _tmpPause_count = _cursor.getInt(_cursorIndexOfPauseCount);
        _item.setPause_count(_tmpPause_count);
        final int _tmpPause_seconds;
        _tmpPause_seconds = _cursor.getInt(_cursorIndexOfPauseSeconds);
        _item.setPause_seconds(_tmpPause_seconds);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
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

  /**
   * The event's tomatoes, focus and rest, in start order.
   */
  @Override
  public List<TomatoModel> selectFocusDateByEventId(String uuid) {
    // Only seven columns are selected, so each TomatoModel carries no label_uuid, plan_seconds or
    // pause values from this query.
    final String _sql = "select tomato_uuid, event_uuid, begin_time, end_time, seconds, status, type from tomatos where event_uuid=? order by begin_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTomatoUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "tomato_uuid");
      final int _cursorIndexOfEventUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "event_uuid");
      final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // One TomatoModel per row, in the begin_time order set by the SQL.
      final List<TomatoModel> _result = new ArrayList<TomatoModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TomatoModel _item;
        _item = new TomatoModel();
        final String _tmpTomato_uuid;
        if (_cursor.isNull(_cursorIndexOfTomatoUuid)) {
          _tmpTomato_uuid = null;
        } else {
          _tmpTomato_uuid = _cursor.getString(_cursorIndexOfTomatoUuid);
        }
        _item.setTomato_uuid(_tmpTomato_uuid);
        final String _tmpEvent_uuid;
        if (_cursor.isNull(_cursorIndexOfEventUuid)) {
          _tmpEvent_uuid = null;
        } else {
          _tmpEvent_uuid = _cursor.getString(_cursorIndexOfEventUuid);
        }
        _item.setEvent_uuid(_tmpEvent_uuid);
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
        final int _tmpSeconds;
        _tmpSeconds = _cursor.getInt(_cursorIndexOfSeconds);
        _item.setSeconds(_tmpSeconds);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The tomatoes, focus and rest, whose begin_time matches the LIKE pattern day, in start order.
   */
  @Override
  public List<TomatoModel> selectFocusDateByDay(String day) {
    // Rows of every type match here, unlike the focus-only sums: for "2024-03-05%", a rest
    // starting that day is listed beside the focus rows.
    final String _sql = "select tomato_uuid, event_uuid, begin_time, end_time, seconds, status, type from tomatos where begin_time like ? order by begin_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTomatoUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "tomato_uuid");
      final int _cursorIndexOfEventUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "event_uuid");
      final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<TomatoModel> _result = new ArrayList<TomatoModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TomatoModel _item;
        _item = new TomatoModel();
        final String _tmpTomato_uuid;
        if (_cursor.isNull(_cursorIndexOfTomatoUuid)) {
          _tmpTomato_uuid = null;
        } else {
          _tmpTomato_uuid = _cursor.getString(_cursorIndexOfTomatoUuid);
        }
        _item.setTomato_uuid(_tmpTomato_uuid);
        final String _tmpEvent_uuid;
        if (_cursor.isNull(_cursorIndexOfEventUuid)) {
          _tmpEvent_uuid = null;
        } else {
          _tmpEvent_uuid = _cursor.getString(_cursorIndexOfEventUuid);
        }
        _item.setEvent_uuid(_tmpEvent_uuid);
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
        final int _tmpSeconds;
        _tmpSeconds = _cursor.getInt(_cursorIndexOfSeconds);
        _item.setSeconds(_tmpSeconds);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Per day from start to end (yyyy-MM-dd, inclusive): focus seconds, and as targetseconds the
   * value of the settting row for key (e.g. attentionMinute) in force that day, the latest one on a
   * day of change, 0 when none. The values bind in SQL order, not parameter order: key to 1, start
   * to 2, end to 3.
   */
  @Override
  public List<FocusTomatoModel> selectFocusByCalendar(String start, String end, String key) {
    // The correlated subquery runs once per day group. For "2024-03-05", setting rows for key
    // starting on "2024-03-01" and "2024-03-05" both cover that day, and order by begin_date desc
    // limit 1 picks the "2024-03-05" row.
    final String _sql = "select substr(t.begin_time, 1, 10) as day, sum(t.seconds) as seconds, (select s.setting_value from settting s where s.setting_key=? and s.begin_date<=substr(t.begin_time, 1, 10) and s.end_date>=substr(t.begin_time, 1, 10) order by s.begin_date desc limit 1) as targetseconds from tomatos t where t.type=1 and substr(t.begin_time, 1, 10)>=? and substr(t.begin_time, 1, 10)<=? group by day order by day";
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
      // The indices come from the aliases seconds, targetseconds and day, which must stay in step
      // with the SQL.
      final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
      final int _cursorIndexOfTargetseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "targetseconds");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final List<FocusTomatoModel> _result = new ArrayList<FocusTomatoModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpSeconds;
        // seconds is the day's summed focus, read with getInt in the same way as the target.
        _tmpSeconds = _cursor.getInt(_cursorIndexOfSeconds);
        final int _tmpTargetseconds;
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
   * Deletes the tomatoes of the label getUuid.
   */
  @Override
  public void deleteTomatoUuidListByLabel(String getUuid) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled delete. Its argument is bound before the transaction
    // starts, and the finally block gives the statement back with release even if the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTomatoUuidListByLabel.acquire();
    if (getUuid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, getUuid);
    }
    // A failed delete rolls back, so either all of the label's tomatos rows go or none of them do.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTomatoUuidListByLabel.release(_stmt);
    }
  }

  // Call this before deleteTomatoUuidListByLabel when the uuids are needed: after that delete, no
  // tomatos row carries the label.
  @Override
  public List<String> selectTomatoUuidListByLabel(String labelUuid) {
    final String _sql = "select tomato_uuid from tomatos where label_uuid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (labelUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, labelUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A NULL tomato_uuid comes back as a null entry; with no ORDER BY, the rows are in no set
        // order.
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

  /**
   * No type converters are needed: every column maps to a String or a number.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
