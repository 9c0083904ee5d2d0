/*
 * Converts between epoch milliseconds, Date, Calendar and formatted strings, computes day offsets
 * and day differences, and builds minute and hour display text. One lazily created instance is
 * shared through getInstance, and no method keeps state between calls, so call order does not
 * matter. Most "today" helpers start from getTodayMillis, which is local midnight in the default
 * time zone. SimpleDateFormat handles plain patterns in the default locale, Gson's ISO8601Utils
 * handles ISO strings, and Joda-Time handles day and second differences; most millisecond parsers
 * return 0 instead of throwing when the text does not match.
 */
package com.rallarex.tomatoclock.tool;

import android.content.Context;

import com.google.gson.internal.bind.util.ISO8601Utils;
import com.rallarex.tomatoclock.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTool  {
    private static DateTool instance;
    private final int ONE_DAY_MILLIS;
    private DateTool(){
        ONE_DAY_MILLIS = 86400000;
    }
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DateTool getInstance(){
        if (instance==null){
            instance=new DateTool();
        }
        return instance;
    }
    /**
     * Formats epoch milliseconds with the caller's SimpleDateFormat pattern, in the default locale
     * and time zone; a new formatter is built on each call.
     */
    public String formatDate(long times, String style){
        SimpleDateFormat sdf = new SimpleDateFormat(style, Locale.getDefault());
        return sdf.format(times);
    }
    /**
     * Parses a "yyyy-MM-dd" string into the milliseconds of that day's local midnight through the
     * parsing overload of formatDate, so unparseable text yields 0.
     */
    public long getNoHourMillis(String times){
        return formatDate(times,"yyyy-MM-dd");
    }
    public String getNoHourDate(long times){
        return formatDate(times,"yyyy-MM-dd");
    }
    public String getNoHourDate(long times, String style){
        return formatDate(times,style);
    }
    /**
     * Only the hour and minute are kept, for example "09:05".
     */
    public String getNoYearDate(long times){
        return formatDate(times,"HH:mm");
    }
    public String formatDate2String(Date date,String style){
        return new SimpleDateFormat(style, Locale.getDefault()).format(date);
    }

    /**
     * Returns 0 after printing the stack trace when parsing throws; 0 is also the epoch itself, so
     * callers cannot tell a failure from that instant.
     */
    public long formatDate(String date,String style){
        SimpleDateFormat  simpleDateFormat =  new SimpleDateFormat (style, Locale.getDefault());
        try {
            Date mdate = simpleDateFormat.parse(date);
            if (mdate!=null){
                return mdate.getTime();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Same parsing as formatDate(String, String) with a fixed date-and-time pattern, but any
     * exception is swallowed without logging; getDateTimeByTime depends on this 0 result.
     */
    public long Date2ms(String date){
        SimpleDateFormat  simpleDateFormat =  new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date mdate = (Date)simpleDateFormat.parse(date);
            if (mdate!=null){
                return mdate.getTime();
            }
        }catch (Exception e){

        }
        return 0;
    }
    /**
     * 获取今天的日期年月日
     */
    public  String getTodayDateStr(){
        // Formats today's local midnight, so the result is today's date with no time part.
        SimpleDateFormat date=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());  //日期的输出格式
        return date.format(getTodayMillis());

    }
    /**
     * 获取今天的日期年月日
     */
    public Calendar getTodayDate(){
        // The returned Calendar holds today's local midnight, not the current time.
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(getTodayMillis());
        return calendar;
    }
    //获取当前时间
    public String getTodayDateWithHourAndSecond(String style){
        SimpleDateFormat date=new SimpleDateFormat(style, Locale.getDefault());  //日期的输出格式
        return date.format(System.currentTimeMillis());
    }
    //获取一年后的日期
    public  long getAfterYearMillis() {
        // Takes the year from today's date string and returns next year's first of January at
        // 00:00:00.000 local time, e.g. year Y gives the start of year Y+1.
        String str=getTodayDateStr();
        String[] temp = str.split("-");
        String year = temp[0];//获取年份
        Calendar calendar=Calendar.getInstance();
        calendar.set(Integer.parseInt(year) + 1, 0, 1, 0, 0, 0);// 以后一年的1月1号0点时刻为目标时刻
        // The six-argument set leaves the milliseconds field at the current value, so it must be
        // zeroed here or the result would carry a random sub-second part.
        calendar.set(Calendar.MILLISECOND, 0);
        return  calendar.getTimeInMillis();
    }
    //获取两年后的年月日
    public   String getAfter2YearDate(){
        String str=getTodayDateStr();
        String[] temp = str.split("-");
        // Adds 2 to the year and copies month and day as text, so the result is not checked
        // against the calendar.
        return (Integer.parseInt(temp[0]) + 2)+"-"+temp[1]+"-"+temp[2];
    }

    //获取一天後的日期
    public Calendar getAfterDayDate(){
        long currentTimeMillis = System.currentTimeMillis();
        // Adds a fixed 24 hours rather than a calendar day, so across a daylight-saving change the
        // clock time of the result moves by an hour.
        long afterDayTimeMillis = currentTimeMillis +  (1000*60*60*24);
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(afterDayTimeMillis);
        return  calendar;
    }
    //获取一周後的日期
    public   Calendar getAfterWeekDate(){
        long currentTimeMillis = System.currentTimeMillis();
        long afterDayTimeMillis = currentTimeMillis +  (1000*60*60*24*7);
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(afterDayTimeMillis);
        return  calendar;
    }
    //获取一个月后的日期
    public   Calendar getAfterMonthDate(){
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        // Calendar.add clamps the day to the target month's length, e.g. day 31 followed by a
        // 30-day month becomes day 30.
        calendar.add(Calendar.MONTH,+1);
        return  calendar;
    }
    //获取一年后的日期
    public Calendar getAfterYearDate(){
        // The "yyyy-MM-dd-HH-mm" string splits into exactly five numeric parts: year, month, day,
        // hour and minute.
        String str=getTodayDateWithHourAndSecond("yyyy-MM-dd-HH-mm");
        String[] temp = str.split("-");
        String year = temp[0];//获取年份

        Calendar calendar=Calendar.getInstance();
        // Calendar的月份从0开始
        calendar.set(Integer.parseInt(year) + 1, Integer.parseInt(temp[1]) - 1,Integer.parseInt(temp[2]),Integer.parseInt(temp[3]),Integer.parseInt(temp[4]));// 以后一年的此时时刻为目标时刻
        // The five-argument set leaves seconds and milliseconds at the current time's values.
        return  calendar;
    }
    /**
     * 获取两个日期间的天数
     * @param date0,date1
     * @return 相差多少天
     */
    public  int differ(String date0,String date1) {
        Calendar c = Calendar.getInstance();
        String[] temp0 = date0.split("-");
        // Each date is pinned to 12:00 so a 23- or 25-hour day near a daylight-saving change still
        // rounds to a whole day, e.g. 23 hours gives 0.96 and Math.round makes it 1.
        c.set(Integer.parseInt(temp0[0]), Integer.parseInt(temp0[1]) - 1, Integer.parseInt(temp0[2]), 12, 0, 0);
        long time0 = c.getTimeInMillis();

        String[] temp1 = date1.split("-");
        c.set(Integer.parseInt(temp1[0]), Integer.parseInt(temp1[1]) - 1, Integer.parseInt(temp1[2]), 12, 0, 0);
        long time1 = c.getTimeInMillis();
        long day = Math.round((time1 - time0) / (24.0 * 60 * 60 * 1000));
        return (int) day;
    }
    public int differ(long time0,long time1) {
        // Converts both instants to local dates first, so only calendar days count: 23:59 one day
        // to 00:01 the next gives 1.
        Days days = Days.daysBetween(new LocalDate(time0), new LocalDate(time1));
        return days.getDays();
    }
    public  Long getAfter7Date(){
        // Seven fixed 24-hour spans after today's local midnight, returned boxed as a Long.
        return getTodayMillis() + (1000*60*60*24*7);
    }

    /**
     * 获取未来n天
     */
    public long getAfterDateMillis(int interval){
        // The 1000L literal makes the product long, so large intervals do not overflow int; a
        // negative interval gives a past day.
        return getTodayMillis() + interval * 1000L * 60*60*24;
    }
    /**
     * 获取未来n天
     */
    public String getAfterDate(int interval, String formatStr){
        return formatDate(getTodayMillis() + interval * 1000L * 60*60*24,formatStr);
    }
    /**
     * The pattern is supplied by the caller; "E" gives the short weekday name in the default
     * locale.
     */
    public  String getWeek(long time,String getWeekDay){
        SimpleDateFormat formatter = new SimpleDateFormat(getWeekDay, Locale.getDefault());
        return formatter.format(time);
    }
    //获取当前时间偏移day天后的星期
    public  String getOffsetWeek(int day) {
        long currentTimeMillis = System.currentTimeMillis();

         // The 24L literal keeps the multiplication in long, and the offset is a fixed number of
         // 24-hour spans from the current instant.
         long newTime = currentTimeMillis + (day * 24L * 60 * 60 * 1000 );

        return getWeek(newTime,"E");
    }

    //获取指定年月的天
    public  String getOffsetDay(int day,String getWeekDay) {
        Calendar c=Calendar.getInstance();
        // Moves by calendar days from now, keeping the clock time even across a daylight-saving
        // change.
        c.add(Calendar.DAY_OF_MONTH,day);
        long newTime=c.getTimeInMillis();
        return formatDate(newTime,getWeekDay);
    }
    //获取指定年月的天
    public  String getOffsetDay(long time,int day,String getWeekDay) {
        long newTime=getOffsetMillis(time,day);
        return formatDate(newTime,getWeekDay);
    }
    //获取指定时间偏移offset天后的时间戳
    public  long getOffsetMillis(long time,int offset) {
        Calendar c=Calendar.getInstance();
        c.setTimeInMillis(time);
        // Adds calendar days, so the result keeps the same local clock time as the input.
        c.add(Calendar.DAY_OF_MONTH,offset);
        return c.getTimeInMillis();
    }

    //给定的日期是否开始
    public boolean isTodayBefore(long time) {
        // True once the given instant has already passed.
        return time < System.currentTimeMillis();
    }


    //获取今天时间
    public long getTodayMillis() {
        //先去系统当前时间
        Calendar c = Calendar.getInstance();
        //把当前时间的小时,分钟,秒钟都置为0
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    //获取上周或下周的时间
    public   long getIntervalWeekDate(int week,long temp,boolean isIntervalWeeks) {
        long time;
        Calendar calendar = Calendar.getInstance();
        // True moves back by week times seven fixed days, false moves forward, e.g. week 2 shifts
        // by 1,209,600,000 ms; only the computed millisecond value is returned.
        if (isIntervalWeeks){
            time = (temp-1000L * 60 * 60 * 24 * 7 * week);
        }else{
            time = (temp+1000L * 60 * 60 * 24 * 7 * week);
        }
        calendar.setTimeInMillis(time);
        LogTool.e("getIntervalWeekDate",time+"");
        return time;
    }

    public String getISOTimeDate(Date date){
        // ISO8601Utils.format writes UTC with a trailing "Z" and second precision.
        return ISO8601Utils.format(date);
    }

    public String getISOTimeDate(long times){
        Date date = new Date();
        date.setTime(times);
        return ISO8601Utils.format(date);
    }

    public long getISOTimeMillis(String time){
        try{
            // Accepts ISO strings with any offset; a ParseException is printed and the method
            // returns 0.
            return ISO8601Utils.parse(time,new ParsePosition(0)).getTime();
        }catch (ParseException e){
            e.printStackTrace();
        }
        return 0;
    }

    public String getISOTimeSameStyle(String time){
        try{
          // Parsing then formatting rewrites any accepted ISO string into the UTC second-precision
          // form, returning "" when parsing fails.
          Date date =   ISO8601Utils.parse(time,new ParsePosition(0));
          return  ISO8601Utils.format(date);
        }catch (ParseException e){
            e.printStackTrace();
            return "";
        }

    }


    public long exdataTimeMillis(String time){
        // Quoting T and Z makes Z a literal character, so only the UTC "Z" form parses; setting
        // the zone to UTC keeps that text from being read as local time.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss\'Z\'");
        sf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try{
            Date date = sf.parse(time);
            return date.getTime();
        }catch (ParseException e){
            e.printStackTrace();
        }
        return 0;
    }
    //获取给定日期前day个月的日期
    public Calendar getPreMonth(long times,int day){
       Calendar c = Calendar.getInstance();
       c.setTimeInMillis(times);
       // Subtracts whole months; Calendar clamps the day when the target month is shorter.
       c.add(Calendar.MONTH,-day);
        return c;
    }

    //获取给定日期后day个月的日期
    public Calendar getNextMonth(long times,int day){
        Calendar c = Calendar.getInstance();

        c.setTimeInMillis(times);
        c.add(Calendar.MONTH,day);

        return c;
    }

    //毫秒转为xx分xx秒
    public String getTimeStr(Context context,long time){

        // Whole minutes, zero-padded below 10; values of 100 or more print all their digits.
        long minute = time /(1000*60);
        String minuteStr = "";
        if(minute < 10){
            minuteStr += 0;
        }
        minuteStr += minute;

        long second = time / 1000 % 60;
        // Any leftover milliseconds round the seconds up, e.g. 61,200 ms gives minute 1 and second
        // 2.
        if (time % 1000 > 0){
            second += 1;
        }
        // Rounding up can reach 60, e.g. 59,500 ms gives 59 plus 1; clamping to 59 keeps the text
        // at "00" and "59" instead of a 60-second field.
        if (second == 60){
            second = 59;
        }
        String secondStr = "";
        if(second < 10){
            secondStr += 0;
        }
        secondStr += second;
        // The resource string takes the padded minute and second texts as its two format
        // arguments.
        return context.getString(R.string.second_, minuteStr, secondStr);
    }

    //秒转为xx分xx秒
    public String getTimeStr(Context context,int second){

        // Whole seconds need no rounding, e.g. 125 gives "02" and "05".
        int minute = second / 60;
        String minuteStr = "";
        if(minute < 10){
            minuteStr += 0;
        }
        minuteStr += minute;
        String secondStr = "";
        second =second % 60;
        if(second < 10){
            secondStr += 0;
        }
        secondStr += second;
        return  context.getString(R.string.second_, minuteStr, secondStr);

    }

    //秒转为分钟数
    public String getTimeStrMinuteOrHour(long time){
        // Floors seconds to minutes with no padding, e.g. 119 gives "1".
        long minute = time /60;
        String minuteStr = "";
        minuteStr += minute;
        return minuteStr;
    }

    public String getTimeStrHours(long time){
        // Seconds are divided by 3600 through BigDecimalTool.divide with a scale argument of 1.
        return BigDecimalTool.divide(time,3600.0,1)+"";
    }

    //秒转为分钟数
    public String getTimeStrMinute(long time){
        long minute = time /60;
        String minuteStr = "";
        minuteStr += minute;
        return minuteStr;
    }

    //获取首页某天的专注分钟数，超过99分钟时保留一位小数
    public String getTimeStrByHome(long time){
        long minute = time /60;
        // Up to 99 minutes show a whole number, e.g. 5999 s gives "99"; from 6000 s (100 minutes)
        // the seconds are divided by 60 through BigDecimalTool.divide instead.
        if (minute > 99){
            return BigDecimalTool.divide(time,60.0,1)+"";
        }
        String minuteStr = "";
        minuteStr += minute;

        return minuteStr;
    }

    //获取给定时间加上几天的日期
    public Calendar getNextDayDate(long time,int day){
        Calendar a = Calendar.getInstance();
        // 86,400,000 fits in int before widening, and multiplying by the long oneDay makes day
        // times oneDay a long product.
        long oneDay = 1000 * 60 * 60 * 24;
        long newTime = time + (day *oneDay);
        a.setTimeInMillis(newTime);

        return  a;
    }

    //秒转小时一位小数
    public String getHour(int time){
        String hour="";
        int hours=time/3600;
        // An exact hour count prints as an integer; otherwise "##0.0" gives one decimal, e.g. 5400
        // s gives "1.5", and anything under 0.1 hour, such as 300 s, prints "0".
        if (time%3600==0){
            hour=String.valueOf(hours);
        }else{
            DecimalFormat df = new DecimalFormat("##0.0");
            double v=(float)time/3600;
            if (v<0.1){
                hour="0";
            }else{
                hour=df.format(v);
            }
        }
        return hour;
    }
    //秒转分钟一位小数
    public String getMinute(int time){
        String minute="";
        int minutes=time/60;
        // Same rule in minutes: 90 s gives "1.5", 120 s gives "2", and 5 s (about 0.08) gives "0".
        if (time%60==0){
            minute=String.valueOf(minutes);
        }else{
            DecimalFormat df = new DecimalFormat("##0.0");
            double v=(float)time/60;
            if (v<0.1){
                minute="0";
            }else{
                minute=df.format(v);
            }
        }
        return minute;
    }

    //获取两个时间的差值
    public int getBetweenSecond(String start, String end){
        // Joda's parseDateTime throws IllegalArgumentException when either string does not match
        // the pattern.
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        DateTime dateTimeStart = dateTimeFormatter.parseDateTime(start);
        DateTime dateTimeEnd = dateTimeFormatter.parseDateTime(end);
        // Each instant is cut to whole seconds before subtracting, and the result is negative when
        // end precedes start.
        return (int) ((dateTimeEnd.getMillis() / 1000) - (dateTimeStart.getMillis() / 1000));
    }

    //返回今天的结束时间
    public long getTodayEndMillis() {
        //先去系统当前时间
        Calendar c = Calendar.getInstance();
        //把当前时间置为23:59:59.999
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        // 23:59:59.999 is the last millisecond of today in local time, pairing with getTodayMillis
        // as the day's range.
        c.set(Calendar.MILLISECOND, 999);
        return c.getTimeInMillis();
    }

    public String getTodayStartISOTimeDate(){
        // Local midnight rendered in UTC, so the clock part shows the local zone's offset rather
        // than 00:00.
        return getISOTimeDate(getTodayMillis());
    }

    public String getTodayEndISOTimeDate(){
        return getISOTimeDate(getTodayEndMillis());
    }

    public DateTime getDateTimeByTime(String startTime){
        // An unparseable string gives 0 from Date2ms, so the DateTime is the epoch instant.
        DateTime datetime=new DateTime(Date2ms(startTime));
        return datetime;
    }
}
