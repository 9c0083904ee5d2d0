/*
 * Room opens the database file through createOpenHelper, whose delegate decides what happens on
 * first creation, on upgrade and on every open. A new file gets all tables from createAllTables;
 * an older one goes through the registered migrations and must then pass onValidateSchema table by
 * table. The invalidation tracker watches the same seven table names so observers hear of writes.
 * clearAllTables empties the tables without dropping them, and the DAO getters all share this one
 * database object.
 */
package com.rallarex.tomatoclock.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.rallarex.tomatoclock.db.dao.EventDao;
import com.rallarex.tomatoclock.db.dao.EventDao_Impl;
import com.rallarex.tomatoclock.db.dao.LabelDao;
import com.rallarex.tomatoclock.db.dao.LabelDao_Impl;
import com.rallarex.tomatoclock.db.dao.LeavePhoneDao;
import com.rallarex.tomatoclock.db.dao.LeavePhoneDao_Impl;
import com.rallarex.tomatoclock.db.dao.SettingDao;
import com.rallarex.tomatoclock.db.dao.SettingDao_Impl;
import com.rallarex.tomatoclock.db.dao.SleepDao;
import com.rallarex.tomatoclock.db.dao.SleepDao_Impl;
import com.rallarex.tomatoclock.db.dao.TomatoChildDao;
import com.rallarex.tomatoclock.db.dao.TomatoChildDao_Impl;
import com.rallarex.tomatoclock.db.dao.TomatosDao;
import com.rallarex.tomatoclock.db.dao.TomatosDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of ClockDataBase, found by Room.databaseBuilder through its name. It
 * creates the seven tables at version 2, checks them after a migration, and hands out one
 * instance of each DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ClockDataBase_Impl extends ClockDataBase {
  // Each DAO field is created on first use by its getter. It is volatile so a thread that skips
  // the lock still sees a fully built DAO.
  private volatile EventDao _eventDao;

  private volatile SleepDao _sleepDao;

  private volatile TomatosDao _tomatosDao;

  private volatile TomatoChildDao _tomatoChildDao;

  private volatile LabelDao _labelDao;

  private volatile LeavePhoneDao _leavePhoneDao;

  private volatile SettingDao _settingDao;

  // Room calls this once when the database is built; the returned helper opens the file only when
  // a readable or writable database is first requested.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 2 is the schema version the file is brought to. The two identical strings passed after the
    // delegate are the current and legacy identity hashes, and an existing file may carry either
    // one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Keys are NOT NULL TEXT uuids, so every insert must carry its own uuid string; SQLite
        // rejects a row without one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `event` (`event_uuid` TEXT NOT NULL, `label_uuid` TEXT, `begin_time` TEXT, `end_time` TEXT, `create_time` TEXT, PRIMARY KEY(`event_uuid`))");
        // Time columns are TEXT, so in SQL they compare as strings, not as numbers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sleep` (`sleep_uuid` TEXT NOT NULL, `seconds` INTEGER NOT NULL, `begin_time` TEXT, `end_time` TEXT, `create_time` TEXT, PRIMARY KEY(`sleep_uuid`))");
        // tomatos refers to event and label only through uuid columns with no FOREIGN KEY clause,
        // so SQLite does not check that the referenced rows exist.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tomatos` (`tomato_uuid` TEXT NOT NULL, `event_uuid` TEXT, `label_uuid` TEXT, `begin_time` TEXT, `end_time` TEXT, `plan_seconds` INTEGER NOT NULL, `seconds` INTEGER NOT NULL, `pause_count` INTEGER NOT NULL, `pause_seconds` INTEGER NOT NULL, `status` INTEGER NOT NULL, `type` INTEGER NOT NULL, `create_time` TEXT, PRIMARY KEY(`tomato_uuid`))");
        // tomatos_child points at a tomato by tomato_uuid, again without a foreign key, so
        // deleting a tomato leaves its child rows in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tomatos_child` (`child_uuid` TEXT NOT NULL, `event_uuid` TEXT, `tomato_uuid` TEXT, `seconds` INTEGER NOT NULL, `pause_reason` TEXT, `begin_time` TEXT, `end_time` TEXT, `type` INTEGER NOT NULL, `create_time` TEXT, PRIMARY KEY(`child_uuid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `leavePhone` (`leavephone_uuid` TEXT NOT NULL, `seconds` INTEGER NOT NULL, `begin_time` TEXT, `end_time` TEXT, `create_time` TEXT, PRIMARY KEY(`leavephone_uuid`))");
        // settting has a two-column key: one setting_key can have several rows as long as each has
        // a different begin_date, and both key columns are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `settting` (`setting_key` TEXT NOT NULL, `setting_value` TEXT, `begin_date` TEXT NOT NULL, `end_date` TEXT, `create_time` TEXT, PRIMARY KEY(`setting_key`, `begin_date`))");
        // A migration that adds any of these NOT NULL INTEGER columns with ALTER TABLE must give a
        // non-null default, because SQLite refuses a NOT NULL added column without one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `label` (`label_uuid` TEXT NOT NULL, `name` TEXT, `color` TEXT, `gradient_color` TEXT, `create_time` TEXT, `update_time` TEXT, `follow_app` INTEGER NOT NULL, `tomato_minute` INTEGER NOT NULL, `rest_minute` INTEGER NOT NULL, `longrest_minute` INTEGER NOT NULL, `longrest_interval` INTEGER NOT NULL, PRIMARY KEY(`label_uuid`))");
        // room_master_table is Room's own table, not an entity, so it is never dropped, cleared or
        // validated with the others.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash names this schema. An existing file with another hash and the same version is
        // refused, because its tables could differ from the ones the DAOs expect.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4a853a0a7b21689332661a66e136713c')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs when Room rebuilds the file instead of migrating it; the callbacks are told only
        // after all seven tables are gone.
        db.execSQL("DROP TABLE IF EXISTS `event`");
        db.execSQL("DROP TABLE IF EXISTS `sleep`");
        db.execSQL("DROP TABLE IF EXISTS `tomatos`");
        db.execSQL("DROP TABLE IF EXISTS `tomatos_child`");
        db.execSQL("DROP TABLE IF EXISTS `leavePhone`");
        db.execSQL("DROP TABLE IF EXISTS `settting`");
        db.execSQL("DROP TABLE IF EXISTS `label`");
        // mCallbacks is read into a local and may be null when no callbacks were registered, hence
        // the check.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Tells each callback that every row was lost in the rebuild.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Called once when the file is first created, after createAllTables, so callbacks can
        // write into the new tables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stored first so the base class works with this connection for the rest of the open.
        mDatabase = db;
        // Sets up the triggers that the LiveData queries rely on to see writes.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes triggers left by full-text-search tables before migrations alter the schema;
        // this schema declares no such tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      /**
       * Runs after a migration (1 to 2 adds the label's timer columns): each table must then have
       * the columns, types, NOT NULL flags and primary key of its entity, or opening fails.
       */
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each Column gives name, type, NOT NULL, position in the primary key (0 when not part of
        // it) and default value; event_uuid is key position 1 and the only NOT NULL column here.
        final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(5);
        _columnsEvent.put("event_uuid", new TableInfo.Column("event_uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("label_uuid", new TableInfo.Column("label_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("begin_time", new TableInfo.Column("begin_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("end_time", new TableInfo.Column("end_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected foreign key and index sets are empty, so a table carrying any foreign key
        // or index would not match.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvent = new TableInfo("event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
        // TableInfo.read loads the table as it stands in the file. Equality compares columns,
        // foreign keys and indices, so an extra, missing or retyped column fails.
        final TableInfo _existingEvent = TableInfo.read(db, "event");
        if (!_infoEvent.equals(_existingEvent)) {
          // The first mismatching table ends the check. The message names the entity class and
          // prints expected against found, so the difference can be read off.
          return new RoomOpenHelper.ValidationResult(false, "event(com.rallarex.tomatoclock.db.entity.EventLocal).\n"
                  + " Expected:\n" + _infoEvent + "\n Found:\n" + _existingEvent);
        }
        final HashMap<String, TableInfo.Column> _columnsSleep = new HashMap<String, TableInfo.Column>(5);
        _columnsSleep.put("sleep_uuid", new TableInfo.Column("sleep_uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // seconds is NOT NULL as in the CREATE statement; a migrated table whose seconds column
        // allows null would not pass.
        _columnsSleep.put("seconds", new TableInfo.Column("seconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleep.put("begin_time", new TableInfo.Column("begin_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleep.put("end_time", new TableInfo.Column("end_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleep.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSleep = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSleep = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSleep = new TableInfo("sleep", _columnsSleep, _foreignKeysSleep, _indicesSleep);
        final TableInfo _existingSleep = TableInfo.read(db, "sleep");
        if (!_infoSleep.equals(_existingSleep)) {
          return new RoomOpenHelper.ValidationResult(false, "sleep(com.rallarex.tomatoclock.db.entity.SleepLocal).\n"
                  + " Expected:\n" + _infoSleep + "\n Found:\n" + _existingSleep);
        }
        final HashMap<String, TableInfo.Column> _columnsTomatos = new HashMap<String, TableInfo.Column>(12);
        _columnsTomatos.put("tomato_uuid", new TableInfo.Column("tomato_uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomatos.put("event_uuid", new TableInfo.Column("event_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomatos.put("label_uuid", new TableInfo.Column("label_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomatos.put("begin_time", new TableInfo.Column("begin_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomatos.put("end_time", new TableInfo.Column("end_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // All six INTEGER columns of tomatos are NOT NULL, so a migrated table must declare each
        // of them that way too.
        _columnsTomatos.put("plan_seconds", new TableInfo.Column("plan_seconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomatos.put("seconds", new TableInfo.Column("seconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomatos.put("pause_count", new TableInfo.Column("pause_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomatos.put("pause_seconds", new TableInfo.Column("pause_seconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomatos.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomatos.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomatos.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTomatos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTomatos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTomatos = new TableInfo("tomatos", _columnsTomatos, _foreignKeysTomatos, _indicesTomatos);
        final TableInfo _existingTomatos = TableInfo.read(db, "tomatos");
        if (!_infoTomatos.equals(_existingTomatos)) {
          return new RoomOpenHelper.ValidationResult(false, "tomatos(com.rallarex.tomatoclock.db.entity.TomatosLocal).\n"
                  + " Expected:\n" + _infoTomatos + "\n Found:\n" + _existingTomatos);
        }
        final HashMap<String, TableInfo.Column> _columnsTomatosChild = new HashMap<String, TableInfo.Column>(9);
        // child_uuid alone is the key; event_uuid and tomato_uuid are nullable, so a child row
        // need not be tied to either.
        _columnsTomatosChild.put("child_uuid", new TableInfo.Column("child_uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomatosChild.put("event_uuid", new TableInfo.Column("event_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomatosChild.put("tomato_uuid", new TableInfo.Column("tomato_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomatosChild.put("seconds", new TableInfo.Column("seconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomatosChild.put("pause_reason", new TableInfo.Column("pause_reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomatosChild.put("begin_time", new TableInfo.Column("begin_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomatosChild.put("end_time", new TableInfo.Column("end_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomatosChild.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomatosChild.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTomatosChild = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTomatosChild = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTomatosChild = new TableInfo("tomatos_child", _columnsTomatosChild, _foreignKeysTomatosChild, _indicesTomatosChild);
        final TableInfo _existingTomatosChild = TableInfo.read(db, "tomatos_child");
        if (!_infoTomatosChild.equals(_existingTomatosChild)) {
          return new RoomOpenHelper.ValidationResult(false, "tomatos_child(com.rallarex.tomatoclock.db.entity.TomatosChildLocal).\n"
                  + " Expected:\n" + _infoTomatosChild + "\n Found:\n" + _existingTomatosChild);
        }
        final HashMap<String, TableInfo.Column> _columnsLeavePhone = new HashMap<String, TableInfo.Column>(5);
        // leavePhone has the same five-column shape as sleep, with its own uuid as the key.
        _columnsLeavePhone.put("leavephone_uuid", new TableInfo.Column("leavephone_uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeavePhone.put("seconds", new TableInfo.Column("seconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeavePhone.put("begin_time", new TableInfo.Column("begin_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeavePhone.put("end_time", new TableInfo.Column("end_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeavePhone.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLeavePhone = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLeavePhone = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLeavePhone = new TableInfo("leavePhone", _columnsLeavePhone, _foreignKeysLeavePhone, _indicesLeavePhone);
        final TableInfo _existingLeavePhone = TableInfo.read(db, "leavePhone");
        if (!_infoLeavePhone.equals(_existingLeavePhone)) {
          return new RoomOpenHelper.ValidationResult(false, "leavePhone(com.rallarex.tomatoclock.db.entity.LeavePhoneLocal).\n"
                  + " Expected:\n" + _infoLeavePhone + "\n Found:\n" + _existingLeavePhone);
        }
        // Key positions 1 for setting_key and 2 for begin_date follow the PRIMARY KEY(setting_key,
        // begin_date) order of the CREATE statement; swapping them would describe a different key
        // and fail.
        final HashMap<String, TableInfo.Column> _columnsSettting = new HashMap<String, TableInfo.Column>(5);
        _columnsSettting.put("setting_key", new TableInfo.Column("setting_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettting.put("setting_value", new TableInfo.Column("setting_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettting.put("begin_date", new TableInfo.Column("begin_date", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettting.put("end_date", new TableInfo.Column("end_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettting.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSettting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSettting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSettting = new TableInfo("settting", _columnsSettting, _foreignKeysSettting, _indicesSettting);
        final TableInfo _existingSettting = TableInfo.read(db, "settting");
        if (!_infoSettting.equals(_existingSettting)) {
          return new RoomOpenHelper.ValidationResult(false, "settting(com.rallarex.tomatoclock.db.entity.SettingLocal).\n"
                  + " Expected:\n" + _infoSettting + "\n Found:\n" + _existingSettting);
        }
        final HashMap<String, TableInfo.Column> _columnsLabel = new HashMap<String, TableInfo.Column>(11);
        _columnsLabel.put("label_uuid", new TableInfo.Column("label_uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabel.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabel.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabel.put("gradient_color", new TableInfo.Column("gradient_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabel.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabel.put("update_time", new TableInfo.Column("update_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // follow_app and the four INTEGER columns after it are NOT NULL, so the file's columns
        // must be declared NOT NULL as well for the check to pass.
        _columnsLabel.put("follow_app", new TableInfo.Column("follow_app", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabel.put("tomato_minute", new TableInfo.Column("tomato_minute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabel.put("rest_minute", new TableInfo.Column("rest_minute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabel.put("longrest_minute", new TableInfo.Column("longrest_minute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabel.put("longrest_interval", new TableInfo.Column("longrest_interval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLabel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLabel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLabel = new TableInfo("label", _columnsLabel, _foreignKeysLabel, _indicesLabel);
        final TableInfo _existingLabel = TableInfo.read(db, "label");
        if (!_infoLabel.equals(_existingLabel)) {
          return new RoomOpenHelper.ValidationResult(false, "label(com.rallarex.tomatoclock.db.entity.LabelLocal).\n"
                  + " Expected:\n" + _infoLabel + "\n Found:\n" + _existingLabel);
        }
        // Reached only when all seven tables match; Room then finishes opening the file.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4a853a0a7b21689332661a66e136713c", "4a853a0a7b21689332661a66e136713c");
    // config.name picks the file, and the helper factory from the builder creates the SQLite
    // helper that calls the callback above on create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no full-text shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these seven names are tracked, so writes are reported for these tables alone; the
    // spelling matches the CREATE statements, settting included.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "event","sleep","tomatos","tomatos_child","leavePhone","settting","label");
  }

  /**
   * Empties every table in one transaction, then checkpoints and vacuums the file.
   */
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since deleting
    // every row can take long.
    super.assertNotMainThread();
    // getWritableDatabase opens the file if it is not open yet, which can also trigger creation or
    // migration first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven DELETEs run in one transaction, so a failure leaves every table as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `event`");
      _db.execSQL("DELETE FROM `sleep`");
      _db.execSQL("DELETE FROM `tomatos`");
      _db.execSQL("DELETE FROM `tomatos_child`");
      _db.execSQL("DELETE FROM `leavePhone`");
      _db.execSQL("DELETE FROM `settting`");
      _db.execSQL("DELETE FROM `label`");
      super.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful was reached; after an exception it rolls back
      // before the exception continues.
      super.endTransaction();
      // The checkpoint runs even if the deletes failed and copies the write-ahead log into the
      // main file; the cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the file is compacted only when no outer
      // transaction is still open, for example when this was called from inside one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // when the database is built that each one was supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EventDao.class, EventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SleepDao.class, SleepDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TomatosDao.class, TomatosDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TomatoChildDao.class, TomatoChildDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LabelDao.class, LabelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LeavePhoneDao.class, LeavePhoneDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SettingDao.class, SettingDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is empty, so the builder does not have to supply any auto-migration spec.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * There are no auto-migrations: 1 to 2 is the hand-written migration1_2.
   */
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public EventDao eventDao() {
    // The first check runs without the lock, so every call after the first skips synchronization.
    if (_eventDao != null) {
      return _eventDao;
    } else {
      // Locks on the database object, shared by all seven getters, and checks again so two threads
      // racing here still create only one EventDao.
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }

  @Override
  public SleepDao sleepDao() {
    if (_sleepDao != null) {
      return _sleepDao;
    } else {
      synchronized(this) {
        if(_sleepDao == null) {
          _sleepDao = new SleepDao_Impl(this);
        }
        return _sleepDao;
      }
    }
  }

  @Override
  public TomatosDao tomatosDao() {
    // Each DAO is built with this database, so all of them share its connection and its
    // invalidation tracker.
    if (_tomatosDao != null) {
      return _tomatosDao;
    } else {
      synchronized(this) {
        if(_tomatosDao == null) {
          _tomatosDao = new TomatosDao_Impl(this);
        }
        return _tomatosDao;
      }
    }
  }

  @Override
  public TomatoChildDao tomatoChildDao() {
    // Returns one TomatoChildDao per database instance, built on the first call under the lock.
    if (_tomatoChildDao != null) {
      return _tomatoChildDao;
    } else {
      synchronized(this) {
        if(_tomatoChildDao == null) {
          _tomatoChildDao = new TomatoChildDao_Impl(this);
        }
        return _tomatoChildDao;
      }
    }
  }

  @Override
  public LabelDao labelDao() {
    if (_labelDao != null) {
      return _labelDao;
    } else {
      synchronized(this) {
        if(_labelDao == null) {
          _labelDao = new LabelDao_Impl(this);
        }
        return _labelDao;
      }
    }
  }

  @Override
  public LeavePhoneDao leavePhoneDao() {
    // Uses the same lazy, locked creation; a reference obtained once stays valid for the life of
    // this database object.
    if (_leavePhoneDao != null) {
      return _leavePhoneDao;
    } else {
      synchronized(this) {
        if(_leavePhoneDao == null) {
          _leavePhoneDao = new LeavePhoneDao_Impl(this);
        }
        return _leavePhoneDao;
      }
    }
  }

  @Override
  public SettingDao settingDao() {
    // Like the other getters, it returns the same SettingDao for as long as this database instance
    // lives.
    if (_settingDao != null) {
      return _settingDao;
    } else {
      synchronized(this) {
        if(_settingDao == null) {
          _settingDao = new SettingDao_Impl(this);
        }
        return _settingDao;
      }
    }
  }
}
