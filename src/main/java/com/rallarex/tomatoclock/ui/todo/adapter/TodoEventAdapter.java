/*
 * Tree adapter for the to-do list that also supports load-more paging. Three node providers are
 * registered up front. getItemType maps each node's model class to the item type that picks its
 * provider.
 */
package com.rallarex.tomatoclock.ui.todo.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.rallarex.tomatoclock.model.todo.TodoDateModel;
import com.rallarex.tomatoclock.model.todo.TodoEventModel;
import com.rallarex.tomatoclock.model.todo.TodoProjectModel;

import java.util.List;

/**
 * To-do tree with load-more: project rows (type 1), event rows (type 2) and date headers
 * (type 3), each drawn by its provider.
 */
public class TodoEventAdapter extends BaseNodeAdapter implements LoadMoreModule {

    public TodoEventAdapter() {
        addNodeProvider(new TodoProjectProvider());
        addNodeProvider(new TodoEventProvider());
        addNodeProvider(new TodoDateProvider());
    }

    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof TodoProjectModel) {
            return 1;
        } else if (node instanceof TodoEventModel) {
            return 2;
        } else if (node instanceof TodoDateModel) {
            return 3;
        }
        // Checks go by class, in project, event, date order, and any other node class gets -1.
        return -1;
    }
}
