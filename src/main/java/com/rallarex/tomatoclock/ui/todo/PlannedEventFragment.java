/*
 * Shows planned to-do events grouped under one date header per day, paging through the presenter
 * in both directions. Forward pages come from scroll-driven load-more and are appended, while
 * pull-to-refresh asks for earlier pages, which go at the front. Both replies land in allList, the
 * single store of events. setData then rebuilds the whole adapter list from it and recounts every
 * header.
 */
package com.rallarex.tomatoclock.ui.todo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rallarex.basisframe.base.RxBaseFragment;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerFragmentComponent;
import com.rallarex.basisframe.di.module.FragmentModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.TodoEventContact;
import com.rallarex.tomatoclock.model.todo.TodoDateModel;
import com.rallarex.tomatoclock.model.todo.TodoDayModel;
import com.rallarex.tomatoclock.model.todo.TodoEventModel;
import com.rallarex.tomatoclock.presenter.TodoEventPresenter;
import com.rallarex.tomatoclock.ui.todo.adapter.TodoEventAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PlannedEventFragment extends RxBaseFragment<TodoEventPresenter> implements TodoEventContact.IView {


    @BindView(R.id.fragment_task_list_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Page counters for the two directions: the first pull-down decrements lastPage from 0 and
     * requests page -1, while nextPage starts at 1, the page loaded in initParams.
     */
    int lastPage = 0;
    int nextPage = 1;
    TodoEventAdapter todoEventAdapter;
    /**
     * Every event received so far, in display order; the date headers are derived from it and are
     * not stored here.
     */
    List< TodoEventModel > allList;

    @Override
    protected void inject() {
        DaggerFragmentComponent.builder().appComponent(GlobalAppComponent.getAppComponent())
                .fragmentModule(new FragmentModule(this)).build().inject(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_event_planned;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initParams() {
        allList = new ArrayList<>();
        todoEventAdapter = new TodoEventAdapter();
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setAdapter(todoEventAdapter);
        // The adapter is created before this request, so the reply handler has something to fill.
        mPresenter.getTodoEventByPlanedNextPage(nextPage);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                lastPage--;
                mPresenter.getTodoEventByPlanedLastPage(lastPage);
            }
        });
        // Auto load-more calls onLoadMore when the list is scrolled near its end, and that handler
        // advances nextPage before requesting it.
        todoEventAdapter.getLoadMoreModule().setAutoLoadMore(true);
        todoEventAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                nextPage++;
                mPresenter.getTodoEventByPlanedNextPage(nextPage);
            }
        });
    }

    @Override
    public void showLoadingProgress() {

    }

    @Override
    public void hideLoadingProgress() {


    }

    @Override
    public void getTodoEventByPlanedLastPageSuccess(@NonNull TodoDayModel data) {
        mRefreshLayout.finishRefresh();
        // Prepends the earlier page and expects getList() to be non-null, unlike the next-page
        // handler, which checks.
        allList.addAll(0, data.getList());
        setData();

    }

    @Override
    public void getTodoEventByPlanedNextPageSuccess(@NonNull TodoDayModel data) {
        todoEventAdapter.getLoadMoreModule().loadMoreComplete();
        if (data.getList() != null && data.getList().size() > 0) {
            allList.addAll(data.getList());
            setData();
            // A page shorter than 30 events is taken as the last one and load-more stops. A full
            // page of 30 leaves it on, so the next scroll asks for nextPage + 1.
            if (data.getList().size() < 30) {
                todoEventAdapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            todoEventAdapter.getLoadMoreModule().loadMoreEnd();
        }

        // Only event rows react to taps; date headers are ignored.
        todoEventAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                BaseNode baseNode = (BaseNode) todoEventAdapter.getData().get(position);
                if (baseNode instanceof TodoEventModel) {
                    TodoEventModel todo = (TodoEventModel) baseNode;
                    Intent intent = new Intent();
                    intent.putExtra("TodoEventTomato", todo);
                    intent.setAction("action_start_todo_event");
                    getContext().sendBroadcast(intent);
                    getActivity().finish();
                }
            }
        });
    }

    private void setData() {
        List< BaseNode > list = null;
        if (allList.size() > 0) {
            list = new ArrayList<>();
            // The first event's 10-character key can never equal this empty string, so the first
            // event always opens a header.
            String date = "";
            int todoClockDateModelIndex = -1;
            for (int i = 0; i < allList.size(); i++) {
                TodoEventModel event = allList.get(i);
                // The day (first 10 characters of belong_date) is the group key, and a shorter value
                // throws. Only consecutive equal keys share a header, so allList must be ordered
                // by date.
                String goodsName = event.getBelong_date().substring(0, 10);
                if (!TextUtils.equals(date, goodsName)) {
                    TodoDateModel item = new TodoDateModel();
                    item.setDate(goodsName);
                    list.add(item);
                    todoClockDateModelIndex = list.size() - 1;
                    date = goodsName;
                }
                if (todoClockDateModelIndex != -1) {
                    TodoDateModel todoClockDateModel = (TodoDateModel) list.get(todoClockDateModelIndex);
                    todoClockDateModel.setTodoCount(todoClockDateModel.getTodoCount() + 1);
                    // Each header sums its events: a count, plus seconds as tomato_second times
                    // plan_tomato. Two events of 1500 seconds with 2 and 1 planned give a count of
                    // 2 and 4500 seconds.
                    todoClockDateModel.setTotalSecond(todoClockDateModel.getTotalSecond() + event.getTomato_second() * event.getPlan_tomato());
                }
                list.add(event);
            }

        }
        todoEventAdapter.setList(list);
    }
}
