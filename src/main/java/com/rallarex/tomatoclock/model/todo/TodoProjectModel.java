/*
 * Expandable tree node for the adapter that describes a project by uuid, parent uuid, name, type,
 * image and counts. Its children come from one of two lists, chosen by type. getChildNode builds a
 * fresh list on each call, taking events from list when type is 2 and sub-projects from childs
 * otherwise. The list that matches the type must therefore be set before the tree asks for
 * children.
 */
package com.rallarex.tomatoclock.model.todo;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class TodoProjectModel extends BaseExpandNode {

    private String uuid;
    private String name;

    private int type;

    /**
     * p_uuid is only stored; nothing here checks that it matches the uuid of the project whose
     * childs list holds this one.
     */
    private String p_uuid;

    private String image_url;

    private List<TodoEventModel> list;

    private List<TodoProjectModel> childs;

    private int todo_count;

    private int total_second;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getP_uuid() {
        return p_uuid;
    }

    public void setP_uuid(String p_uuid) {
        this.p_uuid = p_uuid;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public List<TodoEventModel> getList() {
        return list;
    }

    public void setList(List<TodoEventModel> list) {
        this.list = list;
    }

    public List<TodoProjectModel> getChilds() {
        return childs;
    }

    public void setChilds(List<TodoProjectModel> childs) {
        this.childs = childs;
    }

    public int getTodo_count() {
        return todo_count;
    }

    public void setTodo_count(int todo_count) {
        this.todo_count = todo_count;
    }

    public int getTotal_second() {
        return total_second;
    }

    public void setTotal_second(int total_second) {
        this.total_second = total_second;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // A new ArrayList is built on each call, so adding to or removing from the returned list
        // leaves list and childs unchanged.
        List<BaseNode> list = new ArrayList<>();
        if (type == 2) {    // type 2 holds events, other types hold sub-projects
            // Reads this.list, not the local list. When type is 2 the event list must be set: a
            // null one makes size() throw NullPointerException, while an empty one yields no
            // children.
            for (int i = 0; i < this.list.size(); i++) {
                list.add(this.list.get(i));
            }
        } else {
            // Any type other than 2, including the default 0, reads childs, so childs must be
            // non-null for those types. With type 1 and three sub-projects, the result holds those
            // three in their stored order.
            for (int i = 0; i < this.childs.size(); i++) {
                list.add(this.childs.get(i));
            }
        }
        return list;
    }
}
