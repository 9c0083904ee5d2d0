/*
 * Declares Room access to the label table: inserts that overwrite a conflicting row, a delete and
 * an update by label_uuid, and reads of one label, of its name alone, or of all labels either once
 * or as LiveData. Room generates the implementation from these annotations.
 */
package com.rallarex.tomatoclock.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rallarex.tomatoclock.db.entity.LabelTb;

import java.util.List;

/**
 * 标签
 */
@Dao
public interface LabelDao {
    /**
     * A row that clashes with a stored key replaces it instead of making the insert fail; the list
     * form does the same for each element.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LabelTb labelTb);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<LabelTb> labelTbs);

    @Query("delete from label where label_uuid=:uuid")
    void deleteLabelById(String uuid);

    /**
     * Changes only the name and the two colours of the label labelUuid.
     */
    @Query("update label set name=:labelName, color= :labelColor ,gradient_color=:gradientColor where label_uuid=:labelUuid")
    void updateLabel(String labelUuid, String labelName, String labelColor, String gradientColor);

    @Query("select * from label where label_uuid= :uuid")
    LabelTb selectLabelById(String uuid);

    /**
     * All labels, emitted again after every change of the label table.
     */
    @Query("select * from label ")
    LiveData<List<LabelTb>> selectLabelAll();

    @Query("select * from label ")
    List<LabelTb> selectLabelAllData();

    /**
     * Only the name column is read, so this returns null when no label has this uuid.
     */
    @Query("select name from label where label_uuid=:uuid")
    String selectLabelNameById(String uuid);
}
