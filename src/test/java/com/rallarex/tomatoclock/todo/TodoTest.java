package com.rallarex.tomatoclock.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.entity.SettingTb;
import com.rallarex.tomatoclock.model.todo.TodoEventModel;
import com.rallarex.tomatoclock.params.EventParams;
import com.rallarex.tomatoclock.params.PhoneParams;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.fragment.ClockFragment1;
import com.rallarex.tomatoclock.ui.todo.TodoEventActivity;
import com.rallarex.tomatoclock.ui.todo.TodoSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.Todos;

/** Todos from the clock: quick-add, the three lists, a focus started from a todo, the todo setting. */
@RunWith(RobolectricTestRunner.class)
public class TodoTest {
    /**
     * Shared across the tests so each setUp signs in a new user; the counter, zero-padded to seven
     * digits, follows 1379, so the first number ends in 0000001.
     */
    private static int phones;
    private String phone;
    private MainActivity main;
    private ClockFragment1 clock;

    @Before
    public void setUp() {
        // Every media source reports a 1000 ms duration and no preparation delay, so any sound the
        // clock plays can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        phone = "1379" + String.format("%07d", ++phones);
        AppTestSupport.signIn(from, phone);
        // Sign-in starts the main activity by intent, and that intent is built into the activity
        // here.
        main = Robolectric.buildActivity(MainActivity.class, Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        AppTestSupport.idleUntil(() -> MkvTool.getUserHaveTodo() == 1);
        clock = (ClockFragment1) main.clockFragment.fragments.get(1);
    }

    @Test
    public void quickAddedTodoShowsInTheWeekViewAndTheInbox() {
        quickAdd("读完第三章");

        ActivityController<TodoEventActivity> todos = openTodos();
        RecyclerView week = todos.get().findViewById(R.id.weekf_recycler_week);
        // In the week strip, child 0 is yesterday and child 1 is today, matching the planned test
        // below.
        assertEquals("今天", text(week.getChildAt(1), R.id.item_week_name));
        assertEquals("1", text(week.getChildAt(1), R.id.item_week_event_num));
        RecyclerView rows = todos.get().findViewById(R.id.weekf_recycler_event);
        assertTrue(text(rows.getChildAt(0), R.id.item_todo_date).toString().startsWith("今天 "));
        assertEquals("读完第三章", text(rows.getChildAt(1), R.id.item_todoe_txt_event_title));
        assertEquals("1×25m", text(rows.getChildAt(1), R.id.item_todoe_txt_event_timedate));
        // Tomorrow's tab asks for tomorrow only: nothing there.
        week.getChildAt(2).performClick();
        // Only the header is left, and it has no title view.
        AppTestSupport.idleUntil(() -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.item_todoe_txt_event_title) == null);

        todos.get().findViewById(R.id.todoe_rb_unplan).performClick();
        AppTestSupport.idleUntil(() -> shown(todos.get().findViewById(R.id.todof_recycler), 2));
        RecyclerView inbox = todos.get().findViewById(R.id.todof_recycler);
        assertEquals("收集箱", text(inbox.getChildAt(0), R.id.item_todop_txt_title));
        assertEquals("读完第三章", text(inbox.getChildAt(1), R.id.item_todoe_txt_event_title));
    }

    @Test
    public void plannedTodosShowInTheWeekViewByDay() {
        // Planned in the user's todo app: one yesterday, one today.
        Todos.plan(AppTestSupport.server(), phone, "交房租", LocalDate.now().minusDays(1).toString(), 1, 25);
        Todos.plan(AppTestSupport.server(), phone, "跑步", LocalDate.now().toString(), 2, 25);

        ActivityController<TodoEventActivity> todos = openTodos();
        RecyclerView week = todos.get().findViewById(R.id.weekf_recycler_week);
        RecyclerView rows = todos.get().findViewById(R.id.weekf_recycler_event);
        assertEquals("1", text(week.getChildAt(0), R.id.item_week_event_num));
        assertEquals("跑步", text(rows.getChildAt(1), R.id.item_todoe_txt_event_title));
        assertEquals("2×25m", text(rows.getChildAt(1), R.id.item_todoe_txt_event_timedate));
        // The checked planned tab tapped again changes nothing.
        todos.get().findViewById(R.id.todoe_rb_planed).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(rows.isShown());
        week.getChildAt(0).performClick();
        AppTestSupport.idleUntil(() -> rows.getChildCount() == 2 && "交房租".equals(text(rows.getChildAt(1), R.id.item_todoe_txt_event_title).toString()));
        assertTrue(text(rows.getChildAt(0), R.id.item_todo_date).toString().startsWith("昨天 "));
    }

    @Test
    public void focusStartedFromATodoCountsTowardItWhenItEnds() {
        fiveMinuteTomatoes();
        quickAdd("写周报");
        ActivityController<TodoEventActivity> todos = openTodos();
        RecyclerView rows = todos.get().findViewById(R.id.weekf_recycler_event);
        assertEquals("1×5m", text(rows.getChildAt(1), R.id.item_todoe_txt_event_timedate));
        rows.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(todos.get().isFinishing());
        assertEquals("写周报", text(clock.requireView(), R.id.tv_clock_focus_todotitle));

        // Five minutes and two seconds of looper time let the focus run out.
        ShadowLooper.idleMainLooper(5 * 60 + 2, TimeUnit.SECONDS);
        assertEquals("非常棒！", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.dialog_finished_txt_title));
        AppTestSupport.idleUntil(() -> todayTodos().get(0).getFinish_tomato() == 1);
    }

    @Test
    public void todoSettingDecidesWhetherTheFocusGoesOnToThePlannedCount() {
        // Three tomatoes of 5 minutes are planned for today.
        Todos.plan(AppTestSupport.server(), phone, "背单词", LocalDate.now().toString(), 3, 5);

        // Continue (the default): after the first of three tomatoes the clock goes on to a rest.
        startTodo("背单词");
        ShadowLooper.idleMainLooper(5 * 60 + 2, TimeUnit.SECONDS);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("太棒了！完成第1个番茄！", text(prompt.findViewById(android.R.id.content), R.id.dialog_prompt_txt_title));
        // Leaves the first-tomato prompt by its left button, then dismisses the dialog shown after
        // it.
        prompt.findViewById(R.id.dialog_prompt_txt_left).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        AppTestSupport.idleUntil(() -> todayTodos().get(0).getFinish_tomato() == 1);

        // Finish: the next focus from the same todo ends after one tomato.
        ActivityController<TodoEventActivity> todos = openTodos();
        todos.get().findViewById(R.id.todoe_img_setting).performClick();
        Intent next = Shadows.shadowOf(todos.get()).getNextStartedActivity();
        TodoSettingActivity setting = Robolectric.buildActivity(TodoSettingActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(setting.findViewById(R.id.todo_setting_continue).isSelected());
        setting.findViewById(R.id.todo_setting_finish).performClick();
        // Choosing finish sets the stored flag to 0 at once; the server copy follows later, hence
        // the poll.
        assertEquals(0, MkvTool.getOpenTodoTomatoForever());
        AppTestSupport.idleUntil(() -> "0".equals(setting("todoTomatoForever")));
        // Both activities are finished so the next openTodos builds a fresh list from the clock.
        setting.finish();
        todos.get().finish();

        startTodo("背单词");
        ShadowLooper.idleMainLooper(5 * 60 + 2, TimeUnit.SECONDS);
        assertEquals("非常棒！", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.dialog_finished_txt_title));
    }

    // ---- helpers ----

    /** Starts a focus, adds a todo from the focus panel's tv_addtodo, then gives the focus up. */
    private void quickAdd(String title) {
        clock.requireView().findViewById(R.id.tv_start_focus).performClick();
        ShadowLooper.idleMainLooper();
        View add = clock.requireView().findViewById(R.id.tv_addtodo);
        assertTrue(add.isShown());
        add.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty title is refused with a toast before the real title is typed.
        dialog.findViewById(R.id.dialog_editc_txt_sure).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.dialog_editc_edt_content)).setText(title);
        dialog.findViewById(R.id.dialog_editc_txt_sure).performClick();
        AppTestSupport.idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // Gives the focus up and confirms through the prompt's left button.
        clock.requireView().findViewById(R.id.v_stop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_txt_left).performClick();
        ShadowLooper.idleMainLooper();
    }

    private ActivityController<TodoEventActivity> openTodos() {
        main.findViewById(R.id.main_txt_clock).performClick();
        ShadowLooper.idleMainLooper();
        clock.requireView().findViewById(R.id.clockf_img_todoevent).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        ActivityController<TodoEventActivity> todos = Robolectric.buildActivity(TodoEventActivity.class, next).setup();
        RecyclerView rows = todos.get().findViewById(R.id.weekf_recycler_event);
        AppTestSupport.idleUntil(() -> rows.getChildCount() > 1);
        return todos;
    }

    /** Opens the todo list and taps the todo with this title in the week view. */
    private void startTodo(String title) {
        RecyclerView rows = openTodos().get().findViewById(R.id.weekf_recycler_event);
        assertEquals(title, text(rows.getChildAt(1), R.id.item_todoe_txt_event_title));
        rows.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A 5-minute tomato set on the Mine page (a member's setting), stored on the server. */
    private void fiveMinuteTomatoes() {
        main.findViewById(R.id.main_txt_mine).performClick();
        ShadowLooper.idleMainLooper();
        // Marks the user as a member before opening the length dialog, since the length is a
        // member's setting.
        MkvTool.saveUserVIPState(1);
        main.findViewById(R.id.minef_txt_tomatotime_title).performClick();
        Dialog length = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        // The first wheel found in the dialog's view tree is the one that is moved.
        WheelView wheel = wheels(length.getWindow().getDecorView(), new ArrayList<>()).get(0);
        long t = SystemClock.uptimeMillis();
        // A tap far above the wheel pulls it to its first item, which the poll below expects to be
        // 5 minutes.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, -10000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, -10000, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        length.dismiss();
        // The new length reaches the server's settings under tomatoMinute.
        AppTestSupport.idleUntil(() -> "5".equals(setting("tomatoMinute")));
        main.findViewById(R.id.main_txt_clock).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Pulls all of the user's data from the server and returns the value stored under key, or null
     * if no setting has that key.
     */
    private static String setting(String key) {
        PhoneParams all = new PhoneParams();
        all.setLast_time("0");
        for (SettingTb s : GlobalAppComponent.getAppComponent().getSystemApi().pullTaskDatas(all).blockingFirst().getValues().getSettings()) {
            if (key.equals(s.getSetting_key())) {
                return s.getSetting_value();
            }
        }
        return null;
    }

    private static List<TodoEventModel> todayTodos() {
        EventParams day = new EventParams();
        day.type = "bypage";
        day.page = LocalDate.now().toString();
        return GlobalAppComponent.getAppComponent().getSystemApi().getTodoEventByPlaned(day).blockingFirst().getValues().getList();
    }

    /**
     * Returns false for a missing list, so polls can call it before the view exists.
     */
    private static boolean shown(RecyclerView list, int rows) {
        return list != null && list.isShown() && list.getChildCount() == rows;
    }

    private static CharSequence text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText();
    }

    /**
     * Walks the tree depth-first and appends each WheelView in tree order without looking inside
     * it, then returns the same list it was given.
     */
    private static List<WheelView> wheels(View v, List<WheelView> out) {
        if (v instanceof WheelView) {
            out.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }
}
