package com.rallarex.tomatoclock.ui.todo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.rallarex.basisframe.base.RxBaseFragment;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerFragmentComponent;
import com.rallarex.basisframe.di.module.FragmentModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.TodoEventContact;
import com.rallarex.tomatoclock.model.todo.TodoDateModel;
import com.rallarex.tomatoclock.model.todo.TodoDayModel;
import com.rallarex.tomatoclock.model.todo.TodoEventModel;
import com.rallarex.tomatoclock.model.todo.TodoWeekModel;
import com.rallarex.tomatoclock.presenter.TodoEventPresenter;
import com.rallarex.tomatoclock.tool.DateTool;
import com.rallarex.tomatoclock.ui.todo.adapter.TodoEventAdapter;
import com.rallarex.tomatoclock.ui.todo.adapter.TodoWeekAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekEventFragment extends RxBaseFragment<TodoEventPresenter> implements TodoEventContact.IView {

    @BindView(R.id.weekf_recycler_week)
    RecyclerView mRecyclerWeek;
    @BindView(R.id.weekf_recycler_event)
    RecyclerView mRecyclerEvent;

    @Override
    protected void inject() {
        DaggerFragmentComponent.builder()
                .appComponent(GlobalAppComponent.getAppComponent())
                .fragmentModule(new FragmentModule(this)).build()
                .inject(this);
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_event_week;
    }

    @Override
    public void showLoadingProgress() {

    }

    @Override
    public void hideLoadingProgress() {

    }

    /**
     * Created in initView; the click handlers and the presenter callback use them, so they are
     * null until the view is built.
     */
    TodoWeekAdapter weekAdapter;
    TodoEventAdapter todoEventAdapter;

    @Override
    protected void initView(View view) {
        weekAdapter = new TodoWeekAdapter();
        todoEventAdapter = new TodoEventAdapter();
        // Seven columns, one per entry of weekList, so the whole strip sits on one row.
        mRecyclerWeek.setLayoutManager(new GridLayoutManager(getContext(), 7));
        mRecyclerWeek.setAdapter(weekAdapter);
        mRecyclerEvent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerEvent.setAdapter(todoEventAdapter);
        todoEventAdapter.setEmptyView(R.layout.empty_view_todoevent);
        weekList = new ArrayList<>();
        // Index 0 collects earlier events; its weekType "before" is what the presenter receives
        // when it is picked, and it has no date label.
        weekList.add(new TodoWeekModel("过去", "before", "", 0));
        Calendar calendar = Calendar.getInstance();
        long time = calendar.getTimeInMillis();
        // The calendar steps ahead now so the loop below starts from tomorrow, while time still
        // holds today's instant for the entry below.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // Today is created selected, matching the initial weekLastPosition of 1.
        weekList.add(new TodoWeekModel("今天", DateTool.getInstance().formatDate(time, "yyyy-MM-dd"),
                DateTool.getInstance().formatDate(time, "M.d"), 0, true));
        // Fills indices 2 to 5; each pass reads the calendar and then steps it one day, giving
        // today+1 through today+4. Their weekType is the yyyy-MM-dd date and their label is the
        // short weekday name.
        for (int i = 0; i < 4; i++) {
            time = calendar.getTimeInMillis();
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            weekList.add(new TodoWeekModel(DateTool.getInstance().formatDate(time, "EE"), DateTool.getInstance().formatDate(time, "yyyy-MM-dd"),
                    DateTool.getInstance().formatDate(time, "M.d"), 0));
        }
        // Index 6 collects everything after the last dated cell, with weekType "after".
        weekList.add(new TodoWeekModel("将来", "after", "", 0));
        weekAdapter.setList(weekList);
        weekAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping the cell that is already selected would reload the same bucket, so it is
                // ignored.
                if (weekLastPosition == position)
                    return;
                // The old selection is cleared before the new one is set, and both positions are
                // notified so only those two cells rebind.
                weekAdapter.getData().get(weekLastPosition).setSelected(false);
                weekAdapter.notifyItemChanged(weekLastPosition);
                weekAdapter.getData().get(position).setSelected(true);
                weekAdapter.notifyItemChanged(position);
                mPresenter.getTodoEventByPlaned(weekAdapter.getData().get(position).getWeekType());
                weekLastPosition = position;
            }
        });

        todoEventAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                BaseNode item = todoEventAdapter.getData().get(position);
                if (item instanceof TodoEventModel) {
                    TodoEventModel todoEventModel = (TodoEventModel) item;
                    Intent intent = new Intent();
                    intent.putExtra("TodoEventTomato", todoEventModel);
                    intent.setAction("action_start_todo_event");
                    getContext().sendBroadcast(intent);
                    getActivity().finish();
                }
            }
        });
    }

    List<TodoWeekModel> weekList;
    /**
     * Starts at 1, the today cell, which is the one created selected.
     */
    int weekLastPosition = 1;

    private void refreshData() {
        // Reloads whichever bucket is selected, so coming back to the fragment keeps the user's
        // choice.
        mPresenter.getTodoEventByPlaned(weekAdapter.getData().get(weekLastPosition).getWeekType());
    }

    @Override
    public void getTodoEventByPlanedSuccess(TodoDayModel todoItem) {
        // All seven keys (before, day1 to day5, after) must be present in dates, or get returns
        // null and getAsInt throws. day1 fills index 1 (today) and day5 fills index 5.
        JsonObject data = todoItem.getDates();
        weekList.get(0).setEventNum(data.get("before").getAsInt());
        weekList.get(1).setEventNum(data.get("day1").getAsInt());
        weekList.get(2).setEventNum(data.get("day2").getAsInt());
        weekList.get(3).setEventNum(data.get("day3").getAsInt());
        weekList.get(4).setEventNum(data.get("day4").getAsInt());
        weekList.get(5).setEventNum(data.get("day5").getAsInt());
        weekList.get(6).setEventNum(data.get("after").getAsInt());
        // Any cell's count may have changed, so the whole strip is rebound.
        weekAdapter.notifyDataSetChanged();

        // Stays null when the response has no events, so the adapter gets no rows and can fall
        // back to the empty view set in initView.
        List<BaseNode> list = null;
        if (todoItem.getList() != null && todoItem.getList().size() > 0) {
            list = new ArrayList<>();
            String todoDate = "";
            int dateIndex = -1;
            for (int i = 0; i < todoItem.getList().size(); i++) {
                TodoEventModel todoEventModel = todoItem.getList().get(i);
                // The day (first 10 characters of belong_date) is the grouping key, so belong_date
                // must be at least that long or substring throws.
                String date = todoEventModel.getBelong_date().substring(0, 10);
                // A header is added only when the day differs from the previous event's, so events
                // must arrive sorted by day; two runs of the same day split by another day get two
                // headers. Example: A and B on day X, then C on day Y, give [X header (2), A, B, Y
                // header (1), C].
                if (!TextUtils.equals(todoDate, date)) {
                    TodoDateModel dateModel = new TodoDateModel();
                    dateModel.setDate(date);
                    list.add(dateModel);
                    dateIndex = list.size() - 1;
                    todoDate = date;
                }
                if (dateIndex != -1) {
                    ((TodoDateModel) list.get(dateIndex)).setTodoCount(((TodoDateModel) list.get(dateIndex)).getTodoCount() + 1);
                    ((TodoDateModel) list.get(dateIndex)).setTotalSecond(((TodoDateModel) list.get(dateIndex)).getTotalSecond() + todoEventModel.getTomato_second() * todoEventModel.getPlan_tomato());
                }
                // Each event follows its header, so the flat list reads header, its events, next
                // header.
                list.add(todoEventModel);
            }
        }
        todoEventAdapter.setList(list);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the fragment is shown again after being hidden, because switching with
        // show/hide does not run onResume.
        if (!hidden)
            refreshData();

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }
}
