/*
 * Wraps one page of pause-reason rows, each a TomatosChildTb.
 */
package com.rallarex.tomatoclock.model;

import com.rallarex.tomatoclock.db.entity.TomatosChildTb;
import java.util.List;

/**
 * A page of pause reasons.
 */
public class ListModel {
    /**
     * Null if the answer carries no list.
     */
    private List<TomatosChildTb> list;

    public List<TomatosChildTb> getList() {
        return list;
    }

    public void setList(List<TomatosChildTb> list) {
        this.list = list;
    }
}
