package com.galtalin.renyi.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as "yyyy-M" (year and month without a leading zero), the form MonthlyReportActivity
 * sends as month_date.
 */
public class TimeUtils {

    public static final String DEFAULT_PATTERN = "yyyy-M";

    public static String getCurTimeString() {
        return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).format(new Date());
    }

    /**
     * Returns the time in milliseconds, or -1 when the text does not match the pattern.
     */
    public static long string2Milliseconds(String time) {
        try {
            return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            Log.e("TimeUtils", "cannot parse " + time, e);
            return -1;
        }
    }
}
