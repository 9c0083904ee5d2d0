/*
 * Shows the unplanned to-do events as a list of expandable projects, and a tap on one event passes
 * it on by broadcast. The presenter is asked for data on every resume and every time the fragment
 * becomes visible again. It answers through getTodoEventByUnPlanSuccess, which replaces the
 * adapter's whole list. Tapping an event row broadcasts that event and closes the host activity.
 */
package com.rallarex.tomatoclock.ui.todo;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rallarex.basisframe.base.RxBaseFragment;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerFragmentComponent;
import com.rallarex.basisframe.di.module.FragmentModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.TodoEventContact;
import com.rallarex.tomatoclock.model.todo.TodoEventModel;
import com.rallarex.tomatoclock.model.todo.TodoProjectModel;
import com.rallarex.tomatoclock.presenter.TodoEventPresenter;
import com.rallarex.tomatoclock.ui.todo.adapter.TodoEventAdapter;

import java.util.List;

public class ListingEventFragment extends RxBaseFragment<TodoEventPresenter> implements TodoEventContact.IView {


    @BindView(R.id.todof_recycler)
    RecyclerView mRecycler;
    TodoEventAdapter todoAdapter;

    @Override
    protected void inject() {
        DaggerFragmentComponent.builder().appComponent(GlobalAppComponent.getAppComponent())
                .fragmentModule(new FragmentModule(this)).build().inject(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_event_listing;
    }

    @Override
    protected void initView(View view) {
        todoAdapter = new TodoEventAdapter();
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        mRecycler.setAdapter(todoAdapter);
        // The adapter shows this layout whenever its list is empty, including after a reply with
        // no projects.
        todoAdapter.setEmptyView(R.layout.empty_view_todoevent);
        todoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Position indexes the adapter's flattened rows, so it may land on a project
                // header or on one of its event children.
                BaseNode baseNode = (BaseNode) todoAdapter.getData().get(position);
                if (baseNode instanceof TodoProjectModel) {
                    // Opens or closes the project's children in place.
                    todoAdapter.expandOrCollapse(position, true, true, 110);
                } else if (baseNode instanceof TodoEventModel) {
                    TodoEventModel todo = (TodoEventModel) baseNode;
                    Intent intent = new Intent();
                    intent.putExtra("TodoEventTomato", todo);
                    intent.setAction("action_start_todo_event");
                    getContext().sendBroadcast(intent);
                    // Ends the host activity right after sending, so the choice is made once.
                    getActivity().finish();
                }
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The host activity switches tabs with hide and show rather than replace, so onResume does
        // not fire on a tab switch and this reload covers that case.
        if (!hidden) {
            mPresenter.getTodoEventByUnPlan();
        }
    }

    @Override
    protected void initParams() {

    }


    @Override
    public void showLoadingProgress() {

    }

    @Override
    public void hideLoadingProgress() {

    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getTodoEventByUnPlan();
    }

    @Override
    public void getTodoEventByUnPlanSuccess(List< TodoProjectModel > data) {
        todoAdapter.setList(data);
    }
}
