/*
 * Maps the EventDao calls onto SQL against the event table, joined to the label table for the two
 * list queries, and turns cursor rows into EventTb or EventModel objects. The constructor builds
 * two reusable write helpers over the database it is given: an INSERT OR REPLACE adapter and a
 * delete-by-label statement. The insert and delete methods bind into these helpers and run between
 * beginTransaction, setTransactionSuccessful and endTransaction, so a throw leaves nothing
 * written. Each read takes a pooled RoomSQLiteQuery and binds its parameters from index 1, in the
 * order the placeholders appear. Times are stored as text, so every date filter is a string
 * comparison: a LIKE pattern, a ten-character prefix, or >= and <= bounds.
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

import com.rallarex.tomatoclock.db.entity.EventTb;
import com.rallarex.tomatoclock.model.CountModel;
import com.rallarex.tomatoclock.model.EventModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This implements EventDao on the event table. Each write runs in its own transaction, and each
 * read closes its cursor before returning.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl implements EventDao {
  // The database every statement here runs on; all transactions and queries go through it, and the
  // two helpers below are bound to this same instance.
  private final RoomDatabase __db;

  // Built once and reused by both insert methods; it supplies the INSERT text and copies an
  // EventTb's five fields into the statement for each row.
  private final EntityInsertionAdapter<EventTb> __insertionAdapterOfEventTb;

  // Reused delete statement: each use must acquire it, bind, execute and release it, which
  // deleteEventByLabelUuid does in that order.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEventByLabelUuid;

  // Only wires the two helpers to the database; no query is run here.
  public EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventTb = new EntityInsertionAdapter<EventTb>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites the row with the same key, so a record pulled or saved again
        // replaces the stored one.
        return "INSERT OR REPLACE INTO `event` (`event_uuid`,`label_uuid`,`begin_time`,`end_time`,`create_time`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventTb value) {
        // Bind positions 1 to 5 follow the column list in the INSERT text, so adding or reordering
        // a column means changing both together. A null field is bound as SQL NULL instead of
        // being passed to bindString, which on Android rejects null.
        if (value.getEvent_uuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEvent_uuid());
        }
        if (value.getLabel_uuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLabel_uuid());
        }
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
    this.__preparedStmtOfDeleteEventByLabelUuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One placeholder, bound with the label uuid on each call.
        final String _query = "delete from event where label_uuid=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(EventTb eventTb) {
    // Room's check that this blocking call is not made from inside a suspending transaction; if it
    // is, it throws before any work is done.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventTb.insert(eventTb);
      // Marks the transaction for commit; if insert throws first, this line is skipped and
      // endTransaction rolls the row back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is written in one transaction: every row or none.
   */
  @Override
  public void insert(List<EventTb> eventTbs) {
    // An empty list makes the adapter loop zero times, and a transaction with no change is
    // committed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventTb.insert(eventTbs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the label's events; their tomatoes and segments are deleted by the caller.
   */
  @Override
  public void deleteEventByLabelUuid(String labelUuid) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken from its helper before binding and given back in the finally
    // block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventByLabelUuid.acquire();
    // A null labelUuid is bound as NULL; label_uuid=NULL is never true in SQL, so nothing is
    // deleted.
    if (labelUuid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, labelUuid);
    }
    __db.beginTransaction();
    try {
      // The deleted-row count this returns is not used; deleting zero rows still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, inside finally, so the statement goes back to its helper
      // even when the delete throws.
      __preparedStmtOfDeleteEventByLabelUuid.release(_stmt);
    }
  }

  /**
   * Events whose begin_time matches the LIKE pattern day ("2024-03-05%"), with their label's name
   * and colours; an event whose label is gone keeps null there.
   */
  @Override
  public List<EventModel> selectEventByDay(String day) {
    final String _sql = "select e.event_uuid, e.label_uuid, l.name, l.color, l.gradient_color, e.begin_time, e.end_time from event e left join label l on e.label_uuid=l.label_uuid where e.begin_time like ? order by e.begin_time";
    // Takes a query object from Room's pool, sized for one parameter; it must be released once the
    // cursor is done with.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null day binds NULL, and begin_time LIKE NULL matches no row, which gives an empty list.
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    __db.assertNotSuspendingTransaction();
    // false asks for no in-memory copy of the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing name throws, so
      // the SELECT must keep these exact column names.
      final int _cursorIndexOfEventUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "event_uuid");
      final int _cursorIndexOfLabelUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "label_uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfGradientColor = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color");
      final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      // Sized to the row count so the list does not grow while it fills; with no matching rows it
      // is returned empty, not null.
      final List<EventModel> _result = new ArrayList<EventModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventModel _item;
        _item = new EventModel();
        final String _tmpEvent_uuid;
        // Each column is checked for NULL before it is read, so a NULL in the row becomes a null
        // field on the model.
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
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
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
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the events of the LIKE pattern day. count(*) always gives one row, so this never returns
   * null.
   */
  @Override
  public CountModel selectEventNumberByDayDate(String day) {
    // The count is aliased duration because it is read into the duration field of CountModel
    // below.
    final String _sql = "select count(*) as duration from event where begin_time like ?";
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
      // For example, three events matching the pattern yield one row holding 3, which is stored as
      // the model's duration.
      if(_cursor.moveToFirst()) {
        _result = new CountModel();
        final long _tmpDuration;
        // Read with getLong, so this count is not limited to int range, unlike the two int counts
        // below.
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
   * As selectEventByDay, for the days startDate to endDate (yyyy-MM-dd, both inclusive): only the
   * date part of begin_time is compared, so bare dates cover whole days.
   */
  @Override
  public List<EventModel> selectEventFocusByDateBetween(String startDate, String endDate) {
    // substr(begin_time, 1, 10) keeps the first ten characters, the yyyy-MM-dd part, so a
    // begin_time of the form yyyy-MM-dd HH:mm on the last day equals endDate and is included.
    final String _sql = "select e.event_uuid, e.label_uuid, l.name, l.color, l.gradient_color, e.begin_time, e.end_time from event e left join label l on e.label_uuid=l.label_uuid where substr(e.begin_time, 1, 10)>=? and substr(e.begin_time, 1, 10)<=? order by e.begin_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    // The second placeholder is always index 2; indexes start at 1, as in SQLite.
    _argIndex = 2;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "event_uuid");
      final int _cursorIndexOfLabelUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "label_uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfGradientColor = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color");
      final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final List<EventModel> _result = new ArrayList<EventModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventModel _item;
        _item = new EventModel();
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
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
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
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts events with begin_time in [startDate, endDate], compared as text.
   */
  @Override
  public int selectEventNumberByDate(String startDate, String endDate) {
    // These bounds compare the whole begin_time text: if endDate is a bare date D, an event at D
    // 10:00 sorts after D and is not counted. Covering that day therefore needs an end bound with
    // a time part.
    final String _sql = "select count(*) from event where begin_time>=? and begin_time<=?";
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

  /**
   * As above, only for events of the labels in labelTag.
   */
  @Override
  public int selectEventNumberByDate(String startDate, String endDate, List<String> labelTag) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is built on each call because the number of IN placeholders depends on the list
    // size.
    _stringBuilder.append("select count(*) from event where begin_time>=? and begin_time<=? and label_uuid in (");
    // labelTag must not be null: size() is called on it before anything is bound.
    final int _inputSize = labelTag.size();
    // Appends one comma-separated placeholder per label; for example, three labels give ?,?,?.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Two date parameters plus one per label: with three labels the query takes five, the dates at
    // 1 and 2 and the labels at 3 to 5.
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
    // Labels are bound in list order after the dates; a null entry binds NULL, which equals no
    // label_uuid. A repeated label does not count its events twice, since IN only tests
    // membership.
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
   * Returns uuids of events starting strictly after time, compared as text.
   */
  @Override
  public List<String> selectEventUuidListByTime(String time) {
    // Strictly greater: an event whose begin_time text equals time is left out.
    final String _sql = "select event_uuid from event where begin_time>?";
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
        // Only event_uuid is selected, so it is read by position 0 rather than by name.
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
   * Returns the stored events among the given ids; ids without a row add nothing.
   */
  @Override
  public List<EventTb> selectEventListByIds(List<String> uuid) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Built on each call, like the labelled count above, because the length of the IN list varies.
    _stringBuilder.append("select * from event where event_uuid in (");
    // uuid must not be null, since size() is called on it first.
    final int _inputSize = uuid.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed parameters come before the list, so the ids take indexes 1 to n.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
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
      // select * is read by column name, so the table's physical column order does not affect the
      // mapping.
      final int _cursorIndexOfEventUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "event_uuid");
      final int _cursorIndexOfLabelUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "label_uuid");
      final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // Each stored row appears once, even if its id is repeated in the list.
      final List<EventTb> _result = new ArrayList<EventTb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventTb _item_1;
        _item_1 = new EventTb();
        final String _tmpEvent_uuid;
        if (_cursor.isNull(_cursorIndexOfEventUuid)) {
          _tmpEvent_uuid = null;
        } else {
          _tmpEvent_uuid = _cursor.getString(_cursorIndexOfEventUuid);
        }
        _item_1.setEvent_uuid(_tmpEvent_uuid);
        final String _tmpLabel_uuid;
        if (_cursor.isNull(_cursorIndexOfLabelUuid)) {
          _tmpLabel_uuid = null;
        } else {
          _tmpLabel_uuid = _cursor.getString(_cursorIndexOfLabelUuid);
        }
        _item_1.setLabel_uuid(_tmpLabel_uuid);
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
      // The query has no ORDER BY, so the list is in whatever order SQLite returns, not the order
      // of the ids passed in.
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
    // The returned list is empty and immutable.
    return Collections.emptyList();
  }
}
