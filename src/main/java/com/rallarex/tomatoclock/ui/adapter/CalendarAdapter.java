/*
 * Renders a calendar list whose rows are either month headings or month-sized calendar grids, and
 * marks each day of a grid with focus, sleep and no-phone totals read from the database. When a
 * day row is bound, it reuses the shared scheme map if that row's month was loaded before and no
 * clear has happened. Otherwise it queries the three record sets on a background executor, builds
 * one library Calendar per day tagged according to the current show type, adds them to the map and
 * posts the map back to the grid on the UI thread. Callers set the show type and call clearScheme
 * so that later binds rebuild the data, and day taps leave through the click listener.
 */
package com.rallarex.tomatoclock.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.tool.DBSelectTool;
import com.rallarex.tomatoclock.model.FocusTomatoModel;
import com.rallarex.tomatoclock.tool.AppExecutors;
import com.rallarex.tomatoclock.tool.BaseAdapter;
import com.rallarex.tomatoclock.tool.DateTool;
import com.rallarex.tomatoclock.tool.LogTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.FocusCalendarActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CalendarAdapter extends BaseAdapter<FocusTomatoModel, RecyclerView.ViewHolder> {

    private final int TYPE_YEAR = 0;
    private final int TYPE_MONTH = 1;
    private final int TYPE_DAY = 2;

    /**
     * Day markers shared by every day row: each loaded month adds its days here, and every grid
     * receives the whole map. A concurrent map is used because background loads write it while the
     * UI thread hands it to grids.
     */
    private final Map<String, Calendar> schemeMap = new ConcurrentHashMap<>();

    /**
     * Set by clearScheme; while true, every day row reloads from the database instead of reusing
     * the map, and nothing in this class sets it back to false.
     */
    private boolean isClearScheme;

    private Calendar clickMonth;

    private OnCalendarClickListener listener;

    /**
     * Compared against the FocusCalendarActivity type constants to decide which totals are written
     * into each day's scheme; a value matching none of them leaves the day without a scheme
     * string.
     */
    private int mShowType;

    private DBSelectTool selectTool;

    public CalendarAdapter(Context context, List<FocusTomatoModel> itemList) {
        super(context, itemList);
        selectTool = new DBSelectTool(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes from the model itself, so each model must carry the month or day type
        // value declared above.
        return mDatas.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Month rows get a plain heading and day rows a full CalendarView.
        if (viewType == TYPE_MONTH) {
            return new MonthHolder(generateView(R.layout.item_month_layout, parent));
        } else if (viewType == TYPE_DAY) {
            return new DayHolder(generateView(R.layout.item_day_layout, parent));
        }
        return null;
    }

    public interface OnCalendarClickListener {
        void onDayClick(Calendar calendar);
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, int position) {
        LogTool.e("position_",position+"");
        FocusTomatoModel model = mDatas.get(position);
        holder.itemView.setTag(model);
        if (holder instanceof MonthHolder) {
            MonthHolder mHolder = (MonthHolder) holder;
            int month = model.getMonth();
            int year = model.getYear();
            mHolder.tvMonth.setText(String.format("%d年%d月", year, month));
        } else if (holder instanceof DayHolder) {
            DayHolder dHolder = (DayHolder) holder;
            int year = model.getYear();
            int month = model.getMonth();
            int dayInMonth = model.getDayInMonth();
            LogTool.e("mDate",year+"-"+month+"-"+dayInMonth);
            // Week start is re-read from MkvTool on every bind, so a changed setting shows when
            // the row is rebound.
            dHolder.dayCalendar.setWeekStart(MkvTool.getWeekStart());
            // Restricts the grid to this row's month, from day 1 through dayInMonth.
            dHolder.dayCalendar.setRange(year, month, 1, year, month, dayInMonth);
            dHolder.dayCalendar.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                @Override
                public void onCalendarOutOfRange(Calendar calendar) {

                }

                @Override
                public void onCalendarSelect(Calendar calendar, boolean isClick) {
                    // Only selections made by a tap are forwarded; selections the view reports
                    // without a click are dropped.
                    if (isClick) {
                        if (listener!=null){
                            listener.onDayClick(calendar);
                        }
                    }
                }
            });
            //如果没有加载数据则加载数据
            if (model.isLoadDiarySQL() && !isClearScheme) {
                dHolder.dayCalendar.getmDelegate().updateCurrentDay();
                dHolder.dayCalendar.setSchemeDate(schemeMap);
            } else {
                // Database reads run on the networkIO executor, off the UI thread.
                AppExecutors.getInstance().networkIO().execute(() -> {
                    // The query window covers the whole row month with the month zero-padded, so
                    // month 3 becomes 03 and the start day is always 01.
                    String startDate = getStartDate(year, month);
                    String endDate = getEndDate(year, month, dayInMonth);
                    LogTool.e("startDate_",startDate + " endDate:" + endDate);
                    List<FocusTomatoModel> focusList = selectTool.selectFocusByCalendar(startDate,endDate);
                    List<FocusTomatoModel> sleepList = selectTool.selectSleepByCalendar(startDate,endDate);
                    List<FocusTomatoModel> noPhoneList = selectTool.selectLeavePhoneByCalendar(startDate,endDate);
                    // One Calendar per day from 1 to dayInMonth; a record matches a day when its
                    // parsed day equals the calendar's millisecond time, and the break keeps only
                    // the first match.
                    for (int i = 1; i <= dayInMonth; i++) {
                        Calendar calendar = new Calendar();
                        calendar.setYear(year);
                        calendar.setMonth(month);
                        calendar.setDay(i);
                        // All-types mode: the scheme list holds three entries in a fixed order,
                        // index 0 no-phone, 1 sleep, 2 focus, each stored as "target seconds",
                        // with "0 0" kept when no record matches.
                        if (mShowType == FocusCalendarActivity.TYPE_ALL) {
                            // Always replaced by the setScheme call at the end of this branch.
                            calendar.setScheme(mShowType + " 0-0-0");
                            List<String> list = new ArrayList<>();
                            list.add("0 0");
                            list.add("0 0");
                            list.add("0 0");
                            Calendar.Scheme scheme = new Calendar.Scheme();
                            float focusRatio = 0f;
                            float sleepRatio = 0f;
                            float noPhoneRatio = 0f;

                            for (FocusTomatoModel focusModel : noPhoneList) {
                                String day = focusModel.getDay();
                                if (DateTool.getInstance().formatDate(day, "yyyy-MM-dd") == calendar.getTimeInMillis()) {
                                    int targetseconds = focusModel.getTargetseconds();
                                    int seconds = focusModel.getSeconds();
                                    // The derived value is seconds times 86400 divided by the
                                    // target, so 1800 seconds done against a 3600 target gives
                                    // 43200.
                                    noPhoneRatio = (seconds * 86400.0F / targetseconds);
                                    list.set(0, targetseconds + " " + seconds);
                                    break;
                                }
                            }

                            for (FocusTomatoModel focusModel : sleepList) {
                                String day = focusModel.getDay();
                                if (DateTool.getInstance().formatDate(day, "yyyy-MM-dd") == calendar.getTimeInMillis()) {
                                    int targetseconds = focusModel.getTargetseconds();
                                    int seconds = focusModel.getSeconds();
                                    sleepRatio = (seconds * 86400.0F / targetseconds);
                                    list.set(1, targetseconds + " " + seconds);
                                    break;
                                }
                            }

                            for (FocusTomatoModel focusModel : focusList) {
                                String day = focusModel.getDay();
                                if (DateTool.getInstance().formatDate(day, "yyyy-MM-dd") == calendar.getTimeInMillis()) {
                                    int targetseconds = focusModel.getTargetseconds();
                                    int seconds = focusModel.getSeconds();
                                    list.set(2, targetseconds + " " + seconds);
                                    focusRatio = (seconds * 86400.0F / targetseconds);
                                    break;
                                }
                            }

                            scheme.setObj(list);
                            calendar.addScheme(scheme);
                            // Each value is cast to int and the string reads as the type, a space,
                            // then nophone-sleep-focus; with only the no-phone record above it
                            // ends in 43200-0-0.
                            calendar.setScheme(mShowType + " " + (int) noPhoneRatio + "-" + (int) sleepRatio + "-" + (int) focusRatio);
                        } else if (mShowType == FocusCalendarActivity.TYPE_FOCUS) {
                            // Single-type modes store the raw pair instead, as the type then
                            // target-seconds, for example 3600-1800, and 0-0 when no record
                            // matches the day.
                            calendar.setScheme(mShowType + " 0-0");
                            for (FocusTomatoModel focusModel : focusList) {
                                String day = focusModel.getDay();
                                if (DateTool.getInstance().formatDate(day, "yyyy-MM-dd") == calendar.getTimeInMillis()) {
                                    int targetseconds = focusModel.getTargetseconds();
                                    int seconds = focusModel.getSeconds();
                                    calendar.setScheme(mShowType + " " + targetseconds + "-" + seconds);
                                    break;
                                }
                            }
                        } else if (mShowType == FocusCalendarActivity.TYPE_SLEEP) {
                            calendar.setScheme(mShowType + " 0-0");
                            for (FocusTomatoModel focusModel : sleepList) {
                                String day = focusModel.getDay();
                                if (DateTool.getInstance().formatDate(day, "yyyy-MM-dd") == calendar.getTimeInMillis()) {
                                    int targetseconds = focusModel.getTargetseconds();
                                    int seconds = focusModel.getSeconds();
                                    calendar.setScheme(mShowType + " " + targetseconds + "-" + seconds);
                                    break;
                                }
                            }
                        } else if (mShowType == FocusCalendarActivity.TYPE_NOPHONE) {
                            calendar.setScheme(mShowType + " 0-0");
                            for (FocusTomatoModel focusModel : noPhoneList) {
                                String day = focusModel.getDay();
                                if (DateTool.getInstance().formatDate(day, "yyyy-MM-dd") == calendar.getTimeInMillis()) {
                                    int targetseconds = focusModel.getTargetseconds();
                                    int seconds = focusModel.getSeconds();
                                    calendar.setScheme(mShowType + " " + targetseconds + "-" + seconds);
                                    break;
                                }
                            }
                        }
                        // An entry whose string key equals an earlier one replaces it.
                        schemeMap.put(calendar.toString(), calendar);
                    }
                    // Marks this row's month as loaded, so later binds take the reuse path unless
                    // clearScheme has been called.
                    model.setLoadDiarySQL(true);
                    dHolder.dayCalendar.getmDelegate().updateCurrentDay();
                    // setSchemeDate works on the view, so it is posted to the UI thread; the whole
                    // shared map is passed, not only this month's days.
                    dHolder.dayCalendar.post(()-> dHolder.dayCalendar.setSchemeDate(schemeMap));
                });
            }
        }
    }

    /**
     * Empties the shared map and makes every later bind reload; the adapter is not notified here,
     * so grids keep their markers until they are rebound.
     */
    public void clearScheme() {
        isClearScheme = true;
        if (schemeMap.size() > 0) {
            schemeMap.clear();
        }
    }

    /**
     * The month is zero-padded but the day is appended as given, so month 3 with 31 days ends in
     * -03-31.
     */
    private String getEndDate(int year, int month, int dayInMonth) {
        return year + "-" + (month < 10 ? "0" + month : String.valueOf(month)) + "-" + dayInMonth;
    }

    private String getStartDate(int year, int month) {
        return year + "-" + (month < 10 ? "0" + month : String.valueOf(month)) + "-01";
    }


    public static class DayHolder extends RecyclerView.ViewHolder {
        private final CalendarView dayCalendar;

        public DayHolder(@NonNull View itemView) {
            super(itemView);
            dayCalendar = itemView.findViewById(R.id.day_calendar);
        }
    }

    public void setShowType(int showType) {
        this.mShowType = showType;
    }

    public static class MonthHolder extends RecyclerView.ViewHolder {
        private final TextView tvMonth;

        public MonthHolder(@NonNull View itemView) {
            super(itemView);
            tvMonth = itemView.findViewById(R.id.tv_date_month);
        }

    }

    /**
     * Looks up entry num of the month string array resource; num must be a valid index into that
     * array.
     */
    private String getMonthString(Context context, int num) {
        return context.getResources().getStringArray(R.array.month_string_array_)[num];
    }
}
