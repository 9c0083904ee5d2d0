/*
 * Declares Room reads and writes on the settting table, which SettingDao_Impl implements.
 */
package com.rallarex.tomatoclock.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rallarex.tomatoclock.db.entity.SettingTb;
import com.rallarex.tomatoclock.model.TargetModel;

import java.util.List;

@Dao
public interface SettingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SettingTb bean);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<SettingTb> list);

    /**
     * The first placeholder is setting_key, so the implementation binds key first and day to both
     * date placeholders, selecting the setting whose range covers day.
     */
    @Query("select setting_value as targetMinutes from settting where setting_key=? " +
            " and begin_date<=? and end_date>=? ")
    TargetModel selectTargetMinutes(String day,String key);


    /**
     * The newest setting for a key by begin_date text order, or null when no row has that key.
     */
    @Query("select * from settting where setting_key=? order by begin_date " +
            "desc limit 1")
    SettingTb selectSettingLastDataByKey(String key);

}
