package com.rallarex.tomatoclock.model.todo;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class TodoDateModel extends BaseNode {
    private String date;

    /**
     * An int, so it holds at most 2147483647 seconds, which is about 68 years.
     */
    private int totalSecond;

    private int todoCount;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTodoCount() {
        return todoCount;
    }

    public void setTodoCount(int todoCount) {
        this.todoCount = todoCount;
    }

    public int getTotalSecond() {
        return totalSecond;
    }

    public void setTotalSecond(int totalSecond) {
        this.totalSecond = totalSecond;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
