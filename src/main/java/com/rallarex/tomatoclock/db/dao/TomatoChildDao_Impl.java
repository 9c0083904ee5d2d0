/*
 * Reads and writes rows of the tomatos_child table for the TomatoChildDao interface on top of a
 * RoomDatabase. Each write runs inside a transaction. The inserts share one insertion adapter
 * whose bind step maps the nine TomatosChildTb fields to statement parameters, and the delete
 * builds its IN clause to the size of the given list. Each read binds one string argument to a
 * pooled RoomSQLiteQuery and runs it on the calling thread. It then copies every cursor row into a
 * new TomatosChildTb and hands the cursor and statement back in a finally block. The database
 * handle and the adapter are the only state the methods share.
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

import com.rallarex.tomatoclock.db.entity.TomatosChildTb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TomatoChildDao_Impl implements TomatoChildDao {
  /**
   * Database handle given by the caller. Every method uses it to open transactions, run queries or
   * compile statements.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by both insert overloads. It holds the insert SQL and
   * the field-to-parameter binding.
   */
  private final EntityInsertionAdapter<TomatosChildTb> __insertionAdapterOfTomatosChildTb;

  public TomatoChildDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTomatosChildTb = new EntityInsertionAdapter<TomatosChildTb>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that clashes with an existing one on a unique key replaces
        // that row instead of failing. The column order here fixes parameter indexes 1 to 9, which
        // bind must follow exactly. Adding or reordering a column means changing both places
        // together.
        return "INSERT OR REPLACE INTO `tomatos_child` (`child_uuid`,`event_uuid`,`tomato_uuid`,`seconds`,`pause_reason`,`begin_time`,`end_time`,`type`,`create_time`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TomatosChildTb value) {
        // Each nullable string field is bound as SQL NULL when it is null and as text otherwise.
        // child_uuid goes to index 1, event_uuid to 2 and tomato_uuid to 3.
        if (value.getChild_uuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChild_uuid());
        }
        if (value.getEvent_uuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEvent_uuid());
        }
        if (value.getTomato_uuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTomato_uuid());
        }
        // seconds and type come from primitive getters, so they are always bound as integers and
        // never as NULL. seconds is index 4 and type is index 8.
        stmt.bindLong(4, value.getSeconds());
        if (value.getPause_reason() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPause_reason());
        }
        // begin_time, end_time and create_time are bound as text, so the selects below order and
        // match on them as strings.
        if (value.getBegin_time() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBegin_time());
        }
        if (value.getEnd_time() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEnd_time());
        }
        stmt.bindLong(8, value.getType());
        if (value.getCreate_time() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreate_time());
        }
      }
    };
  }

  @Override
  public void insert(TomatosChildTb tomatosChildTb) {
    // Room check that throws if this thread is inside a suspending transaction, before any
    // transaction is opened here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTomatosChildTb.insert(tomatosChildTb);
      // Without this mark, endTransaction in the finally block rolls the insert back, for example
      // when the adapter throws.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<TomatosChildTb> tomatosChildTbList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element is inserted inside this one transaction, so an exception part way through
      // the list rolls back the rows already written from it.
      __insertionAdapterOfTomatosChildTb.insert(tomatosChildTbList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TomatosChildTb> selectTomatoChildDateByTomatoUuid(String tomatoUuid) {
    // Rows are ordered by the begin_time text. Rows with equal begin_time come back in no set
    // order.
    final String _sql = "select * from tomatos_child where tomato_uuid=? order by begin_time";
    // Takes a statement with one argument slot from Room's shared pool. It must be released
    // afterwards, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tomatoUuid is bound as NULL. In SQL, tomato_uuid = NULL is never true, so a null
    // argument yields an empty list rather than an error.
    if (tomatoUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tomatoUuid);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query at once on this thread. false asks Room not to copy the cursor and null means
    // there is no cancellation signal, so the live cursor is read below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, instead of relying on the
      // column order of select *. A missing column throws here before any row is mapped.
      final int _cursorIndexOfChildUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "child_uuid");
      final int _cursorIndexOfEventUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "event_uuid");
      final int _cursorIndexOfTomatoUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "tomato_uuid");
      final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
      final int _cursorIndexOfPauseReason = CursorUtil.getColumnIndexOrThrow(_cursor, "pause_reason");
      final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // The list is sized to the row count. No matching rows gives an empty list, never null.
      final List<TomatosChildTb> _result = new ArrayList<TomatosChildTb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TomatosChildTb _item;
        _item = new TomatosChildTb();
        final String _tmpChild_uuid;
        // Text columns that hold SQL NULL become null fields. getString is only called on non-null
        // values.
        if (_cursor.isNull(_cursorIndexOfChildUuid)) {
          _tmpChild_uuid = null;
        } else {
          _tmpChild_uuid = _cursor.getString(_cursorIndexOfChildUuid);
        }
        _item.setChild_uuid(_tmpChild_uuid);
        final String _tmpEvent_uuid;
        if (_cursor.isNull(_cursorIndexOfEventUuid)) {
          _tmpEvent_uuid = null;
        } else {
          _tmpEvent_uuid = _cursor.getString(_cursorIndexOfEventUuid);
        }
        _item.setEvent_uuid(_tmpEvent_uuid);
        final String _tmpTomato_uuid;
        if (_cursor.isNull(_cursorIndexOfTomatoUuid)) {
          _tmpTomato_uuid = null;
        } else {
          _tmpTomato_uuid = _cursor.getString(_cursorIndexOfTomatoUuid);
        }
        _item.setTomato_uuid(_tmpTomato_uuid);
        final long _tmpSeconds;
        // seconds has no null check. Android's SQLite cursor returns 0 from getLong for a NULL
        // value, so a NULL stored here reads back as 0.
        _tmpSeconds = _cursor.getLong(_cursorIndexOfSeconds);
        _item.setSeconds(_tmpSeconds);
        final String _tmpPause_reason;
        if (_cursor.isNull(_cursorIndexOfPauseReason)) {
          _tmpPause_reason = null;
        } else {
          _tmpPause_reason = _cursor.getString(_cursorIndexOfPauseReason);
        }
        _item.setPause_reason(_tmpPause_reason);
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
        final int _tmpType;
        // type is read the same way as seconds, so a NULL type becomes 0 on the entity.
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
      // The returned list is fully built, so the cursor can be closed in the finally block without
      // affecting the caller.
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement happen even when mapping throws. The
      // released statement must not be touched again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TomatosChildTb> selectTomatoChildDateByEventUuid(String eventUuid) {
    // Same binding, execution and row mapping as the tomato lookup above, but filtered on
    // event_uuid and ordered by begin_time.
    final String _sql = "select * from tomatos_child where event_uuid=? order by begin_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As above, a null eventUuid matches no rows and gives an empty list.
    if (eventUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChildUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "child_uuid");
      final int _cursorIndexOfEventUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "event_uuid");
      final int _cursorIndexOfTomatoUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "tomato_uuid");
      final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
      final int _cursorIndexOfPauseReason = CursorUtil.getColumnIndexOrThrow(_cursor, "pause_reason");
      final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final List<TomatosChildTb> _result = new ArrayList<TomatosChildTb>(_cursor.getCount());
      // Each row produces a fresh entity, so callers may change the returned objects without
      // affecting other results.
      while (_cursor.moveToNext()) {
        final TomatosChildTb _item;
        _item = new TomatosChildTb();
        final String _tmpChild_uuid;
        if (_cursor.isNull(_cursorIndexOfChildUuid)) {
          _tmpChild_uuid = null;
        } else {
          _tmpChild_uuid = _cursor.getString(_cursorIndexOfChildUuid);
        }
        _item.setChild_uuid(_tmpChild_uuid);
        final String _tmpEvent_uuid;
        if (_cursor.isNull(_cursorIndexOfEventUuid)) {
          _tmpEvent_uuid = null;
        } else {
          _tmpEvent_uuid = _cursor.getString(_cursorIndexOfEventUuid);
        }
        _item.setEvent_uuid(_tmpEvent_uuid);
        final String _tmpTomato_uuid;
        if (_cursor.isNull(_cursorIndexOfTomatoUuid)) {
          _tmpTomato_uuid = null;
        } else {
          _tmpTomato_uuid = _cursor.getString(_cursorIndexOfTomatoUuid);
        }
        _item.setTomato_uuid(_tmpTomato_uuid);
        final long _tmpSeconds;
        _tmpSeconds = _cursor.getLong(_cursorIndexOfSeconds);
        _item.setSeconds(_tmpSeconds);
        final String _tmpPause_reason;
        if (_cursor.isNull(_cursorIndexOfPauseReason)) {
          _tmpPause_reason = null;
        } else {
          _tmpPause_reason = _cursor.getString(_cursorIndexOfPauseReason);
        }
        _item.setPause_reason(_tmpPause_reason);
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

  @Override
  public List<TomatosChildTb> selectTomatoChildPauseDateByEventUuid(String eventUuid) {
    // Same as the event lookup above, with the extra condition that type equals 2. Rows of every
    // other type are left out.
    final String _sql = "select * from tomatos_child where event_uuid=? and type=2 order by begin_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eventUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChildUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "child_uuid");
      final int _cursorIndexOfEventUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "event_uuid");
      final int _cursorIndexOfTomatoUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "tomato_uuid");
      final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
      final int _cursorIndexOfPauseReason = CursorUtil.getColumnIndexOrThrow(_cursor, "pause_reason");
      final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final List<TomatosChildTb> _result = new ArrayList<TomatosChildTb>(_cursor.getCount());
      // The type column is still mapped for each row even though the WHERE clause fixes it at 2.
      while (_cursor.moveToNext()) {
        final TomatosChildTb _item;
        _item = new TomatosChildTb();
        final String _tmpChild_uuid;
        if (_cursor.isNull(_cursorIndexOfChildUuid)) {
          _tmpChild_uuid = null;
        } else {
          _tmpChild_uuid = _cursor.getString(_cursorIndexOfChildUuid);
        }
        _item.setChild_uuid(_tmpChild_uuid);
        final String _tmpEvent_uuid;
        if (_cursor.isNull(_cursorIndexOfEventUuid)) {
          _tmpEvent_uuid = null;
        } else {
          _tmpEvent_uuid = _cursor.getString(_cursorIndexOfEventUuid);
        }
        _item.setEvent_uuid(_tmpEvent_uuid);
        final String _tmpTomato_uuid;
        if (_cursor.isNull(_cursorIndexOfTomatoUuid)) {
          _tmpTomato_uuid = null;
        } else {
          _tmpTomato_uuid = _cursor.getString(_cursorIndexOfTomatoUuid);
        }
        _item.setTomato_uuid(_tmpTomato_uuid);
        final long _tmpSeconds;
        _tmpSeconds = _cursor.getLong(_cursorIndexOfSeconds);
        _item.setSeconds(_tmpSeconds);
        final String _tmpPause_reason;
        if (_cursor.isNull(_cursorIndexOfPauseReason)) {
          _tmpPause_reason = null;
        } else {
          _tmpPause_reason = _cursor.getString(_cursorIndexOfPauseReason);
        }
        _item.setPause_reason(_tmpPause_reason);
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

  @Override
  public List<TomatosChildTb> selectTomatoChildPauseDateByday(String day) {
    // The argument is used as a LIKE pattern and bound exactly as given; no wildcard is added
    // here. A caller wanting every begin_time that starts with some day text must append % itself,
    // for example "<day>%". Without a wildcard, only begin_time values equal to the pattern match,
    // apart from SQLite's default ASCII case folding in LIKE.
    final String _sql = "select * from tomatos_child where begin_time like? and type=2 order by begin_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null day gives begin_time LIKE NULL, which is NULL in SQL, so no row matches and the list
    // is empty.
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChildUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "child_uuid");
      final int _cursorIndexOfEventUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "event_uuid");
      final int _cursorIndexOfTomatoUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "tomato_uuid");
      final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
      final int _cursorIndexOfPauseReason = CursorUtil.getColumnIndexOrThrow(_cursor, "pause_reason");
      final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final List<TomatosChildTb> _result = new ArrayList<TomatosChildTb>(_cursor.getCount());
      // Rows are mapped to entities field by field in the same way as in the other selects.
      while (_cursor.moveToNext()) {
        final TomatosChildTb _item;
        _item = new TomatosChildTb();
        final String _tmpChild_uuid;
        if (_cursor.isNull(_cursorIndexOfChildUuid)) {
          _tmpChild_uuid = null;
        } else {
          _tmpChild_uuid = _cursor.getString(_cursorIndexOfChildUuid);
        }
        _item.setChild_uuid(_tmpChild_uuid);
        final String _tmpEvent_uuid;
        if (_cursor.isNull(_cursorIndexOfEventUuid)) {
          _tmpEvent_uuid = null;
        } else {
          _tmpEvent_uuid = _cursor.getString(_cursorIndexOfEventUuid);
        }
        _item.setEvent_uuid(_tmpEvent_uuid);
        final String _tmpTomato_uuid;
        if (_cursor.isNull(_cursorIndexOfTomatoUuid)) {
          _tmpTomato_uuid = null;
        } else {
          _tmpTomato_uuid = _cursor.getString(_cursorIndexOfTomatoUuid);
        }
        _item.setTomato_uuid(_tmpTomato_uuid);
        final long _tmpSeconds;
        _tmpSeconds = _cursor.getLong(_cursorIndexOfSeconds);
        _item.setSeconds(_tmpSeconds);
        final String _tmpPause_reason;
        if (_cursor.isNull(_cursorIndexOfPauseReason)) {
          _tmpPause_reason = null;
        } else {
          _tmpPause_reason = _cursor.getString(_cursorIndexOfPauseReason);
        }
        _item.setPause_reason(_tmpPause_reason);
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

  @Override
  public List<TomatosChildTb> selectTomatoChildTbListByEventId(String eventId) {
    // Same filter as selectTomatoChildDateByEventUuid but with no ORDER BY, so the row order
    // depends on how SQLite scans the table and is not guaranteed.
    final String _sql = "select * from tomatos_child where event_uuid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChildUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "child_uuid");
      final int _cursorIndexOfEventUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "event_uuid");
      final int _cursorIndexOfTomatoUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "tomato_uuid");
      final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
      final int _cursorIndexOfPauseReason = CursorUtil.getColumnIndexOrThrow(_cursor, "pause_reason");
      final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final List<TomatosChildTb> _result = new ArrayList<TomatosChildTb>(_cursor.getCount());
      // Each row is mapped the same way as in the ordered event query.
      while (_cursor.moveToNext()) {
        final TomatosChildTb _item;
        _item = new TomatosChildTb();
        final String _tmpChild_uuid;
        if (_cursor.isNull(_cursorIndexOfChildUuid)) {
          _tmpChild_uuid = null;
        } else {
          _tmpChild_uuid = _cursor.getString(_cursorIndexOfChildUuid);
        }
        _item.setChild_uuid(_tmpChild_uuid);
        final String _tmpEvent_uuid;
        if (_cursor.isNull(_cursorIndexOfEventUuid)) {
          _tmpEvent_uuid = null;
        } else {
          _tmpEvent_uuid = _cursor.getString(_cursorIndexOfEventUuid);
        }
        _item.setEvent_uuid(_tmpEvent_uuid);
        final String _tmpTomato_uuid;
        if (_cursor.isNull(_cursorIndexOfTomatoUuid)) {
          _tmpTomato_uuid = null;
        } else {
          _tmpTomato_uuid = _cursor.getString(_cursorIndexOfTomatoUuid);
        }
        _item.setTomato_uuid(_tmpTomato_uuid);
        final long _tmpSeconds;
        _tmpSeconds = _cursor.getLong(_cursorIndexOfSeconds);
        _item.setSeconds(_tmpSeconds);
        final String _tmpPause_reason;
        if (_cursor.isNull(_cursorIndexOfPauseReason)) {
          _tmpPause_reason = null;
        } else {
          _tmpPause_reason = _cursor.getString(_cursorIndexOfPauseReason);
        }
        _item.setPause_reason(_tmpPause_reason);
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

  @Override
  public void deleteTomatoChildByTomatoId(List<String> eventIds) {
    // This check runs before the SQL is built, so it fails fast without compiling anything.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from tomatos_child where tomato_uuid in (");
    // eventIds must not be null, because size() is called on it. Its values are matched against
    // tomato_uuid.
    final int _inputSize = eventIds.size();
    // Adds one ? per list element, separated by commas. For a list of three ids the SQL becomes
    // "delete from tomatos_child where tomato_uuid in (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled on every call because its text depends on the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Arguments are bound in list order from index 1 up. Index k matches the k-th placeholder. A
    // duplicate id binds the same value twice, which IN treats like one.
    for (String _item : eventIds) {
      if (_item == null) {
        // A null element binds NULL, which equals no tomato_uuid, so it deletes nothing.
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The transaction opens only after compiling and binding. A failure in those steps leaves no
    // transaction open.
    __db.beginTransaction();
    try {
      // The deleted row count that executeUpdateDelete returns is ignored here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * An empty list: this DAO's columns map directly to String, long and int, so it needs no type
   * converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
