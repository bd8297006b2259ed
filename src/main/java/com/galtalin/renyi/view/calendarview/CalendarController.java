package com.galtalin.renyi.view.calendarview;

import android.util.SparseArray;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds the month pager's state: today, the selected day, the day grid of each page that is
 * shown, and the callbacks for a page change and a day tap. Page FragmentAdapter.CENTER_POSITION
 * is the current month; each page left or right is one month earlier or later.
 */
public class CalendarController {

    private Calendar toadyCalendar;
    private Calendar currentSelectCalendar;
    private int selectDay;
    private FragmentAdapter fragmentAdapter;
    private FragmentAdapter.FragmentPageChangeCallBack fragmentPageChangeCallBack;
    private GridviewAdapter.GridviewAdapterOnItemClickListenerCallBack gridviewAdapterOnItemClickListenerCallBack;
    private final SparseArray<GridView> gridviews = new SparseArray<>();

    public CalendarController() {
        onChangeToday();
    }

    /**
     * Today at 00:00, as of the last onChangeToday.
     */
    public Calendar getToadyCalendar() {
        return toadyCalendar;
    }

    /**
     * Takes today again and selects it.
     */
    public void onChangeToday() {
        toadyCalendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        toadyCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toadyCalendar.set(Calendar.MINUTE, 0);
        toadyCalendar.set(Calendar.SECOND, 0);
        toadyCalendar.set(Calendar.MILLISECOND, 0);
        currentSelectCalendar = (Calendar) toadyCalendar.clone();
        selectDay = toadyCalendar.get(Calendar.DATE);
    }

    /**
     * Selects a day of the selected month; a day past the month's end selects its last day.
     */
    public void setSelectDay(int day) {
        selectDay = day;
        currentSelectCalendar.set(Calendar.DATE, Math.min(day, currentSelectCalendar.getActualMaximum(Calendar.DATE)));
    }

    public Calendar getCurrentSelectCalendar() {
        return currentSelectCalendar;
    }

    public void setFragmentAdapter(FragmentAdapter fragmentAdapter) {
        this.fragmentAdapter = fragmentAdapter;
    }

    public void setFragmentPageChangeCallBack(FragmentAdapter.FragmentPageChangeCallBack fragmentPageChangeCallBack) {
        this.fragmentPageChangeCallBack = fragmentPageChangeCallBack;
    }

    public void setGridviewAdapterOnItemClickListenerCallBack(GridviewAdapter.GridviewAdapterOnItemClickListenerCallBack callBack) {
        this.gridviewAdapterOnItemClickListenerCallBack = callBack;
    }

    /**
     * The day grid of the page the pager shows now (its adapter is a GridviewAdapter), or null
     * while that page is not laid out yet.
     */
    public GridView getGridview() {
        return gridviews.get(fragmentAdapter.getCurrentItem());
    }

    /**
     * Selects the day that holds the given time (seconds since the epoch), redraws the current
     * grid and reports the day to the day callback, as a tap on it would.
     */
    public void getDetailList(long seconds) {
        Calendar day = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        day.setTimeInMillis(seconds * 1000);
        onDaySelected(day);
    }

    /**
     * 00:00 on the first day of the month that page position shows.
     */
    Calendar getMonthCalendar(int position) {
        Calendar month = (Calendar) toadyCalendar.clone();
        month.set(Calendar.DATE, 1);
        month.add(Calendar.MONTH, position - FragmentAdapter.CENTER_POSITION);
        return month;
    }

    /**
     * A page became current: the selection moves to the same day of that month (or its last day)
     * and the page-change callback runs.
     */
    void onPageSelected(int position) {
        currentSelectCalendar = getMonthCalendar(position);
        setSelectDay(selectDay);
        if (fragmentPageChangeCallBack != null) {
            fragmentPageChangeCallBack.onFragmentPageChangeCallBack();
        }
    }

    void onDaySelected(Calendar day) {
        currentSelectCalendar = (Calendar) day.clone();
        selectDay = day.get(Calendar.DATE);
        GridView gridView = getGridview();
        if (gridView != null) {
            ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
        }
        gridviewAdapterOnItemClickListenerCallBack.setGridviewAdapterOnItemClickListenerCallBack(day);
    }

    void putGridview(int position, GridView gridView) {
        gridviews.put(position, gridView);
    }

    void removeGridview(int position, GridView gridView) {
        if (gridviews.get(position) == gridView) {
            gridviews.remove(position);
        }
    }
}
