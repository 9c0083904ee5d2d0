/*
 * Centered dialog showing a month calendar with a ranking number, a rule line built from the
 * project name and time, and marked days. At creation, and on each month change, the header shows
 * the year and month, and the listener gets a "yyyy-MM" string. The caller can then pass that
 * month's dates to addDate, which marks them. The listener must be set before show() for the first
 * month to be reported, since initView reports it only once. addDate uses calendarView, so it
 * needs onCreate to have run.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.rallarex.tomatoclock.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class RankingCalendarDialog extends Dialog {


    Activity activity;
    CalendarView calendarView;
    TextView dTxtDate,dTxtRankNum,dTxtRankingRule;
    private OnChangeListener listener;

    /**
     * Given in the constructor and shown as they are by initView.
     */
    String rankingNum,projectName,projectTime;
    public RankingCalendarDialog(@NonNull Activity activity,String rankingNum,String projectName,String projectTime) {
        super(activity, R.style.LoadingDialog);
        this.activity = activity;
        this.rankingNum = rankingNum;
        this.projectName = projectName;
        this.projectTime = projectTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rankingcalendar);

        initWindow();
        initView();
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void initView() {
        dTxtDate = findViewById(R.id.dialog_txt_date);
        dTxtRankNum = findViewById(R.id.dialog_txt_daynum);
        dTxtRankingRule = findViewById(R.id.dialog_txt_standardrule);
        calendarView = findViewById(R.id.rankingcalendar_view);

        dTxtRankNum.setText(rankingNum);
        dTxtRankingRule.setText("达标要求：每日累计"+projectName +"时长"+projectTime);
        java.util.Calendar today = java.util.Calendar.getInstance();
        int year = today.get(java.util.Calendar.YEAR);
        // java.util.Calendar counts months from 0, so 1 is added. The library callback below uses
        // its month unchanged in the same format.
        int month = today.get(java.util.Calendar.MONTH)+1;
        dTxtDate.setText(year+"年"+month+"月");
        if (listener != null){
            // Pads to two digits: month 3 gives "-03" and month 11 gives "-11".
            if (month < 10){
                listener.onMonthChange(year+"-0"+month);
            }else {
                listener.onMonthChange(year+"-"+month);
            }
        }


        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                dTxtDate.setText(year+"年"+month+"月");
                if (listener != null){
                    if (month < 10){
                        listener.onMonthChange(year+"-0"+month);
                    }else {
                        listener.onMonthChange(year+"-"+month);
                    }
                }
            }
        });

        findViewById(R.id.dialog_rankingcalendar_img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Paging the calendar fires the month-change listener set above. That updates the header
        // and reports the new month.
        findViewById(R.id.dialog_rankingcalendar_img_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToNext();
            }
        });

        findViewById(R.id.dialog_rankingcalendar_img_last).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToPre();
            }
        });
    }

    /**
     * Builds a library Calendar for one day with scheme text. Adding it as a scheme date is what
     * marks the day in the view.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, String text){
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setScheme(text);
        return calendar;
    }


    /**
     * Parses each string with Joda in "yyyy-MM-dd" form; a malformed string throws
     * IllegalArgumentException. The map is keyed by the calendar's toString, so repeated dates
     * collapse into one entry. Each call builds a fresh dateMap before passing it to
     * addSchemeDate.
     */
    public void addDate(List<String> listDate){
        dateMap = new HashMap<>();
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
        for(int i = 0 ;i < listDate.size();i++){

            DateTime dateTime = formatter.parseDateTime(listDate.get(i));
            Calendar calendar = getSchemeCalendar(dateTime.getYear(),dateTime.getMonthOfYear(),dateTime.getDayOfMonth(),"you");

            dateMap.put(calendar.toString(),calendar);
        }
        calendarView.addSchemeDate(dateMap);
    }

    /**
     * Replaced by each addDate call and holds only that call's dates.
     */
    private Map<String, Calendar> dateMap;

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public interface OnChangeListener {
        void onMonthChange(String date);
    }
}
