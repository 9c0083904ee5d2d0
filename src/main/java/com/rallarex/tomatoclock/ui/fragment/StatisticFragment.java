/*
 * Builds the statistics screen from DBSelectTool queries: lifetime totals, a calendar of the
 * current Monday-based week, a filtered summary list, one day's task breakdown, and trend charts
 * over a range of 7 to 30 days. Database queries run as tasks on AppExecutors' networkIO executor,
 * and each view update is posted back with runOnUiThread. The fragment keeps two separate date
 * ranges. startDateStr, endDateStr and labelUuidList come from the filter stored in MkvTool and
 * feed only the summary list. startDate, endDate, mDateCount and endMillis drive the distribution
 * views and both charts, and the charts' axis formatters read those fields each time they draw.
 */
package com.rallarex.tomatoclock.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.rallarex.basisframe.base.BaseFragment;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.entity.TomatosChildTb;
import com.rallarex.tomatoclock.db.tool.DBSelectTool;
import com.rallarex.tomatoclock.model.CountModel;
import com.rallarex.tomatoclock.model.EventModel;
import com.rallarex.tomatoclock.model.FocusTomatoModel;
import com.rallarex.tomatoclock.model.StatisticModel;
import com.rallarex.tomatoclock.model.TodayStatisticsModel;
import com.rallarex.tomatoclock.tool.AppExecutors;
import com.rallarex.tomatoclock.tool.BlurBitmap;
import com.rallarex.tomatoclock.tool.DateTool;
import com.rallarex.tomatoclock.tool.DensityTool;
import com.rallarex.tomatoclock.tool.EventTool;
import com.rallarex.tomatoclock.tool.LogTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.FocusCalendarActivity;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.PauseReasonActivity;
import com.rallarex.tomatoclock.ui.adapter.TomatoAdapter;
import com.rallarex.tomatoclock.ui.fragment.adapter.FocusCalendarAdapter;
import com.rallarex.tomatoclock.ui.fragment.adapter.FocusDistributionAdapter;
import com.rallarex.tomatoclock.ui.fragment.adapter.TodayStatisticsAdapter;
import com.rallarex.tomatoclock.ui.poster.SharePosterActivity;
import com.rallarex.tomatoclock.ui.setting.MemberActivity;
import com.rallarex.tomatoclock.widget.BarChartCornerRenderer;
import com.rallarex.tomatoclock.widget.DateTimePicker;
import com.rallarex.tomatoclock.widget.FocusTimeDistributionView;
import com.rallarex.tomatoclock.widget.MultiProgressView;
import com.rallarex.tomatoclock.widget.dialog.FilterDialog;
import com.rallarex.tomatoclock.widget.dialog.VipNoticeDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;

//统计
public class StatisticFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvTomatoNum;//番茄数量
    private TextView tvFocusHour;//专注时间
    private TextView tvLongestFocusTime;//最长专注时间
    private TextView tvNoPhoneNum;//离开手机时长
    private TextView tvAverageSleepHour;//平均睡眠时长
    private RecyclerView recyclerViewTodayStatistics;//当天数据统计列表
    private TodayStatisticsAdapter todayStatisticsAdapter;//当天数据统计
    private ArrayList<TodayStatisticsModel> todayStatisticsModels;//当天数据统计数据

    private MultiProgressView progressView;
    private TextView tvTaskCount;//任务数量
    private TextView tvTomatoCount;//成功番茄数
    private TextView tvPauseCount;//暂停番茄
    private TextView tvBadTomatoCount;//失败番茄
    private RecyclerView recyclerFocusWeek;//专注日历
    private FocusCalendarAdapter focusCalendarAdapter;
    private ArrayList<FocusTomatoModel> focusTomatoModels;
    private TextView tvOpenEatTomato;//更多吃番
    private TextView tvTotalEetTomato;
    private RecyclerView recyclerTodayTotalTomato;//每日吃番
    private TomatoAdapter tomatoAdapter;

    private TextView tvFilter;//筛选
    private TextView tvCurMonth;//当月月份
    private TextView tvCurDate;//当前日期

    @BindView(R.id.statisticf_img_vipnotice_bg)
    ImageView mImgVipNoticeBg;
    @BindView(R.id.statisticf_vipnotice_txt_gobuy)
    TextView mTxtVipGobuy;
    @BindView(R.id.statisticf_group_vipnotice)
    Group mGroupVipNotice;

    @BindView(R.id.statisticf_group_top)
    ConstraintLayout mGroupTop;
    VipNoticeDialog vipNoticeDialog;

    private TextView tvDayCustom;
    private TextView tvStartDate;
    private TextView tvEndDate;
    private Group groupCustomDate;
    private DateTimePicker dateTimePicker;
    private TextView tvDay30;
    private TextView tvDay7;
    /**
     * Number of days shown on the trend charts. The loops in setLineChartData and setBarChartData
     * and both x-axis formatters read it, so it has to change together with startDate, endDate and
     * endMillis. The tabs and the date picker keep it between 7 and 30.
     */
    private int mDateCount = 7;//线图和柱图显示环比天数
    private RecyclerView recyclerType;//标签分布
    private FocusDistributionAdapter focusDistributionAdapter;//标签分布
    private FocusTimeDistributionView focusMatterView;//专注事物分布
    private MainActivity mainActivity;
    private LineChart lineChart;//专注时长&暂停时长&番茄事件变化趋势
    private BarChart barChart;//坏番茄&暂停次数
    //图表配色
    private final int[] lineFill = new int[]{
            R.drawable.fade_blue,
            R.drawable.fade_green
    };
    /**
     * Indexed by the data-set index that setLineData receives: 0 for the focus-plus-pause line and
     * 1 for the focus line. lineFill uses the same index, so both arrays must keep two entries in
     * the same order.
     */
    private final int[] lineColor = new int[]{
            Color.parseColor("#006DFF"),
            Color.parseColor("#00F5FF")
    };
    private DBSelectTool selectTool;//数据库查询
    /**
     * Start of the trend range as yyyy-MM-dd. It is used by the distribution, focus-matter and
     * chart queries and is independent of startDateStr, which belongs to the filter.
     */
    private String startDate;//开始时间
    private String endDate;//结束时间
    /**
     * Date the picker currently holds. selectDate seeds it with the current start or end, so
     * dismissing the picker without scrolling gives an unchanged date and returns early.
     */
    private long selectedMillis = 0;//保存选择的时间
    /**
     * Anchor for both chart x-axis formatters: every label is a day offset from this instant. It
     * has to match the parsed endDate whenever the charts redraw, or the labels shift against the
     * plotted days.
     */
    private long endMillis = 0;//選擇自定義時間后重新繪制坐標圖所需要的時間差計算
    /**
     * Filter date range as yyyy-MM-dd strings. countDate fills it and setTodayStatistics reads it.
     */
    String startDateStr, endDateStr;//筛选日期事件
    /**
     * Label ids from the stored filter. setTodayStatistics reads its size, so countDate must have
     * filled it before that method runs.
     */
    List<String> labelUuidList;//筛选标签Uuid集合
    String labelName = "";//筛选标签名
    /**
     * Pixel values of 8 dp and 20 dp, computed once in initView and used by the horizontal list's
     * item decoration.
     */
    private int dp8, dp20;
    @BindView(R.id.tv_day_total_focus_hour)
    TextView tvTotalFocusHourForDay;
    /**
     * Formatted sum of the selected day's task durations. It is written on the worker thread in
     * setTodayData and read by the UI update that method posts.
     */
    String totalHour = "0.0";

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to MainActivity; any other host makes
        // the cast throw ClassCastException. mainActivity is then the context for the adapters,
        // the database tool and every runOnUiThread post below.
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_statistic;
    }

    @Override
    protected void initView(View view) {
        // The initial trend range is the last 7 days including today (offsets -6 to 0). This
        // matches mDateCount's default of 7 and the 7-day tab, which is selected further down.
        startDate = DateTool.getInstance().getOffsetDay(-6, "yyyy-MM-dd");
        endDate = DateTool.getInstance().getOffsetDay(0, "yyyy-MM-dd");

        // Both values start at today's millis, so the chart formatters have a valid anchor before
        // any date is picked.
        selectedMillis = DateTool.getInstance().getTodayMillis();//保存选择的时间
        endMillis = DateTool.getInstance().getTodayMillis();

        // Created once and shared by every loader. All of its queries are called from the
        // networkIO executor.
        selectTool = new DBSelectTool(mainActivity);
        dp8 = DensityTool.dip2px(mainActivity, 8f);
        dp20 = DensityTool.dip2px(mainActivity, 20f);

        tvTomatoNum = view.findViewById(R.id.tv_tomato_num);
        tvFocusHour = view.findViewById(R.id.tv_focus_hour);
        tvLongestFocusTime = view.findViewById(R.id.tv_longest_time);
        tvNoPhoneNum = view.findViewById(R.id.tv_no_phone_num);
        tvAverageSleepHour = view.findViewById(R.id.tv_average_sleep_hour);
        tvFilter = view.findViewById(R.id.tv_filter);
        tvCurMonth = view.findViewById(R.id.tv_cur_month);
        tvCurMonth.setText(DateTool.getInstance().formatDate(System.currentTimeMillis(), "yyyy年MM月"));
        tvCurDate = view.findViewById(R.id.tv_cur_date);

        recyclerViewTodayStatistics = view.findViewById(R.id.recycler_today);
        recyclerViewTodayStatistics.setLayoutManager(new LinearLayoutManager(mainActivity, RecyclerView.HORIZONTAL, false));
        // The first item gets a 20 dp left inset and every item an 8 dp right gap, so the row
        // starts indented and neighbouring items are 8 dp apart.
        recyclerViewTodayStatistics.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.set(dp20, 0, dp8, 0);
                } else {
                    outRect.set(0, 0, dp8, 0);
                }
            }
        });
        // Created with no data so the list already has an adapter. setTodayStatistics fills it
        // later through setDatas.
        todayStatisticsAdapter = new TodayStatisticsAdapter(mainActivity, null);
        recyclerViewTodayStatistics.setAdapter(todayStatisticsAdapter);

        recyclerFocusWeek = view.findViewById(R.id.recycler_focus_week);
        // Seven columns, one per entry of the week list that setFocusCalendarData always builds
        // with seven days.
        recyclerFocusWeek.setLayoutManager(new GridLayoutManager(mainActivity, 7));

        tvTotalEetTomato = view.findViewById(R.id.tv_eat_tomato_count);
        tvOpenEatTomato = view.findViewById(R.id.tv_open_eat_tomato);
        int dp12 = DensityTool.dip2px(mainActivity, 12f);
        recyclerTodayTotalTomato = view.findViewById(R.id.recycler_eat_tomato);
        recyclerTodayTotalTomato.setLayoutManager(new LinearLayoutManager(mainActivity, RecyclerView.VERTICAL, false));
        // Every item except the first gets a 12 dp top gap, so space appears only between items
        // and not above the list.
        recyclerTodayTotalTomato.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildLayoutPosition(view) != 0) {
                    outRect.set(0, dp12, 0, 0);
                }
            }
        });

        progressView = view.findViewById(R.id.today_data_statistics);
        tvTaskCount = view.findViewById(R.id.tv_task_count);
        tvTomatoCount = view.findViewById(R.id.tv_tomato_count);
        tvPauseCount = view.findViewById(R.id.tv_pause_count);
        tvBadTomatoCount = view.findViewById(R.id.tv_bad_tomato_count);
        tvDay7 = view.findViewById(R.id.tv_day_7);
        // Matches the default 7-day range set at the top of this method. setSelected moves the
        // selection when another tab is tapped.
        tvDay7.setSelected(true);
        tvDay30 = view.findViewById(R.id.tv_day_30);
        tvDayCustom = view.findViewById(R.id.tv_day_custom);
        tvStartDate = view.findViewById(R.id.tv_custom_start_date);
        tvEndDate = view.findViewById(R.id.tv_custom_end_date);
        groupCustomDate = view.findViewById(R.id.group_custom_date);
        recyclerType = view.findViewById(R.id.recycler_type);
        recyclerType.setLayoutManager(new GridLayoutManager(mainActivity, 3));
        focusMatterView = view.findViewById(R.id.v_time_distribution);
        lineChart = view.findViewById(R.id.chart_curve);
        // Chart styling is applied once here. The loaders later only swap in data, and the
        // formatters installed here read the range fields at draw time.
        initLineChart();
        barChart = view.findViewById(R.id.chart_column);
        initBarChart();

        view.findViewById(R.id.tv_pause_reason_list).setOnClickListener(this);
        mImgVipNoticeBg.setOnClickListener(this);
        mTxtVipGobuy.setOnClickListener(this);
        tvOpenEatTomato.setOnClickListener(this);
        tvDay7.setOnClickListener(this);
        tvDay30.setOnClickListener(this);
        tvStartDate.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        tvDayCustom.setOnClickListener(this);
        tvFilter.setOnClickListener(this);
        view.findViewById(R.id.v_sta_share).setOnClickListener(this);
        view.findViewById(R.id.iv_sta_share).setOnClickListener(this);
        view.findViewById(R.id.tv_all_calendar).setOnClickListener(this);
    }

    /**
     * 初始化线图
     */
    private void initLineChart() {
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);

        Description description = lineChart.getDescription();
        description.setEnabled(false);
        lineChart.setScaleEnabled(false);//禁止缩放功能
        lineChart.setDrawBorders(false);
        lineChart.getAxisRight().setEnabled(false);//右侧坐标轴图例不显示

        //左侧坐标轴图例样式
        YAxis leftAxis = lineChart.getAxisLeft();
        // The Y axis starts at 0. setLineData's fill formatter returns this minimum, so the filled
        // areas reach the bottom of the chart.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setLabelCount(5, false);
        leftAxis.setGridLineWidth(0.5f);//设置网格线的宽度
        leftAxis.setGridColor(Color.parseColor("#1AFFFFFF"));//网格线透明度10% 0xFFFFFF
        leftAxis.setTextColor(Color.parseColor("#FFFFFF"));//图例字体

        //底边坐标轴图例样式
        XAxis bottomAxis = lineChart.getXAxis();
        bottomAxis.setLabelCount(7, true);//强制绘制指定数量的 label, false 时, MPAndroidChart 会自动计算绘制的数量, 可能导致X轴坐标轴不对称, 强制设置才生效 //设置数量为7
        bottomAxis.setTextColor(Color.parseColor("#80FFFFFF"));//图例字体
        bottomAxis.setTextSize(10f);
        bottomAxis.setDrawAxisLine(false);
        bottomAxis.setDrawGridLines(false);//是否隐藏分割线
        bottomAxis.setDrawLabels(true);//绘制轴的LABELS名称
        bottomAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置绘制位置在底部

        bottomAxis.setGranularity(1f);//1为天
        // Line entries sit at x = 0 to mDateCount - 1, with the last one on endMillis, so x maps
        // back to the day offset x - mDateCount + 1. With mDateCount 7, x 0 gives offset -6 and x
        // 6 gives offset 0, which is the end day itself, shown as MM/dd.
        bottomAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {//值的回调方法
                LogTool.e("getFormattedValue_xAxis", value + "");
                //value ：动态获取设置的天数
                //mDateCount：默认天数（7天）
                String offsetDay = DateTool.getInstance().getOffsetDay(endMillis, (int) value - mDateCount + 1, "MM/dd");
                return offsetDay;
            }
        });

        // The legend was disabled above, so these settings only change how it would look if it
        // were shown.
        describeTheClassLegend();
    }

    /**
     * 描述曲线的类型
     */
    private void describeTheClassLegend() {
        Legend legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextColor(Color.WHITE);
    }

    /**
     * 初始化柱形图
     */
    private void initBarChart() {
        // Replaces the default renderer with BarChartCornerRenderer. It receives a 4 dp value
        // converted to pixels, plus this chart's own animator and viewport handler.
        barChart.setRenderer(new BarChartCornerRenderer(DensityTool.dip2px(mainActivity, 4f), barChart, barChart.getAnimator(), barChart.getViewPortHandler()));

        Legend legend = barChart.getLegend();//隐藏图例
        legend.setEnabled(false);
        Description description = barChart.getDescription();//不显示描述（类似表格标题）
        description.setEnabled(false);
        barChart.setScaleEnabled(false);// 禁止拖动缩放功能
        barChart.setDrawBarShadow(false);//设置是否在图表后绘制阴影
        barChart.setDrawValueAboveBar(false);//设置是否在栏上方绘制值。
        barChart.setPinchZoom(false);

        barChart.setDrawGridBackground(false);//是否从网格绘制后面的
        barChart.getAxisRight().setEnabled(false);//取消右边的轴，默认有一个

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);//设置是否绘制轴线
        leftAxis.setLabelCount(5, false);//设置此轴要绘制的标签数。注意这个数字是近似的
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setTextColor(Color.parseColor("#FFFFFF"));
        leftAxis.setGridColor(Color.parseColor("#1AFFFFFF"));//设置网格线的颜色
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//设置Y轴标签位置

        leftAxis.setAxisMinimum(0f);//设置Y轴最小值

        // Only whole counts get labels. 0 shows "0", a fractional step such as 0.5 shows nothing,
        // and 2.7 is truncated to "2", so axis steps below 1 do not print decimals.
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {//值的回调方法
                LogTool.e("getFormattedValue_LEFT", value + "");
                if (value == 0) {
                    return "0";
                } else if (value < 1) {
                    return ""; //小于1的不显示
                } else {
                    return (int) value + "";//显示Y坐标时去掉小数位
                }
            }
        });
        XAxis bottomAxis = barChart.getXAxis();//设置X轴
        // Forces exactly eight labels. Together with centred labels and a granularity of 1, this
        // lines the dates up with the grouped bars that setBarChartData lays out.
        bottomAxis.setLabelCount(8, true);//强制绘制指定数量的 label, false 时, MPAndroidChart 会自动计算绘制的数量, 可能导致X轴坐标轴不对称, 强制设置才生效 //设置数量为8
        bottomAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置绘制位置
        bottomAxis.setTextSize(10f);//设置字体大小
        bottomAxis.setTextColor(Color.parseColor("#80FFFFFF"));//图例字体
        bottomAxis.setDrawGridLines(false);//是否隐藏分割线
        bottomAxis.setCenterAxisLabels(true);//轴标签居中于柱组
        bottomAxis.setGranularity(1f);//Entry中X值间隔1
        // Bar entries sit at x = 1 to mDateCount, and entry i is i - mDateCount days from
        // endMillis. The two branches differ in cast order. The 7-day branch truncates first:
        // (int) 1.5 - 7 = -6. The other subtracts first and truncates toward zero: (int)(1.5 - 30)
        // = -28.
        bottomAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                LogTool.e("getFormattedValue", value + "");
                String offsetDay;
                if (mDateCount != 7) {
                    int offset = (int) (value - mDateCount);
                    offsetDay = DateTool.getInstance().getOffsetDay(endMillis, offset, "MM/dd");

                    LogTool.e("offsetDay", offsetDay);
                } else {
                    int offset = (int) value - mDateCount;
                    offsetDay = DateTool.getInstance().getOffsetDay(endMillis, offset, "MM/dd");
                }

                return offsetDay;
            }
        });

        //柱形图图例样式
        Legend barLegend = barChart.getLegend();
        // The bar legend was disabled earlier in this method, so these settings only set how it
        // would look.
        barLegend.setForm(Legend.LegendForm.NONE);
        barLegend.setTextColor(Color.WHITE);
    }

    @Override
    protected void initParams() {
        // The first full load goes through the same path as reloads after the fragment is shown
        // again.
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads every section each time the fragment becomes visible again after being hidden,
        // so the figures reflect the database at that moment.
        if (!hidden) {
            initData();
        }
    }

    private void initData() {
        // countDate runs on the calling thread before the task is queued. This guarantees that
        // startDateStr, endDateStr and labelUuidList are set when setTodayStatistics reads them on
        // the worker thread.
        countDate();
        // The four loaders run one after another inside a single background task. Each one posts
        // its own UI update as soon as its queries finish.
        AppExecutors.getInstance().networkIO().execute(() -> {
            setHistoryData();
            setFocusCalendarData();
            setTodayStatistics(startDateStr, endDateStr);
            // The day breakdown always starts on today. Tapping another day in the week calendar
            // reloads it through the adapter's callback.
            setTodayData(DateTool.getInstance().getTodayDateStr());
        });
        // The trend sections are queued as a separate task on the same executor and read the trend
        // range rather than the filter range.
        initTrentData();
    }

    /**
     * 设置历史统计
     */
    private void setHistoryData() {
        // All five queries run on the worker thread, and the posted lambda only captures their
        // finished CountModel results. The argument 1 is the same status code setTodayData passes
        // for successful tomatoes; it passes 2 for failed ones.
        CountModel countModel = selectTool.selectTomatoNumber(1);
        CountModel totalFocusTime = selectTool.selectFocusTimeByAll();
        CountModel longestFocusTimes = selectTool.selectLongestFocusTime();
        CountModel countModel1 = selectTool.selectLeavePhoneTotalTime();
        CountModel countModel2 = selectTool.selectSleepAverageTimes();

        // Durations are cast to int seconds before DateTool formats them, as hours or as a time
        // string for the longest session.
        mainActivity.runOnUiThread(() -> {
            //历史番茄总数
            tvTomatoNum.setText(String.valueOf(countModel.getDuration()));
            //专注时间
            tvFocusHour.setText(DateTool.getInstance().getHour((int) totalFocusTime.getDuration()));
            //最长专注时间
            tvLongestFocusTime.setText(DateTool.getInstance().getTimeStr(mainActivity, (int) longestFocusTimes.getDuration()));
            //离开手机时长
            tvNoPhoneNum.setText(DateTool.getInstance().getHour((int) countModel1.getDuration()));
            //平均睡眠时长
            tvAverageSleepHour.setText(DateTool.getInstance().getHour((int) countModel2.getDuration()));
        });
    }

    /**
     * 设置专注日历
     */
    private void setFocusCalendarData() {
        // The list is reused across loads and cleared rather than replaced, so the adapter created
        // on the first load keeps pointing at the same list object.
        if (focusTomatoModels == null) {
            focusTomatoModels = new ArrayList<>();
        }
        if (focusTomatoModels.size() > 0) {
            focusTomatoModels.clear();
        }
        // Finds the start of the current week with Monday as the first day. It reads the year and
        // week number, and bumps the year when week 1 falls in December (the week that runs into
        // the next year). After clear(), only YEAR and WEEK_OF_YEAR are set, so the calendar
        // resolves to that week's first day with the time cleared.
        Calendar calendar = Calendar.getInstance();
        int daySet = calendar.getFirstDayOfWeek();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);//设置一周的第一天为周一
        int weekNum = calendar.get(Calendar.YEAR);//获取当前年

        int targetWeek = calendar.get(Calendar.WEEK_OF_YEAR);//获取当前日期为本年的第几周
        if (targetWeek == 1 && calendar.get(Calendar.MONTH) == Calendar.DECEMBER) {
            weekNum++;
        }

        calendar.clear();
        calendar.set(Calendar.YEAR, weekNum);
        calendar.set(Calendar.WEEK_OF_YEAR, targetWeek);
        long currentTimeMillis = calendar.getTimeInMillis();
        // The locale's first day is restored only after the millis have been read, so it does not
        // change currentTimeMillis.
        calendar.setFirstDayOfWeek(daySet);

        // All three queries cover the seven days from that week start to the sixth day after it.
        String startWeekDate = DateTool.getInstance().getOffsetDay(currentTimeMillis, 0, "yyyy-MM-dd");
        String endWeekDate = DateTool.getInstance().getOffsetDay(currentTimeMillis, 6, "yyyy-MM-dd");
        List<FocusTomatoModel> focusTomatoModels_focus = selectTool.selectFocusByCalendar(startWeekDate, endWeekDate);//获取专注时间
        List<FocusTomatoModel> focusTomatoModels_sleep = selectTool.selectSleepByCalendar(startWeekDate, endWeekDate);//获取睡眠时间
        List<FocusTomatoModel> focusTomatoModels_leav = selectTool.selectLeavePhoneByCalendar(startWeekDate, endWeekDate);//获取离开手机时间
        // One model is built for every weekday even when no rows exist, so the grid always gets
        // seven cells. Days without data keep the hour "0" and ratios of 0.
        for (int i = 0; i < 7; i++) {
            long date = DateTool.getInstance().getOffsetMillis(currentTimeMillis, i);//时间偏移
            String week = DateTool.getInstance().formatDate(date, "E");
            String day = DateTool.getInstance().formatDate(date, "dd");
            FocusTomatoModel focusTomatoModel = new FocusTomatoModel(week, day, 0, "0");
            // An exact millis comparison: it matches only if the offset date and getTodayMillis
            // produce the same instant for that day.
            focusTomatoModel.setToday(date == DateTool.getInstance().getTodayMillis());
            String dateStr = DateTool.getInstance().formatDate(date, "yyyy-MM-dd");
            focusTomatoModel.setDate(dateStr); //设置时间
            //统计离开手机时间百分比
            float leavePhoneTimeRatio_percentage = 0;
            for (FocusTomatoModel focusTomatoModel_leavePhone : focusTomatoModels_leav) {
                String day1 = focusTomatoModel_leavePhone.getDay();
                // Each row's day string is parsed back to millis and compared exactly with the
                // cell's millis. The first matching row wins and the loop breaks, so any later
                // duplicates for the same day are ignored.
                long date1 = DateTool.getInstance().formatDate(day1, "yyyy-MM-dd");
                if (date1 == date) {
                    //获得离开手机占比
                    leavePhoneTimeRatio_percentage = ((float) focusTomatoModel_leavePhone.getSeconds() * 86400f) / (float) focusTomatoModel_leavePhone.getTargetseconds();
                    break;
                }
            }
            //统计睡眠时间百分比
            float sleepTimeRatio_percentage = 0;
            for (FocusTomatoModel focusTomatoModel_sleep : focusTomatoModels_sleep) {
                String day1 = focusTomatoModel_sleep.getDay();
                long date1 = DateTool.getInstance().formatDate(day1, "yyyy-MM-dd");
                if (date1 == date) {
                    //获得睡眠占比
                    sleepTimeRatio_percentage = ((float) focusTomatoModel_sleep.getSeconds() * 86400f) / (float) focusTomatoModel_sleep.getTargetseconds();
                    break;
                }
            }
            //统计专注时间百分比
            float focusTimeRatio_percentage = 0;
            for (FocusTomatoModel focusTomatoModel_focus : focusTomatoModels_focus) {
                String day1 = focusTomatoModel_focus.getDay();
                long date1 = DateTool.getInstance().formatDate(day1, "yyyy-MM-dd");
                if (date1 == date) {
                    //获得专注占比
                    focusTimeRatio_percentage = ((float) focusTomatoModel_focus.getSeconds() * 86400f) / (float) focusTomatoModel_focus.getTargetseconds();
                    // Only the focus match also sets the hour text that the cell displays.
                    focusTomatoModel.setHour(DateTool.getInstance().getHour(focusTomatoModel_focus.getSeconds()));
                    break;
                }
            }
            //设置卡片显示比例
            focusTomatoModel.setMultiSeconds(focusTimeRatio_percentage + "-" + sleepTimeRatio_percentage + "-" + leavePhoneTimeRatio_percentage);
            focusTomatoModels.add(focusTomatoModel);
        }

        // The adapter and its week callback are created on the first load only; later loads just
        // hand over the refreshed list. A tapped date reloads the day breakdown on the worker
        // executor, because setTodayData queries the database.
        mainActivity.runOnUiThread(() -> {
            if (focusCalendarAdapter != null) {
                focusCalendarAdapter.setDatas(focusTomatoModels);
            } else {
                focusCalendarAdapter = new FocusCalendarAdapter(mainActivity, focusTomatoModels);
                recyclerFocusWeek.setAdapter(focusCalendarAdapter);
                focusCalendarAdapter.setOnWeekSelectedCallback(date -> {
                    AppExecutors.getInstance().networkIO().execute(() -> {
                        setTodayData(date);
                    });
                });
            }
        });
    }


    /**
     * 设置当天数据统计列表
     */
    private void setTodayStatistics(String startDate_filter, String endDate_filter) {
        // Builds the label text. Any selection first becomes the multi-label placeholder, and
        // exactly one id then replaces it with that label's looked-up name. An empty list leaves
        // the text empty, so no label is appended below.
        labelName = "";
        if (labelUuidList.size() > 0) {
            labelName = "多标签";
        }
        if (labelUuidList.size() == 1) {
            labelName = selectTool.selectLabelNameById(labelUuidList.get(0));
        }
        // The summary rows are queried with both the date range and the label ids from the stored
        // filter.
        todayStatisticsModels = selectTool.selectStatisticData(startDate_filter, endDate_filter, labelUuidList);

        mainActivity.runOnUiThread(() -> {
            StringBuilder sb = new StringBuilder();
            // For the custom time type, the text is the start date with dots, the separator, then
            // the end date. When the first five characters (the year and its dash) match, that
            // prefix is removed from the end date, so the result reads yyyy.MM.dd至MM.dd instead of
            // two full dates.
            if (TextUtils.equals(MkvTool.getFilterTimeTypeName(), "自定义")) {
                sb.append(startDate_filter.replace("-", "."));
                sb.append("至");
                String startDate = startDate_filter.substring(0, 5);
                String endDate = endDate_filter.substring(0, 5);
                if (TextUtils.equals(startDate, endDate)) {
                    sb.append(endDate_filter.replace(endDate, "").replace("-", "."));
                } else {
                    sb.append(endDate_filter.replace("-", "."));
                }
            } else {
                // Every other time type just shows its stored name, whose concrete dates countDate
                // has already worked out.
                sb.append(MkvTool.getFilterTimeTypeName());
            }
            // The label part is appended after an enumeration comma only when labelName is
            // non-empty.
            if (!TextUtils.isEmpty(labelName)) {
                sb.append("、");
                sb.append(labelName);
            }
            tvFilter.setText(sb);
            // initView already creates this adapter, so the else branch only matters if that
            // adapter is missing.
            if (todayStatisticsAdapter != null) {
                todayStatisticsAdapter.setDatas(todayStatisticsModels);
            } else {
                todayStatisticsAdapter = new TodayStatisticsAdapter(mainActivity, todayStatisticsModels);
                recyclerViewTodayStatistics.setAdapter(todayStatisticsAdapter);
            }
        });
    }

    /**
     * 获取每日数据，进度条等
     *
     * @param todayDateStr
     */
    private void setTodayData(String todayDateStr) {
        // Every query and the duration sum below run on the calling worker thread. Only strings
        // and lists that are already built are handed to the posted UI update.
        LogTool.e("todayDateStr", todayDateStr);
        //任务数量
        CountModel countModel_task = selectTool.selectEventNumberByDayDate(todayDateStr);
        //成功番茄数量
        CountModel countModel_tomato = selectTool.selectTomatoNumberByDayDate(todayDateStr, 1);
        //专注时间
        CountModel countModel_focusTime = selectTool.selectFocusTimeByDay(todayDateStr);
        //暂停番茄
        CountModel countModel_pause = selectTool.selectPauseNumberByDayDate(todayDateStr);
        //失败番茄
        CountModel countModel_badTomato = selectTool.selectTomatoNumberByDayDate(todayDateStr, 2);
        //睡眠时间
        CountModel sleepNumber = selectTool.selectSleepTimesByDayDate(todayDateStr);
        //离开手机时长
        CountModel countModelLeavePhone = selectTool.selectLeavePhoneTimeByDayDate(todayDateStr);

        // The counts are turned into strings before posting, so the lambda only reads final
        // locals.
        String stringTaskCount = String.valueOf(countModel_task.getDuration());
        String stringTomatoCount = String.valueOf(countModel_tomato.getDuration());
        String stringFocusCount = String.valueOf(countModel_focusTime.getDuration());
        String stringPauseCount = String.valueOf(countModel_pause.getDuration());
        String stringBadTomatoCount = String.valueOf(countModel_badTomato.getDuration());
        String stringSleepNumber = String.valueOf(sleepNumber.getDuration());
        String stringLeavePhone = String.valueOf(countModelLeavePhone.getDuration());

        //吃番茄列表
        List<EventModel> todayEatTomatoList = selectTool.selectEventFocusDateByDay(todayDateStr);//任务列表
        // Pause rows of the day's tomato children go to the progress view together with the task
        // list.
        List<TomatosChildTb> todayEatTomatoChildList = selectTool.selectTomatoChildPauseDateByday(todayDateStr);

        // Sums each task's end time minus its begin time in milliseconds. A task without an end
        // time gets one from EventTool.getEventEndTime before both are parsed with the full
        // date-time pattern.
        long focusEventTimeSum = 0;
        for (EventModel eventModel : todayEatTomatoList) {
            String endTime = eventModel.getEnd_time();
            String beginTime = eventModel.getBegin_time();
            if (TextUtils.isEmpty(endTime)) {
                //没有结束时间时，计算任务的结束时间
                endTime = EventTool.getInstance().getEventEndTime(eventModel);
            }
            LogTool.e("beginTime", beginTime + " endTime:" + endTime);
            long beginMillis = DateTool.getInstance().formatDate(beginTime, "yyyy-MM-dd HH:mm:ss");
            // This local endMillis shadows the field of the same name, so the chart anchor is left
            // untouched here.
            long endMillis = DateTool.getInstance().formatDate(endTime, "yyyy-MM-dd HH:mm:ss");
            long l = endMillis - beginMillis;//毫秒
            focusEventTimeSum += l;
        }
        // The sum is divided by 1000 and cast to int seconds before formatting. For example, two
        // 25-minute tasks sum to 3,000,000 ms, which becomes 3000 s.
        totalHour = DateTool.getInstance().getHour((int) (focusEventTimeSum / 1000));
        progressView.setDatas(todayEatTomatoList, todayEatTomatoChildList);//任务进度
        mainActivity.runOnUiThread(() -> {//需要在主线程调用ui
            //显示当前日期
            tvCurDate.setText(todayDateStr);
            //任务数量
            tvTaskCount.setText(stringTaskCount);
            //成功番茄数
            tvTomatoCount.setText(stringTomatoCount);
            //暂停番茄
            tvPauseCount.setText(stringPauseCount);
            //失败番茄
            tvBadTomatoCount.setText(stringBadTomatoCount);

            tvTotalFocusHourForDay.setText(totalHour);
            // The header count comes from the task list's size, not from the task-count query
            // above.
            tvTotalEetTomato.setText(getString(R.string.total_eat_tamato_count, todayEatTomatoList.size()));
            // The adapter is created on the first load and reused afterwards. The expand toggle in
            // onClick does nothing until it exists.
            if (tomatoAdapter != null) {
                tomatoAdapter.setDatas(todayEatTomatoList);
            } else {
                tomatoAdapter = new TomatoAdapter(mainActivity, todayEatTomatoList);
                recyclerTodayTotalTomato.setAdapter(tomatoAdapter);
            }
        });
    }

    /**
     * 设置专注统计和吃番茄趋势
     */
    private void initTrentData() {
        // The four trend loaders run in this order in one background task. Each reads startDate,
        // endDate and mDateCount as they are when the task runs, so the fields must be set before
        // this is called.
        AppExecutors.getInstance().networkIO().execute(() -> {
            setFocusTimeDistribution();
            initFocusMatter();
            setLineChartData();
            setBarChartData();
        });
    }

    /**
     * 专注事务
     */
    private void initFocusMatter() {
        // The events in the trend range are handed to the distribution view together with the
        // range bounds, which it uses when drawing.
        List<EventModel> focusTimeAndLabelList = selectTool.selectEventFocusByDateBetween(startDate, endDate);
        mainActivity.runOnUiThread(() -> {
            focusMatterView.setRange(startDate, endDate, focusTimeAndLabelList);
        });
    }

    /**
     * 标签专注占比统计
     */
    private void setFocusTimeDistribution() {
        //获取不同标签专注时长总和
        List<StatisticModel> focusTimeAndLabelList = selectTool.selectLabelFocusDateByDateBetween(startDate, endDate);
        // The first load creates the adapter; later loads replace its data through refreshDatas.
        mainActivity.runOnUiThread(() -> {
            if (focusDistributionAdapter != null) {
                focusDistributionAdapter.refreshDatas(focusTimeAndLabelList);
            } else {
                focusDistributionAdapter = new FocusDistributionAdapter(mainActivity, focusTimeAndLabelList);
                recyclerType.setAdapter(focusDistributionAdapter);
            }
        });
    }

    /**
     * 设置专注时长&暂停时长&番茄变化趋势
     */
    private void setLineChartData() {
        // Two queries over the trend range: per-day focus seconds, and per-day focus plus pause
        // seconds.
        List<FocusTomatoModel> focusTomatoModels_focus = selectTool.selectFocusByCalendar(startDate, endDate);//获取专注时间
        List<StatisticModel> focusTomatoModels_pauseAndFocus = selectTool.selectTotalTimeByCalendar(startDate, endDate);//暂停时长和专注时长

        // Parses endDate to millis. Loop day i is i - (mDateCount - 1) days from it, so i =
        // mDateCount - 1 is endDate itself, which matches the line chart's x formatter.
        long nowEndMillis = DateTool.getInstance().formatDate(endDate, "yyyy-MM-dd");
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // Two passes build two data sets. Pass 0 adds each day's focus and pause seconds from the
        // total-time query; pass 1 takes focus seconds from the calendar query. Both are converted
        // to minutes.
        for (int z = 0; z < 2; z++) {
            List<Entry> pauseTimeList = new ArrayList<>();
            for (int i = 0; i < mDateCount; i++) {
                String pauseTimeDate = DateTool.getInstance().getOffsetDay(nowEndMillis, i - (mDateCount - 1), "yyyy-MM-dd");
                float seconds = 0;

                if (z == 0) {//专注时长&暂停时长
                    for (StatisticModel statisticModel : focusTomatoModels_pauseAndFocus) {
                        String day = statisticModel.getDay();//时间
                        long number = statisticModel.getNumber();//专注时长(秒)
                        long pauseseconds = statisticModel.getPauseseconds();//暂停时长(秒 pause)
                        long focusseconds = number + pauseseconds;//专注时长 + 暂停时长
                        if (TextUtils.equals(day, pauseTimeDate)) {
                            // For example, 1500 s of focus and 300 s of pause give 1800 / 60 = 30
                            // minutes. The first row matching the date is used.
                            seconds = (float) focusseconds / 60f;//换算为分钟
                            break;
                        }
                    }
                } else {//番茄变化趋势
                    for (FocusTomatoModel focusTomatoModel_focus : focusTomatoModels_focus) {
                        String day1 = focusTomatoModel_focus.getDay();
                        int focusseconds = focusTomatoModel_focus.getSeconds();//专注时长(秒)
                        if (TextUtils.equals(day1, pauseTimeDate)) {
                            seconds = (float) focusseconds / 60f;//换算为分钟
                            break;
                        }
                    }
                }
                // Every day gets an entry, with 0 when no row matches, so each set has exactly
                // mDateCount points at x = 0 to mDateCount - 1.
                Entry entry = new Entry(i, seconds);
                pauseTimeList.add(entry);
            }

            LineDataSet lineDataSet;
            // When the chart already holds data sets, the existing set at index z is reused,
            // keeping its styling, and its values are swapped on the UI thread. Otherwise a new
            // set is made and styled by setLineData.
            if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
                LineDataSet liveSet = (LineDataSet) lineChart.getData().getDataSetByIndex(z);
                lineDataSet = liveSet;
                mainActivity.runOnUiThread(() -> {
                    liveSet.setValues(pauseTimeList);
                    lineChart.getData().notifyDataChanged();
                    lineChart.notifyDataSetChanged();
                });
            } else {
                lineDataSet = new LineDataSet(pauseTimeList, "DataSet " + (z + 1));
                setLineData(lineDataSet, z);
                LineData pauseTimeData = new LineData(lineDataSet);
                pauseTimeData.setDrawValues(false);
            }

            dataSets.add(lineDataSet);
        }
        // The chart always receives a fresh LineData wrapping both sets, in index order 0 then 1,
        // which is the order the reuse branch relies on.
        mainActivity.runOnUiThread(() -> {
            LineData data = new LineData(dataSets);
            lineChart.setData(data);
            lineChart.invalidate();
        });
    }

    /**
     * 插入数据到柱形图
     */
    private void setBarChartData() {
        // Pause counts and failed-tomato counts (status 2) per day over the trend range.
        List<StatisticModel> statisticModels = selectTool.selectPauseNumberByDyDateBetween(startDate, endDate);
        List<StatisticModel> badTomatoNumberList = selectTool.selectTomatoNumberByDateBetween(startDate, endDate, 2);
        // These spacings, together with the bar width set below, determine each group's width and
        // therefore the axis maximum.
        float groupSpace = 0.5f;//组间距
        float barSpace = 0.1f;//柱间距
        long nowEndMillis = DateTool.getInstance().formatDate(endDate, "yyyy-MM-dd");
        ArrayList<BarEntry> pauseTimeList = new ArrayList<>();//暂停次数
        ArrayList<BarEntry> badTomatoList = new ArrayList<>();//坏番茄数

        // x runs from 1 to mDateCount inclusive, so the first group starts at the axis minimum of
        // 1 used by groupBars. Entry i is i - mDateCount days from endDate, so x = mDateCount is
        // the end day.
        for (int i = 1; i < mDateCount + 1; i++) {
            String pauseTimeDate = DateTool.getInstance().getOffsetDay(nowEndMillis, i - mDateCount, "yyyy-MM-dd");
            int number = 0;
            // When the pause query returns nothing, the pause series is filled with zeros. When
            // the bad-tomato query is empty, the pause series is filled and the
            // bad-tomato series stays empty.
            if (statisticModels != null) {
                for (StatisticModel statisticModel : statisticModels) {
                    String day = statisticModel.getDay();
                    if (TextUtils.equals(day, pauseTimeDate)) {
                        number = (int) statisticModel.getNumber();
                        break;
                    }
                }
            }
            BarEntry barEntry = new BarEntry(i, number);
            pauseTimeList.add(barEntry);
            if (badTomatoNumberList == null || badTomatoNumberList.size() <= 0) {
                continue;
            }
            int number2 = 0;
            for (StatisticModel statisticModel : badTomatoNumberList) {
                String day2 = statisticModel.getDay();
                if (TextUtils.equals(day2, pauseTimeDate)) {
                    number2 = (int) statisticModel.getNumber();
                    break;
                }
            }
            BarEntry badTomatoBarEntry = new BarEntry(i, number2);
            badTomatoList.add(badTomatoBarEntry);
        }
        mainActivity.runOnUiThread(() -> {
            // If data sets already exist, both are reused by index: 0 for pauses and 1 for failed
            // tomatoes. Otherwise they are created with their own colours.
            if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {
                BarDataSet set_barTime = (BarDataSet) barChart.getData().getDataSetByIndex(0);
                BarDataSet set_tometoCount = (BarDataSet) barChart.getData().getDataSetByIndex(1);
                set_barTime.setValues(pauseTimeList);
                set_tometoCount.setValues(badTomatoList);
                barChart.getData().notifyDataChanged();
                barChart.notifyDataSetChanged();
            } else {
                // create a dataset and give it a type
                BarDataSet set_barTime = new BarDataSet(pauseTimeList, "pause");
                set_barTime.setColor(Color.parseColor("#0069FF"));
                BarDataSet set_tometoCount = new BarDataSet(badTomatoList, "bad tomato");
                set_tometoCount.setColor(Color.parseColor("#F17370"));

                BarData data = new BarData(set_barTime, set_tometoCount);
                data.setHighlightEnabled(false);//禁用高亮
                data.setDrawValues(false);//不显示柱图顶端数字
                barChart.setData(data);
            }
            // The bar width must be set before getGroupWidth and groupBars, because both use it.
            // With two sets, the group width is 2 × (0.2 + 0.1) + 0.5 = 1.1.
            barChart.getBarData().setBarWidth(0.2f);//设置柱形宽度

            XAxis xAxis = barChart.getXAxis();//设置x轴
            YAxis axisLeft = barChart.getAxisLeft();
            axisLeft.setLabelCount(5, true);

            xAxis.setAxisMinimum(1f);//设置多少天起始
            // With 7 days, the maximum is 1.1 × 7 + 1 = 8.7, so the axis runs from 1 to the end of
            // the last group. With 30 days it is 34.
            xAxis.setAxisMaximum(barChart.getBarData().getGroupWidth(groupSpace, barSpace) * mDateCount + 1);//组宽*天数+起始偏移
            // groupBars lays the groups out one after another from x = 1, each 1.1 wide,
            // repositioning the entries from their raw x values.
            barChart.groupBars(1f, groupSpace, barSpace);
            barChart.invalidate();
        });
    }

    /**
     * 相关配置
     *
     * @param dataSet
     * @param type
     */
    private void setLineData(LineDataSet dataSet, int type) {
        // Smooth cubic curves with filled areas, small solid dots and no highlight. Colours come
        // from lineColor and lineFill at the given index, which is 0 or 1.
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setCubicIntensity(0.2f);
        dataSet.setDrawFilled(true);
        dataSet.setDrawCircles(true);
        dataSet.setDrawCircleHole(false);
        dataSet.setLineWidth(1f);//设置线宽
        dataSet.setCircleRadius(2f);//设置焦点圆心的大小
        dataSet.setCircleColor(lineColor[type]);//设置焦点颜色
        dataSet.setHighlightEnabled(false);//是否禁用点击高亮线
        // 设置曲线线颜色
        dataSet.setColor(lineColor[type]);
        // 填充背景的颜色
        dataSet.setFillDrawable(ContextCompat.getDrawable(mainActivity, lineFill[type]));//设置渐变背景
        dataSet.setDrawHorizontalHighlightIndicator(false);
        // The fill is drawn down to the left axis minimum, which initLineChart sets to 0, so each
        // area reaches the chart's baseline.
        dataSet.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return lineChart.getAxisLeft().getAxisMinimum();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case either opens another screen, toggles the list, or changes a range and reloads
        // only the affected sections.
        switch (v.getId()) {
            case R.id.tv_pause_reason_list://暂停事件列表
                startActivity(new Intent(getActivity(), PauseReasonActivity.class));
                break;
            case R.id.tv_open_eat_tomato:
                // The toggle is ignored until setTodayData has created tomatoAdapter.
                if (tomatoAdapter == null) {
                    break;
                }
                // Flips the selection state and switches the label and the adapter's status with
                // it, so the text and the list stay in step.
                tvOpenEatTomato.setSelected(!tvOpenEatTomato.isSelected());
                if (tvOpenEatTomato.isSelected()) {
                    tvOpenEatTomato.setText(getString(R.string.all));
                    tomatoAdapter.setStatus(true);
                } else {
                    tvOpenEatTomato.setText(getString(R.string.open));
                    tomatoAdapter.setStatus(false);
                }
                break;
            case R.id.tv_day_7:
                // The 7-day range is today and the six days before it. endMillis and mDateCount
                // are set before initTrentData, because the formatters and loops read them during
                // the reload.
                setSelected(tvDay7);
                //定额当前天数流程
                startDate = DateTool.getInstance().getOffsetDay(-6, "yyyy-MM-dd");//开始时间
                endDate = DateTool.getInstance().getOffsetDay(0, "yyyy-MM-dd");
                endMillis = DateTool.getInstance().getTodayMillis();
                mDateCount = 7;//天数
                initTrentData();
                break;
            case R.id.tv_day_30:
                setSelected(tvDay30);
                //定额当前天数流程
                startDate = DateTool.getInstance().getOffsetDay(-29, "yyyy-MM-dd");//开始时间
                endDate = DateTool.getInstance().getOffsetDay(0, "yyyy-MM-dd");
                endMillis = DateTool.getInstance().getTodayMillis();
                // The 30-day tab mirrors the 7-day one with offset -29 and a count of 30.
                mDateCount = 30;//天数
                initTrentData();
                break;
            case R.id.tv_custom_start_date:
                selectDate(true);
                break;
            case R.id.tv_custom_end_date:
                selectDate(false);
                break;
            case R.id.tv_day_custom:
                // Opening the custom tab only shows the current range and reveals the date group.
                // Nothing reloads until a date is picked in selectDate.
                tvStartDate.setText(startDate);
                tvEndDate.setText(endDate);
                setSelected(tvDayCustom);
                break;
            // A new FilterDialog is built on every tap. Its callback re-reads the filter and
            // reloads only the summary list.
            case R.id.tv_filter://筛选器，每次打开都生成新的窗口
                if (getActivity() != null) {
                    FilterDialog filterDialog = new FilterDialog(getActivity());
                    // The values passed in are only logged. countDate re-reads the range and
                    // labels from MkvTool, and the callback returns Unit.INSTANCE because it is a
                    // Kotlin function type.
                    filterDialog.setCallBack((starTime, endTime, timeName, labelList) -> {
                        LogTool.e("开始时间：" + starTime);
                        LogTool.e("结束时间：" + endTime);
                        LogTool.e("时间：" + timeName);
                        LogTool.e("选中标签uuid：" + labelList.toString());
                        countDate();
                        AppExecutors.getInstance().networkIO().execute(() -> {
                            setTodayStatistics(startDateStr, endDateStr);
                        });
                        return Unit.INSTANCE;
                    });
                    filterDialog.show();
                }
                break;
            case R.id.v_sta_share://海报分享
            // Both share views open the poster screen.
            case R.id.iv_sta_share:
                startActivity(new Intent(mainActivity, SharePosterActivity.class));
                break;
            case R.id.tv_all_calendar://专注日历
                startActivity(new Intent(mainActivity, FocusCalendarActivity.class));
                break;
            case R.id.statisticf_vipnotice_txt_gobuy://开通会员
                startActivity(new Intent(getActivity(), MemberActivity.class));
                break;
        }
    }

    private void selectDate(final boolean isStartOrEnd) {//点击自定义时间后显示日期
        // Seeds the picker's value with the current start or end date, so a dismissal without
        // scrolling returns early in the dismiss callback.
        selectedMillis = isStartOrEnd ? DateTool.getInstance().formatDate(startDate, "yyyy-MM-dd") : DateTool.getInstance().formatDate(endDate, "yyyy-MM-dd");
        // The picker is created once with an empty click listener. Changes are delivered through
        // the two callbacks set below.
        if (dateTimePicker == null) {
            dateTimePicker = new DateTimePicker(mainActivity, (date, v) -> {
            });
        }
        // Both callbacks are reassigned on every call, so they capture the current isStartOrEnd
        // and act on the right end of the range.
        dateTimePicker.setOnTimeSelectChangeCallback(date -> {
            selectedMillis = date.getTime();
        });
        dateTimePicker.setOnDismissCallback(() -> {
            String startOrEndDate = DateTool.getInstance().formatDate(selectedMillis, "yyyy-MM-dd");
            if (isStartOrEnd) {//设置开始时间

                // Picking the current start again changes nothing and skips the reload.
                if (TextUtils.equals(startOrEndDate, startDate)) {
                    return;
                }

                // Starts from the current end, then clamps it against the new start.
                endMillis = DateTool.getInstance().formatDate(endDate, "yyyy-MM-dd");//結束時間

                int differ = DateTool.getInstance().differ(selectedMillis, endMillis);//開始時間與結束時間的差值

                LogTool.e("differ", differ + "");

                // Keeps the range at 7 to 30 days. If differ reports fewer than 6, the end moves
                // to start + 6; above 29, it moves to start + 29; otherwise it stays. For example,
                // a start 10 days before the end keeps that end, and mDateCount becomes 11.
                if (differ < 6) {//時間差小于6天
                    endMillis = DateTool.getInstance().getOffsetMillis(selectedMillis, 6);//結束時間
                }

                if (differ > 29) {//時間差大于29天
                    endMillis = DateTool.getInstance().getOffsetMillis(selectedMillis, 29);//結束時間
                }

                startDate = startOrEndDate;//将选择的时间转换成自定义筛选时间
                endDate = DateTool.getInstance().formatDate(endMillis, "yyyy-MM-dd");
                // The day count includes both ends and is recalculated from the final strings, so
                // it agrees with the clamped range.
                mDateCount = DateTool.getInstance().differ(startDate, endDate) + 1;//天數
                tvEndDate.setText(endDate);
                tvStartDate.setText(startDate);
            } else {//设置结束时间

                //如果时间和之前的时间相同，点击无效，不进行初始化
                if (TextUtils.equals(endDate, startOrEndDate)) {
                    return;
                }

                long startMillis = DateTool.getInstance().formatDate(startDate, "yyyy-MM-dd");//開始時間

                // The end branch mirrors the start branch: the start moves to end - 6 when differ
                // reports fewer than 6 days, or to end - 29 when it reports more than 29.
                int differ = DateTool.getInstance().differ(startMillis, selectedMillis);//開始時間與結束時間的差值

                if (differ < 6) {//時間差小于6天
                    startMillis = DateTool.getInstance().getOffsetMillis(selectedMillis, -6);//開始時間
                }

                if (differ > 29) {//時間差大于29天
                    startMillis = DateTool.getInstance().getOffsetMillis(selectedMillis, -29);//開始時間
                }

                startDate = DateTool.getInstance().formatDate(startMillis, "yyyy-MM-dd");//將毫秒值格式化為指定格式時間字符串
                endDate = startOrEndDate;

                // The picked millis become the chart anchor directly, so the formatters count back
                // from the new end.
                endMillis = selectedMillis;//結束時間
                mDateCount = DateTool.getInstance().differ(startDate, endDate) + 1;//天數
                tvStartDate.setText(startDate);
                tvEndDate.setText(startOrEndDate);
            }
            // Reached only after a real change. The charts and distributions reload with the new
            // range, while the filter-driven summary list stays as it is.
            initTrentData();
        });
        // The picker opens on the date currently shown for the end being edited.
        dateTimePicker.setPickerDate(DateTool.getInstance().formatDate(isStartOrEnd ? startDate : endDate, "yyyy-MM-dd"));
        dateTimePicker.show();
    }

    /**
     * Clears all three tabs, then selects the given one. The custom date row is visible only while
     * the custom tab is selected.
     */
    private void setSelected(TextView textView) {
        tvDay7.setSelected(false);
        tvDay30.setSelected(false);
        tvDayCustom.setSelected(false);
        if (textView == tvDayCustom) {
            groupCustomDate.setVisibility(View.VISIBLE);
        } else {
            groupCustomDate.setVisibility(View.GONE);
        }
        textView.setSelected(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored VIP state of 0 shows the notice group and its background; any other value hides
        // both. This is rechecked on every resume.
        if (MkvTool.getUserVIPState() == 0) {//非会员显示会员提示
            mGroupVipNotice.setVisibility(View.VISIBLE);
            mImgVipNoticeBg.setVisibility(View.VISIBLE);
        } else {
            mGroupVipNotice.setVisibility(View.GONE);
            mImgVipNoticeBg.setVisibility(View.GONE);
        }
    }

    public void setBlurBg() {//高斯模糊背景
        // Posted to mGroupTop so it runs after that view has been laid out and can be drawn into
        // its cache.
        mGroupTop.post(new Runnable() {
            @Override
            public void run() {
                Window window = getActivity().getWindow();
                if (window != null) {
                    long startTime = System.currentTimeMillis();
                    View decorView = mGroupTop;
                    // Destroying and then rebuilding the cache forces a fresh capture of the
                    // view's current content rather than an older cached bitmap.
                    decorView.setDrawingCacheEnabled(true);//启用绘图缓存
                    decorView.destroyDrawingCache();//销毁绘图缓存
                    decorView.buildDrawingCache();//重建绘图缓存
                    Bitmap drawingCache = decorView.getDrawingCache();//获取绘图缓存

                    long openTime = System.currentTimeMillis() - startTime;
                    LogTool.e("TAG", "getDrawingCache take away:" + openTime + "ms");
                    // The captured bitmap is blurred with a value of 3f and set as the window
                    // background. The timings logged before and after measure capture and blur
                    // separately.
                    Bitmap blurBitmap = BlurBitmap.blur(getActivity(), drawingCache, 3f);
                    long blurTime = System.currentTimeMillis() - startTime;
                    LogTool.e("TAG", "blur take away:" + blurTime + "ms");
                    window.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), blurBitmap));
                    // The cache bitmap is recycled once the blurred copy has been made and set.
                    drawingCache.recycle();
                }

            }
        });
    }

    private void countDate() {//统计日期
        // Reads the stored filter first. When the type name matches none of the fixed names below,
        // for example a custom range, the stored start and end are used unchanged.
        String filterTimeTypeName = MkvTool.getFilterTimeTypeName();
        startDateStr = MkvTool.getFilterTimeStart();
        endDateStr = MkvTool.getFilterTimeEnd();
        labelUuidList = MkvTool.getFilterLabelListData();
        // The today label sets both bounds to today's date.
        if (TextUtils.equals(filterTimeTypeName, "今日")) {//筛选条件为今日：开始时间=结束时间=今天
            startDateStr = DateTool.getInstance().getTodayDateStr();
            endDateStr = DateTool.getInstance().getTodayDateStr();
        } else if (TextUtils.equals(filterTimeTypeName, "本周")) {
            // The current-week label uses the same Monday-based week start as setFocusCalendarData
            // and covers that day plus the next six.
            Calendar calendar = Calendar.getInstance();
            int daySet = calendar.getFirstDayOfWeek();
            calendar.setFirstDayOfWeek(Calendar.MONDAY);//设置一周的第一天为周一
            int weekNum = calendar.get(Calendar.YEAR);//获取当前年

            int targetWeek = calendar.get(Calendar.WEEK_OF_YEAR);//获取当前日期为本年的第几周
            if (targetWeek == 1 && calendar.get(Calendar.MONTH) == Calendar.DECEMBER) {
                weekNum++;
            }

            calendar.clear();
            calendar.set(Calendar.YEAR, weekNum);
            calendar.set(Calendar.WEEK_OF_YEAR, targetWeek);
            long currentTimeMillis = calendar.getTimeInMillis();
            calendar.setFirstDayOfWeek(daySet);

            String startWeekDate = DateTool.getInstance().getOffsetDay(currentTimeMillis, 0, "yyyy-MM-dd");
            String endWeekDate = DateTool.getInstance().getOffsetDay(currentTimeMillis, 6, "yyyy-MM-dd");
            startDateStr = startWeekDate;
            endDateStr = endWeekDate;
        } else if (TextUtils.equals(filterTimeTypeName, "本月")) {
            //通过当月一号 获 当月最大值，通过最后一天获得总和
            Calendar calendar = Calendar.getInstance();
            // The current-month label: day 1 gives the start, and the month's actual maximum day
            // gives the end, so it is 28 to 31 days long. Only the date part is formatted, so the
            // time of day kept in the calendar does not matter.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            long startTime = calendar.getTimeInMillis();//开始时间
            startDateStr = DateTool.getInstance().formatDate(startTime, "yyyy-MM-dd");
            //获得月最后一天日期
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));//获得月最大值
            long endTime = calendar.getTimeInMillis(); //获得月最后一天日期
            endDateStr = DateTool.getInstance().formatDate(endTime, "yyyy-MM-dd");
        } else if (TextUtils.equals(filterTimeTypeName, "今年")) {
            //通过当年第一天 获 当年最大天数
            Calendar calendar = Calendar.getInstance();
            // The current-year label: day 1 to the year's actual maximum day of year, which is 365
            // or 366.
            calendar.set(Calendar.DAY_OF_YEAR, 1);
            long startTime = calendar.getTimeInMillis();//开始时间
            startDateStr = DateTool.getInstance().formatDate(startTime, "yyyy-MM-dd");
            //获得年最后一天日期
            calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));//获得年最大值
            long endTime = calendar.getTimeInMillis(); //获得年最后一天日期
            endDateStr = DateTool.getInstance().formatDate(endTime, "yyyy-MM-dd");
        } else if (TextUtils.equals(filterTimeTypeName, "昨日")) {
            // The yesterday label sets both bounds to the day before today.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -1);
            long yesterdayStartTime = cal.getTimeInMillis();//昨天
            startDateStr = DateTool.getInstance().formatDate(yesterdayStartTime, "yyyy-MM-dd");
            endDateStr = DateTool.getInstance().formatDate(yesterdayStartTime, "yyyy-MM-dd");
        } else if (TextUtils.equals(filterTimeTypeName, "上周")) {
            // The last-week label resolves the current week start, then steps back one week before
            // reading the millis. The six-day offset then gives that week's last day.
            Calendar calendar = Calendar.getInstance();
            int daySet = calendar.getFirstDayOfWeek();
            calendar.setFirstDayOfWeek(Calendar.MONDAY);//设置一周的第一天为周一
            int weekNum = calendar.get(Calendar.YEAR);//获取当前年

            int targetWeek = calendar.get(Calendar.WEEK_OF_YEAR);//获取当前日期为本年的第几周
            if (targetWeek == 1 && calendar.get(Calendar.MONTH) == Calendar.DECEMBER) {
                weekNum++;
            }

            calendar.clear();
            calendar.set(Calendar.YEAR, weekNum);
            calendar.set(Calendar.WEEK_OF_YEAR, targetWeek);
            calendar.add(Calendar.WEEK_OF_YEAR, -1);
            long currentTimeMillis = calendar.getTimeInMillis();
            calendar.setFirstDayOfWeek(daySet);

            String startWeekDate = DateTool.getInstance().getOffsetDay(currentTimeMillis, 0, "yyyy-MM-dd");
            String endWeekDate = DateTool.getInstance().getOffsetDay(currentTimeMillis, 6, "yyyy-MM-dd");

            startDateStr = startWeekDate;
            endDateStr = endWeekDate;
        } else if (TextUtils.equals(filterTimeTypeName, "上月")) {
            // The last-month label subtracts a month before setting day 1. Stepping back first
            // keeps the right month when today's day number does not exist in it; then day 1 and
            // the actual maximum give the bounds.
            Calendar lastDate = Calendar.getInstance();
            lastDate.add(Calendar.MONTH, -1);//减一个月

            lastDate.set(Calendar.DATE, 1);//把日期设置为当月第一天
            long startTime = lastDate.getTimeInMillis();//开始时间
            startDateStr = DateTool.getInstance().formatDate(startTime, "yyyy-MM-dd");

            lastDate.set(Calendar.DATE, lastDate.getActualMaximum(Calendar.DATE));//把日期设置为当月最后一天
            long endTime = lastDate.getTimeInMillis(); //获得月最后一天日期
            endDateStr = DateTool.getInstance().formatDate(endTime, "yyyy-MM-dd");

        } else if (TextUtils.equals(filterTimeTypeName, "去年")) {
            //通过去年第一天 获 去年最大天数
            Calendar calendar = Calendar.getInstance();
            // The last-year label steps back a year, then uses day 1 and the actual maximum day of
            // year as the bounds.
            calendar.add(Calendar.YEAR, -1);//减一年
            calendar.set(Calendar.DAY_OF_YEAR, 1);
            long startTime = calendar.getTimeInMillis();//开始时间
            startDateStr = DateTool.getInstance().formatDate(startTime, "yyyy-MM-dd");
            //获得年最后一天日期
            calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));//获得年最大值
            long endTime = calendar.getTimeInMillis(); //获得年最后一天日期
            endDateStr = DateTool.getInstance().formatDate(endTime, "yyyy-MM-dd");
        }
        LogTool.e("startDateStr===" + startDateStr);
        LogTool.e("endDateStr===" + endDateStr);
    }
}
