package com.rallarex.tomatoclock.model.todo;

import com.google.gson.JsonObject;

import java.util.List;

public class TodoDayModel {
    private List<TodoEventModel> list;

    /**
     * dates is kept as a raw Gson JsonObject, so its keys are not bound to fields and are read by
     * name at use.
     */
    private JsonObject dates;

    public List<TodoEventModel> getList() {
        return list;
    }

    public void setList(List<TodoEventModel> list) {
        this.list = list;
    }

    public JsonObject getDates() {
        return dates;
    }

    public void setDates(JsonObject dates) {
        this.dates = dates;
    }
}
