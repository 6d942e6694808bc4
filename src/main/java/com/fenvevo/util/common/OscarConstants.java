/*
 * Plain shared constants: three distinct int codes for hour, minute and second, and lowercase
 * English names for the seven weekdays.
 */
package com.fenvevo.util.common;

public class OscarConstants {

    public static final int    DATE_HOUR      = 10;
    public static final int    DATE_MINUTE    = 11;
    public static final int    DATE_SECOND    = 12;

    /**
     * All weekday names are lowercase, so exact comparisons need lowercase input.
     */
    public static final String WEEK_MONDAY    = "monday";
    public static final String WEEK_TUESDAY   = "tuesday";
    public static final String WEEK_WEDNESDAY = "wednesday";
    public static final String WEEK_THURSDAY  = "thursday";
    public static final String WEEK_FRIDAY    = "friday";
    public static final String WEEK_SATURDAY  = "saturday";
    public static final String WEEK_SUNDAY    = "sunday";
}
