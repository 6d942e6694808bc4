/*
 * Formats dates with the default yyyy-MM-dd HH:mm:ss pattern or a given one, and compares two
 * dates by calendar day or by time of day in the default time zone. Each SimpleDateFormat is
 * created per call, so no formatter is shared between threads.
 */
package com.fenvevo.util.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public final static String DATE_PATTERN_DEFAULT   = "yyyy-MM-dd HH:mm:ss";
    public final static String DATE_PATTERN_ONLY_DATE = "yyyy-MM-dd";
    public final static String DATE_PATTERN_ONLY_TIME = "HH:mm:ss";

    public static Date getCurrentDate() {
        return Calendar.getInstance().getTime();
    }

    public static String getCurrentDateStr() {
        return format(Calendar.getInstance().getTime());
    }

    public static String getCurrentDateStr(String pattern) {
        return format(Calendar.getInstance().getTime(), pattern);
    }

    public static String getHour(Date date) {
        String result = null;
        // Pattern H gives the hour 0-23 without padding, so 09:05 yields "9". The m pattern in
        // getMinute likewise yields "5".
        SimpleDateFormat sdf = new SimpleDateFormat("H");
        result = sdf.format(date);
        return result;
    }

    public static String getMinute(Date date) {
        String result = null;
        SimpleDateFormat sdf = new SimpleDateFormat("m");
        result = sdf.format(date);
        return result;
    }

    /**
     * 默认格式化
     * @param date
     * @return
     */
    public static String format(Date date){
        return format(date, DATE_PATTERN_DEFAULT);
    }
    public static String format(Date date, String pattern) {
        String result = null;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        result = sdf.format(date);
        return result;

    }

    /** * 比较两个日期的年月日是否相等 
     * @param source 
     * @param target 
     * @return -1，source比target早;0，source等于target,1，source比target晚 
     */ 
    public static int compareByDay(Date source, Date target) { 
        // Both calendars are cut to midnight before comparing, so 10:00 and 23:59 on the same day
        // give 0. Calendar.compareTo returns -1, 0 or 1.
        Calendar sourceCal = Calendar.getInstance();
        sourceCal.setTime(source);
        sourceCal.set(Calendar.HOUR_OF_DAY, 0); 
        sourceCal.set(Calendar.MINUTE, 0); 
        sourceCal.set(Calendar.SECOND, 0); 
        sourceCal.set(Calendar.MILLISECOND, 0); 
        
        Calendar targetCal = Calendar.getInstance(); 
        targetCal.setTime(target); 
        targetCal.set(Calendar.HOUR_OF_DAY, 0); 
        targetCal.set(Calendar.MINUTE, 0); 
        targetCal.set(Calendar.SECOND, 0); 
        targetCal.set(Calendar.MILLISECOND, 0); 
        return sourceCal.compareTo(targetCal); 
    }

    /** * 比较两个时间的时分秒是否相等 
     * @param source 
     * @param target 
     * @return -1，source比target早;0，source等于target,1，source比target晚 
     */ 
    public static int compareByTime(Date source, Date target) { 
        Calendar sourceCal = Calendar.getInstance();
        sourceCal.setTime(source);
        // Only year, month and day are reset; hours, minutes, seconds and milliseconds are kept.
        // Two times one millisecond apart therefore do not compare equal.
        sourceCal.set(1970, Calendar.JANUARY, 1);
        
        Calendar targetCal = Calendar.getInstance(); 
        targetCal.setTime(target);
        targetCal.set(1970, Calendar.JANUARY, 1);
        return sourceCal.compareTo(targetCal); 
    }
}
