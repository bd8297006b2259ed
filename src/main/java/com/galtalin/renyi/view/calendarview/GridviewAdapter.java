/*
 * Turns one month, given as a Calendar on its first day, into grid cells and draws each cell from
 * the controller's state, so calling notifyDataSetChanged after a selection repaints the
 * highlight. Cells are reused, so each branch of getView sets the text, the background and the
 * click listener again.
 */
package com.galtalin.renyi.view.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtalin.renyi.R;

import java.util.Calendar;

/**
 * The days of one month, in weeks starting on Sunday: blank cells before the first day, then
 * one cell a day. The selected day is filled, today is coloured; tapping a day selects it and
 * reports it to the controller's day callback.
 */
public class GridviewAdapter extends BaseAdapter {

    private final Context context;
    private final CalendarController calendarController;
    private final Calendar month;
    private final int blanks;
    private final int days;

    public GridviewAdapter(Context context, CalendarController calendarController, Calendar month) {
        this.context = context;
        this.calendarController = calendarController;
        this.month = month;
        // DAY_OF_WEEK is 1 for Sunday, so a month starting on a Wednesday (4) gets 3 blanks; this
        // relies on month being the first day.
        this.blanks = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        this.days = month.getActualMaximum(Calendar.DATE);
    }

    @Override
    public int getCount() {
        return blanks + days;
    }

    /**
     * The day of the month in this cell, or null for a blank cell.
     */
    @Override
    public Integer getItem(int position) {
        // With 3 blanks, position 3 is day 1 and position 33 is day 31.
        return position < blanks ? null : position - blanks + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar_day, parent, false);
        }
        TextView dayTv = (TextView) convertView.findViewById(R.id.day_tv);
        final Integer day = getItem(position);
        if (day == null) {
            dayTv.setText("");
            dayTv.setBackgroundColor(Color.TRANSPARENT);
            // A reused cell may still carry a day's listener, so it is cleared.
            dayTv.setOnClickListener(null);
            dayTv.setClickable(false);
            return convertView;
        }
        dayTv.setText(String.valueOf(day));
        // Selection wins over today: the selected cell is filled and its text is white.
        if (isSameDay(calendarController.getCurrentSelectCalendar(), day)) {
            dayTv.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSelect));
            dayTv.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            dayTv.setBackgroundColor(Color.TRANSPARENT);
            if (isSameDay(calendarController.getToadyCalendar(), day)) {
                dayTv.setTextColor(ContextCompat.getColor(context, R.color.colorSelect));
            } else {
                dayTv.setTextColor(ContextCompat.getColor(context, R.color.color3));
            }
        }
        dayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clones the month so that setting the day does not move the adapter's own
                // Calendar.
                Calendar selected = (Calendar) month.clone();
                selected.set(Calendar.DATE, day);
                calendarController.onDaySelected(selected);
            }
        });
        return convertView;
    }

    private boolean isSameDay(Calendar calendar, int day) {
        // Compares the year and month with this adapter's month, so the same day number in another
        // month does not match.
        return calendar.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == month.get(Calendar.MONTH)
                && calendar.get(Calendar.DATE) == day;
    }

    /**
     * The controller calls this with the tapped day, or with the day set through getDetailList.
     */
    public interface GridviewAdapterOnItemClickListenerCallBack {
        /**
         * jid is the tapped day, a java.util.Calendar at 00:00.
         */
        void setGridviewAdapterOnItemClickListenerCallBack(Object jid);
    }
}
