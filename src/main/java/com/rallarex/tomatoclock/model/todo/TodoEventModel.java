/*
 * A to-do held in three forms at once: a leaf node for the adapter library's node tree, a
 * Serializable value and a cloneable one. All its own state is Strings and ints with plain getters
 * and setters.
 */
package com.rallarex.tomatoclock.model.todo;

import com.chad.library.adapter.base.entity.node.BaseNode;
import java.io.Serializable;
import java.util.List;

/**
 * A to-do that a focus can be started from: planned and finished tomatoes of tomato_second each.
 */
public class TodoEventModel extends BaseNode implements Serializable, Cloneable {
    private String uuid;
    private String title;
    private String belong_date;
    /**
     * Nothing here ties finish_tomato to plan_tomato. With plan_tomato 4 and tomato_second 1500,
     * the planned focus is 4 × 1500 = 6000 seconds.
     */
    private int plan_tomato;
    private int finish_tomato;
    private int tomato_second;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBelong_date() {
        return belong_date;
    }

    public void setBelong_date(String belong_date) {
        this.belong_date = belong_date;
    }

    public int getPlan_tomato() {
        return plan_tomato;
    }

    public void setPlan_tomato(int plan_tomato) {
        this.plan_tomato = plan_tomato;
    }

    public int getFinish_tomato() {
        return finish_tomato;
    }

    public void setFinish_tomato(int finish_tomato) {
        this.finish_tomato = finish_tomato;
    }

    public int getTomato_second() {
        return tomato_second;
    }

    public void setTomato_second(int tomato_second) {
        this.tomato_second = tomato_second;
    }

    /**
     * An event row is a leaf.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    /**
     * A shallow copy of every field, including the ones BaseNode declares; the covariant return
     * type spares callers a cast.
     */
    @Override
    public TodoEventModel clone() {
        try {
            return (TodoEventModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
